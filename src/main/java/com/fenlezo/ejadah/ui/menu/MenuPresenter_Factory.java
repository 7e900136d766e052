/*
 * Creates MenuPresenter objects from an ApiService provider. get and provideInstance resolve the
 * provider on each call and construct a new presenter, and create wraps a provider in a factory.
 */
package com.fenlezo.ejadah.ui.menu;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuPresenter_Factory implements Factory<MenuPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public MenuPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MenuPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static MenuPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    return new MenuPresenter(apiServiceProvider.get());
  }

  public static MenuPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new MenuPresenter_Factory(apiServiceProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold the ApiService; the result is still
   * a new instance on every call.
   */
  public static MenuPresenter newMenuPresenter(ApiService apiService) {
    return new MenuPresenter(apiService);
  }
}
