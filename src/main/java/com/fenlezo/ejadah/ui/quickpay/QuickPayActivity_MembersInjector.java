/*
 * Fills a QuickPayActivity's presenter field with the QuickPayContract.Presenter that its provider
 * returns each time injectMembers runs.
 */
package com.fenlezo.ejadah.ui.quickpay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickPayActivity_MembersInjector implements MembersInjector<QuickPayActivity> {
  private final Provider<QuickPayContract.Presenter> presenterProvider;

  public QuickPayActivity_MembersInjector(Provider<QuickPayContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuickPayActivity> create(
      Provider<QuickPayContract.Presenter> presenterProvider) {
    return new QuickPayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuickPayActivity instance) {
    // The provider is queried on every injection, so injecting the same activity twice assigns
    // whatever it returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QuickPayActivity instance, QuickPayContract.Presenter presenter) {
    // Writes the field directly, so presenter in QuickPayActivity must not be private.
    instance.presenter = presenter;
  }
}
