/*
 * Supplies PaymentGatewayContract.Presenter by calling providePaymentGatewayPresenter on a stored
 * PaymentGatewayPresenterModule, passing a PaymentService taken from a provider. get goes through
 * provideInstance, which fetches the service and passes it to proxyProvidePaymentGatewayPresenter.
 * That method calls the module and rejects a null result. The constructor and create only store
 * the module and the provider.
 */
package com.fenlezo.ejadah.ui.payment_gateway.di;

import com.fenlezo.ejadah.api.PaymentService;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentGatewayPresenterModule_ProvidePaymentGatewayPresenterFactory implements Factory<PaymentGatewayContract.Presenter> {
  private final PaymentGatewayPresenterModule module;

  private final Provider<PaymentService> paymentServiceProvider;

  public PaymentGatewayPresenterModule_ProvidePaymentGatewayPresenterFactory(
      PaymentGatewayPresenterModule module,
      Provider<PaymentService> paymentServiceProvider) {
    this.module = module;
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public PaymentGatewayContract.Presenter get() {
    return provideInstance(module, paymentServiceProvider);
  }

  public static PaymentGatewayContract.Presenter provideInstance(PaymentGatewayPresenterModule module,
      Provider<PaymentService> paymentServiceProvider) {
    // The service is fetched on every call, before the module method runs.
    return proxyProvidePaymentGatewayPresenter(module, paymentServiceProvider.get());
  }

  public static PaymentGatewayPresenterModule_ProvidePaymentGatewayPresenterFactory create(
      PaymentGatewayPresenterModule module, Provider<PaymentService> paymentServiceProvider) {
    return new PaymentGatewayPresenterModule_ProvidePaymentGatewayPresenterFactory(module, paymentServiceProvider);
  }

  public static PaymentGatewayContract.Presenter proxyProvidePaymentGatewayPresenter(
      PaymentGatewayPresenterModule instance, PaymentService paymentService) {
    // If the module method returns null, a NullPointerException with the message below is thrown
    // instead of a null reaching the caller.
    return Preconditions.checkNotNull(
        instance.providePaymentGatewayPresenter(paymentService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
