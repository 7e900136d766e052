/*
 * Provides a ServiceDetailContract.Presenter by invoking provideServiceDetailPresenter on a
 * ServiceDetailPresenterModule with an ApiService from a provider. get routes through
 * provideInstance, which fetches the ApiService and passes it to
 * proxyProvideServiceDetailPresenter. That helper calls the module method and refuses a null
 * result. The constructor and create simply hold the module and provider together.
 */
package com.fenlezo.ejadah.ui.servicedetail.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceDetailPresenterModule_ProvideServiceDetailPresenterFactory implements Factory<ServiceDetailContract.Presenter> {
  private final ServiceDetailPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceDetailPresenterModule_ProvideServiceDetailPresenterFactory(
      ServiceDetailPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceDetailContract.Presenter get() {
    // Every get repeats the ApiService fetch and the module call; nothing is cached at this level.
    return provideInstance(module, apiServiceProvider);
  }

  public static ServiceDetailContract.Presenter provideInstance(
      ServiceDetailPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return proxyProvideServiceDetailPresenter(module, apiServiceProvider.get());
  }

  public static ServiceDetailPresenterModule_ProvideServiceDetailPresenterFactory create(
      ServiceDetailPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ServiceDetailPresenterModule_ProvideServiceDetailPresenterFactory(module, apiServiceProvider);
  }

  public static ServiceDetailContract.Presenter proxyProvideServiceDetailPresenter(
      ServiceDetailPresenterModule instance, ApiService apiService) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideServiceDetailPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
