/*
 * Builds PaymentPresenter objects through its constructor, pulling the ApiService from the held
 * Provider on each get. create wraps a provider, and newPaymentPresenter builds directly from a
 * given ApiService.
 */
package com.fenlezo.ejadah.ui.payment;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public PaymentPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PaymentPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static PaymentPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // Every call constructs a separate presenter, and nothing is cached.
    return new PaymentPresenter(apiServiceProvider.get());
  }

  public static PaymentPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new PaymentPresenter_Factory(apiServiceProvider);
  }

  public static PaymentPresenter newPaymentPresenter(ApiService apiService) {
    return new PaymentPresenter(apiService);
  }
}
