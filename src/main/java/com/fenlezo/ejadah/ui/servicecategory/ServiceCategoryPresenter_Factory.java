/*
 * Builds ServiceCategoryPresenter objects for the dependency graph, each wrapping an ApiService.
 * get delegates to provideInstance, which pulls the ApiService from the provider at call time.
 * create wraps a provider in a new factory, and newServiceCategoryPresenter builds a presenter
 * straight from an ApiService without any provider.
 */
package com.fenlezo.ejadah.ui.servicecategory;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceCategoryPresenter_Factory implements Factory<ServiceCategoryPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ServiceCategoryPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceCategoryPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ServiceCategoryPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Nothing is cached, so each call produces a separate presenter built on whatever ApiService
    // the provider returns then.
    return new ServiceCategoryPresenter(apiServiceProvider.get());
  }

  public static ServiceCategoryPresenter_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new ServiceCategoryPresenter_Factory(apiServiceProvider);
  }

  public static ServiceCategoryPresenter newServiceCategoryPresenter(ApiService apiService) {
    return new ServiceCategoryPresenter(apiService);
  }
}
