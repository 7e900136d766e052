/*
 * Creates ProfilePresenter objects around an ApiService. get passes the stored provider to
 * provideInstance, which fetches a service and calls the constructor. create builds the factory
 * from a provider, and newProfilePresenter builds a presenter from an ApiService given directly.
 */
package com.fenlezo.ejadah.ui.profile;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public ProfilePresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfilePresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static ProfilePresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // There is no reuse, so every call returns a new presenter.
    return new ProfilePresenter(apiServiceProvider.get());
  }

  public static ProfilePresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new ProfilePresenter_Factory(apiServiceProvider);
  }

  public static ProfilePresenter newProfilePresenter(ApiService apiService) {
    return new ProfilePresenter(apiService);
  }
}
