/*
 * Creates QuickPayPresenter objects through their constructor, passing in an ApiService taken from
 * a provider.
 */
package com.fenlezo.ejadah.ui.quickpay;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickPayPresenter_Factory implements Factory<QuickPayPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public QuickPayPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public QuickPayPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static QuickPayPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Each call constructs a new presenter and asks the provider for an ApiService again; this
    // class keeps no instance.
    return new QuickPayPresenter(apiServiceProvider.get());
  }

  public static QuickPayPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new QuickPayPresenter_Factory(apiServiceProvider);
  }

  /**
   * Builds a presenter from an ApiService the caller already holds, bypassing the provider
   * entirely.
   */
  public static QuickPayPresenter newQuickPayPresenter(ApiService apiService) {
    return new QuickPayPresenter(apiService);
  }
}
