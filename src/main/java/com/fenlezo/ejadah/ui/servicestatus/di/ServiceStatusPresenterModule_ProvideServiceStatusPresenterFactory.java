/*
 * Provides ServiceStatusContract.Presenter by calling
 * ServiceStatusPresenterModule.provideServiceStatusPresenter. Each get() reads an ApiService from
 * the provider, then routes it with the stored module through provideInstance to the proxy, which
 * calls the module and refuses a null result. Nothing is cached, so each get() yields whatever the
 * module method returns on that call.
 */
package com.fenlezo.ejadah.ui.servicestatus.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceStatusPresenterModule_ProvideServiceStatusPresenterFactory implements Factory<ServiceStatusContract.Presenter> {
  private final ServiceStatusPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceStatusPresenterModule_ProvideServiceStatusPresenterFactory(
      ServiceStatusPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceStatusContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static ServiceStatusContract.Presenter provideInstance(
      ServiceStatusPresenterModule module, Provider<ApiService> apiServiceProvider) {
    // The service is fetched on every call, so whether presenters share one ApiService depends on
    // what its provider returns.
    return proxyProvideServiceStatusPresenter(module, apiServiceProvider.get());
  }

  public static ServiceStatusPresenterModule_ProvideServiceStatusPresenterFactory create(
      ServiceStatusPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ServiceStatusPresenterModule_ProvideServiceStatusPresenterFactory(module, apiServiceProvider);
  }

  public static ServiceStatusContract.Presenter proxyProvideServiceStatusPresenter(
      ServiceStatusPresenterModule instance, ApiService apiService) {
    // A null result throws NullPointerException carrying this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideServiceStatusPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
