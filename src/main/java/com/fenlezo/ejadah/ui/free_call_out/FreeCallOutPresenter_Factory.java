/*
 * Constructs FreeCallOutPresenter objects, each receiving the ApiService supplied by the stored
 * provider.
 */
package com.fenlezo.ejadah.ui.free_call_out;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeCallOutPresenter_Factory implements Factory<FreeCallOutPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public FreeCallOutPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FreeCallOutPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static FreeCallOutPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // One apiServiceProvider.get() call per presenter; sharing of the ApiService across presenters
    // follows the provider's scoping.
    return new FreeCallOutPresenter(apiServiceProvider.get());
  }

  public static FreeCallOutPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new FreeCallOutPresenter_Factory(apiServiceProvider);
  }

  /**
   * Builds the presenter from an ApiService passed in directly, skipping the provider.
   */
  public static FreeCallOutPresenter newFreeCallOutPresenter(ApiService apiService) {
    return new FreeCallOutPresenter(apiService);
  }
}
