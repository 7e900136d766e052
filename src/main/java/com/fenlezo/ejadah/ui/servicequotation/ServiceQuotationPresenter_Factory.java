/*
 * Produces ServiceQuotationPresenter objects, each holding an ApiService. get forwards to
 * provideInstance, which reads the ApiService from the provider at that moment. create wraps a
 * provider in a new factory, and newServiceQuotationPresenter builds a presenter from a supplied
 * ApiService with no provider involved.
 */
package com.fenlezo.ejadah.ui.servicequotation;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceQuotationPresenter_Factory implements Factory<ServiceQuotationPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ServiceQuotationPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceQuotationPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ServiceQuotationPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Because nothing is cached, each call gives a new presenter built with the ApiService the
    // provider returns then.
    return new ServiceQuotationPresenter(apiServiceProvider.get());
  }

  public static ServiceQuotationPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ServiceQuotationPresenter_Factory(apiServiceProvider);
  }

  public static ServiceQuotationPresenter newServiceQuotationPresenter(ApiService apiService) {
    return new ServiceQuotationPresenter(apiService);
  }
}
