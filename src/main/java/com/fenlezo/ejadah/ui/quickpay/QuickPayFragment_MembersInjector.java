/*
 * Sets the presenter field of a QuickPayFragment to the QuickPayContract.Presenter that its
 * provider supplies whenever injectMembers is called.
 */
package com.fenlezo.ejadah.ui.quickpay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickPayFragment_MembersInjector implements MembersInjector<QuickPayFragment> {
  private final Provider<QuickPayContract.Presenter> presenterProvider;

  public QuickPayFragment_MembersInjector(Provider<QuickPayContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuickPayFragment> create(
      Provider<QuickPayContract.Presenter> presenterProvider) {
    return new QuickPayFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuickPayFragment instance) {
    // A fresh provider lookup happens on each call, so a repeated injection overwrites the field
    // with the latest value.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QuickPayFragment instance, QuickPayContract.Presenter presenter) {
    // Plain field assignment, which requires presenter in QuickPayFragment to be visible within
    // this package.
    instance.presenter = presenter;
  }
}
