/*
 * Supplies a ServiceCategoryContact.Presenter by calling provideServiceCategoryPresenter on a
 * ServiceCategoryPresenterModule instance, passing an ApiService from a provider. get goes through
 * provideInstance, which fetches the ApiService and hands it to
 * proxyProvideServiceCategoryPresenter. That helper calls the module method and rejects a null
 * result. create and the constructor only pair the module with the provider.
 */
package com.fenlezo.ejadah.ui.servicecategory.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryContact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceCategoryPresenterModule_ProvideServiceCategoryPresenterFactory implements Factory<ServiceCategoryContact.Presenter> {
  private final ServiceCategoryPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceCategoryPresenterModule_ProvideServiceCategoryPresenterFactory(
      ServiceCategoryPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceCategoryContact.Presenter get() {
    // Each get fetches an ApiService and calls the module method again; no presenter is cached at
    // this level.
    return provideInstance(module, apiServiceProvider);
  }

  public static ServiceCategoryContact.Presenter provideInstance(
      ServiceCategoryPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return proxyProvideServiceCategoryPresenter(module, apiServiceProvider.get());
  }

  public static ServiceCategoryPresenterModule_ProvideServiceCategoryPresenterFactory create(
      ServiceCategoryPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ServiceCategoryPresenterModule_ProvideServiceCategoryPresenterFactory(module, apiServiceProvider);
  }

  public static ServiceCategoryContact.Presenter proxyProvideServiceCategoryPresenter(
      ServiceCategoryPresenterModule instance, ApiService apiService) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message, so null never reaches the injected activity.
    return Preconditions.checkNotNull(instance.provideServiceCategoryPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
