/*
 * Fills the presenter field of ForgotPasswordActivity: injectMembers takes one presenter from the
 * provider and assigns it through injectPresenter.
 */
package com.fenlezo.ejadah.ui.forgotpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<ForgotPasswordContract.Presenter> presenterProvider;

  public ForgotPasswordActivity_MembersInjector(Provider<ForgotPasswordContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(Provider<ForgotPasswordContract.Presenter> presenterProvider) {
    return new ForgotPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ForgotPasswordActivity instance,
      ForgotPasswordContract.Presenter presenter) {
    // Direct field assignment needs the presenter field to be non-private, since it is written
    // from this class in the same package; each call replaces any earlier value.
    instance.presenter = presenter;
  }
}
