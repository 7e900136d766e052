/*
 * Builds PaymentGatewayPresenter objects from a PaymentService supplied by a provider. get hands
 * the stored provider to the static provideInstance, which fetches a service and calls the
 * constructor. create wraps a provider in a new factory, and newPaymentGatewayPresenter builds a
 * presenter from a service the caller already has, with no provider.
 */
package com.fenlezo.ejadah.ui.payment_gateway;

import com.fenlezo.ejadah.api.PaymentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentGatewayPresenter_Factory implements Factory<PaymentGatewayPresenter> {
  private final Provider<PaymentService> paymentServiceProvider;

  public PaymentGatewayPresenter_Factory(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public PaymentGatewayPresenter get() {
    return provideInstance(paymentServiceProvider);
  }

  public static PaymentGatewayPresenter provideInstance(
      Provider<PaymentService> paymentServiceProvider) {
    // Nothing is cached here, so each call constructs a new presenter.
    return new PaymentGatewayPresenter(paymentServiceProvider.get());
  }

  public static PaymentGatewayPresenter_Factory create(
      Provider<PaymentService> paymentServiceProvider) {
    return new PaymentGatewayPresenter_Factory(paymentServiceProvider);
  }

  public static PaymentGatewayPresenter newPaymentGatewayPresenter(PaymentService paymentService) {
    return new PaymentGatewayPresenter(paymentService);
  }
}
