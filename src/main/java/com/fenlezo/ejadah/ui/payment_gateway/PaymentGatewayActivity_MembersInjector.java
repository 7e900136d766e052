/*
 * Sets the presenter field on a PaymentGatewayActivity. injectMembers takes one presenter from the
 * stored provider and passes it to the static injectPresenter, which writes the field directly. A
 * caller that already holds a presenter can call injectPresenter itself and skip the provider.
 */
package com.fenlezo.ejadah.ui.payment_gateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentGatewayActivity_MembersInjector implements MembersInjector<PaymentGatewayActivity> {
  private final Provider<PaymentGatewayContract.Presenter> presenterProvider;

  public PaymentGatewayActivity_MembersInjector(
      Provider<PaymentGatewayContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentGatewayActivity> create(
      Provider<PaymentGatewayContract.Presenter> presenterProvider) {
    return new PaymentGatewayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentGatewayActivity instance) {
    // The provider is asked again on every call, so whether injections share a presenter depends
    // on how that provider was built.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PaymentGatewayActivity instance,
      PaymentGatewayContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
