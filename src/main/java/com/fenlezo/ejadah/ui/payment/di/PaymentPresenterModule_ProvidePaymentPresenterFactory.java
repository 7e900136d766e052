/*
 * Supplies PaymentContract.Presenter through the module's providePaymentPresenter. get forwards
 * the held module and ApiService provider to provideInstance, which resolves the ApiService and
 * calls the proxy method, where a null result is refused. The static create and proxy methods let
 * callers build the factory or call the module without holding an instance.
 */
package com.fenlezo.ejadah.ui.payment.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.payment.PaymentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentPresenterModule_ProvidePaymentPresenterFactory implements Factory<PaymentContract.Presenter> {
  private final PaymentPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public PaymentPresenterModule_ProvidePaymentPresenterFactory(PaymentPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PaymentContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static PaymentContract.Presenter provideInstance(PaymentPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // The ApiService is fetched from the provider on each call, before the module method runs.
    return proxyProvidePaymentPresenter(module, apiServiceProvider.get());
  }

  public static PaymentPresenterModule_ProvidePaymentPresenterFactory create(
      PaymentPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new PaymentPresenterModule_ProvidePaymentPresenterFactory(module, apiServiceProvider);
  }

  public static PaymentContract.Presenter proxyProvidePaymentPresenter(
      PaymentPresenterModule instance, ApiService apiService) {
    // A null from the module makes Preconditions.checkNotNull throw a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.providePaymentPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
