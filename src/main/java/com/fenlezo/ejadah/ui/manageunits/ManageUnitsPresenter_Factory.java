/*
 * Creates ManageUnitsPresenter objects from an ApiService provider. get delegates to
 * provideInstance, which resolves the provider and calls the constructor, and create wraps a
 * provider in a new factory. newManageUnitsPresenter skips the provider for callers that already
 * hold an ApiService.
 */
package com.fenlezo.ejadah.ui.manageunits;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageUnitsPresenter_Factory implements Factory<ManageUnitsPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ManageUnitsPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ManageUnitsPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ManageUnitsPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Nothing is cached here, so each call returns a new presenter built around whatever
    // ApiService the provider yields at that moment.
    return new ManageUnitsPresenter(apiServiceProvider.get());
  }

  public static ManageUnitsPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ManageUnitsPresenter_Factory(apiServiceProvider);
  }

  public static ManageUnitsPresenter newManageUnitsPresenter(ApiService apiService) {
    return new ManageUnitsPresenter(apiService);
  }
}
