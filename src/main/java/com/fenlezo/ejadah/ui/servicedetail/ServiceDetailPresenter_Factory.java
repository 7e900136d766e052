/*
 * Creates ServiceDetailPresenter instances, each over an ApiService. get calls provideInstance,
 * which takes the ApiService from the provider when invoked. create builds a factory around a
 * provider, and newServiceDetailPresenter constructs a presenter from an ApiService already in
 * hand.
 */
package com.fenlezo.ejadah.ui.servicedetail;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDetailPresenter_Factory implements Factory<ServiceDetailPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ServiceDetailPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceDetailPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ServiceDetailPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // There is no caching, so every call yields a distinct presenter using the provider's current
    // ApiService.
    return new ServiceDetailPresenter(apiServiceProvider.get());
  }

  public static ServiceDetailPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ServiceDetailPresenter_Factory(apiServiceProvider);
  }

  public static ServiceDetailPresenter newServiceDetailPresenter(ApiService apiService) {
    return new ServiceDetailPresenter(apiService);
  }
}
