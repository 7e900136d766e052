/*
 * Builds ServiceStatusPresenter through its constructor, passing it an ApiService. get() takes the
 * service from the provider at call time, while newServiceStatusPresenter skips the provider and
 * uses the service it is given.
 */
package com.fenlezo.ejadah.ui.servicestatus;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceStatusPresenter_Factory implements Factory<ServiceStatusPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ServiceStatusPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceStatusPresenter get() {
    // Creates a new presenter on every call; nothing is cached here.
    return provideInstance(apiServiceProvider);
  }

  public static ServiceStatusPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    return new ServiceStatusPresenter(apiServiceProvider.get());
  }

  public static ServiceStatusPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ServiceStatusPresenter_Factory(apiServiceProvider);
  }

  public static ServiceStatusPresenter newServiceStatusPresenter(ApiService apiService) {
    return new ServiceStatusPresenter(apiService);
  }
}
