/*
 * Supplies ServiceQuotationContract.Presenter by delegating to
 * ServiceQuotationPresenterModule.provideServiceQuotationPresenter. On each call, get() fetches an
 * ApiService from its provider and passes it, with the stored module, through provideInstance to
 * the proxy, which rejects a null result. Nothing is cached here, so every get() calls the module
 * method again.
 */
package com.fenlezo.ejadah.ui.servicequotation.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceQuotationPresenterModule_ProvideServiceQuotationPresenterFactory implements Factory<ServiceQuotationContract.Presenter> {
  private final ServiceQuotationPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceQuotationPresenterModule_ProvideServiceQuotationPresenterFactory(
      ServiceQuotationPresenterModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceQuotationContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static ServiceQuotationContract.Presenter provideInstance(
      ServiceQuotationPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return proxyProvideServiceQuotationPresenter(module, apiServiceProvider.get());
  }

  /**
   * Static entry point for wiring the factory. It only stores the provider and does not call it
   * until get() runs.
   */
  public static ServiceQuotationPresenterModule_ProvideServiceQuotationPresenterFactory create(
      ServiceQuotationPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new ServiceQuotationPresenterModule_ProvideServiceQuotationPresenterFactory(module, apiServiceProvider);
  }

  public static ServiceQuotationContract.Presenter proxyProvideServiceQuotationPresenter(
      ServiceQuotationPresenterModule instance, ApiService apiService) {
    // If the module method returns null, this throws NullPointerException with this message, so
    // the null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideServiceQuotationPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
