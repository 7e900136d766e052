/*
 * Creates AddUnitPresenter instances by constructor injection, taking an ApiService from the
 * provider on each get().
 */
package com.fenlezo.ejadah.ui.addunit;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUnitPresenter_Factory implements Factory<AddUnitPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public AddUnitPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AddUnitPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static AddUnitPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Each call constructs a new presenter. No instance is kept between calls.
    return new AddUnitPresenter(apiServiceProvider.get());
  }

  public static AddUnitPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new AddUnitPresenter_Factory(apiServiceProvider);
  }

  /**
   * Builds a presenter from an ApiService already in hand, bypassing the provider.
   */
  public static AddUnitPresenter newAddUnitPresenter(ApiService aPIService) {
    return new AddUnitPresenter(aPIService);
  }
}
