/*
 * Fills the presenter field of a PaymentActivity. injectMembers takes one presenter from the held
 * Provider and passes it to the static injectPresenter, which writes the field.
 */
package com.fenlezo.ejadah.ui.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<PaymentContract.Presenter> presenterProvider;

  public PaymentActivity_MembersInjector(Provider<PaymentContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<PaymentContract.Presenter> presenterProvider) {
    return new PaymentActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // The provider is asked anew each time a PaymentActivity instance is injected.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PaymentActivity instance,
      PaymentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
