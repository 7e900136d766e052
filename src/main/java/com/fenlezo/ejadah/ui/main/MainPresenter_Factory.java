/*
 * Builds MainPresenter objects for the injection graph. get and provideInstance pull an ApiService
 * from the held provider on every call and pass it to the constructor, while newMainPresenter
 * takes a service the caller already holds.
 */
package com.fenlezo.ejadah.ui.main;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * Queried once per get call, so every call builds a new presenter; whether the ApiService is
   * shared depends on how this provider is scoped.
   */
  private final Provider<ApiService> apiServiceProvider;

  public MainPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static MainPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    return new MainPresenter(apiServiceProvider.get());
  }

  public static MainPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new MainPresenter_Factory(apiServiceProvider);
  }

  public static MainPresenter newMainPresenter(ApiService apiService) {
    return new MainPresenter(apiService);
  }
}
