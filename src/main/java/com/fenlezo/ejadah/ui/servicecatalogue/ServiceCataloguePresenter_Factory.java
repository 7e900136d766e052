/*
 * Creates a ServiceCataloguePresenter from an ApiService. get() delegates to provideInstance,
 * which resolves the ApiService from the provider and calls the constructor each time, so repeated
 * get() calls yield separate presenters.
 */
package com.fenlezo.ejadah.ui.servicecatalogue;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceCataloguePresenter_Factory implements Factory<ServiceCataloguePresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ServiceCataloguePresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServiceCataloguePresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ServiceCataloguePresenter provideInstance(
      Provider<ApiService> apiServiceProvider) {
    return new ServiceCataloguePresenter(apiServiceProvider.get());
  }

  public static ServiceCataloguePresenter_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new ServiceCataloguePresenter_Factory(apiServiceProvider);
  }

  /**
   * Builds the presenter from an ApiService the caller already holds, with no provider lookup.
   */
  public static ServiceCataloguePresenter newServiceCataloguePresenter(ApiService apiService) {
    return new ServiceCataloguePresenter(apiService);
  }
}
