/*
 * Constructs RatingPresenter objects through their constructor, supplying an ApiService from a
 * provider.
 */
package com.fenlezo.ejadah.ui.rating;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingPresenter_Factory implements Factory<RatingPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public RatingPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RatingPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static RatingPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Each call builds a new presenter and performs a new ApiService lookup; this class holds no
    // instance.
    return new RatingPresenter(apiServiceProvider.get());
  }

  public static RatingPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RatingPresenter_Factory(apiServiceProvider);
  }

  /**
   * Creates a presenter from an ApiService the caller already has, without going through the
   * provider.
   */
  public static RatingPresenter newRatingPresenter(ApiService apiService) {
    return new RatingPresenter(apiService);
  }
}
