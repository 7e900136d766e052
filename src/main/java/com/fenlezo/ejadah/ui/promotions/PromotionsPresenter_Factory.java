/*
 * Constructs PromotionsPresenter objects from an ApiService. get hands the stored provider to
 * provideInstance, which takes a service and calls the constructor, so each get returns a new
 * presenter. create wraps a provider in a factory, and newPromotionsPresenter skips the provider
 * when the caller already has a service.
 */
package com.fenlezo.ejadah.ui.promotions;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionsPresenter_Factory implements Factory<PromotionsPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public PromotionsPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PromotionsPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static PromotionsPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    return new PromotionsPresenter(apiServiceProvider.get());
  }

  public static PromotionsPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new PromotionsPresenter_Factory(apiServiceProvider);
  }

  public static PromotionsPresenter newPromotionsPresenter(ApiService apiService) {
    return new PromotionsPresenter(apiService);
  }
}
