/*
 * Fills the presenter field of a NewPasswordActivity after the activity exists. injectMembers
 * pulls one presenter from the held Provider and hands it to the static injectPresenter, which
 * writes the field directly.
 */
package com.fenlezo.ejadah.ui.newpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPasswordActivity_MembersInjector implements MembersInjector<NewPasswordActivity> {
  private final Provider<NewPasswordContract.Presenter> presenterProvider;

  public NewPasswordActivity_MembersInjector(
      Provider<NewPasswordContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewPasswordActivity> create(
      Provider<NewPasswordContract.Presenter> presenterProvider) {
    return new NewPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewPasswordActivity instance) {
    // Each call asks the provider again, so whether two activities share a presenter depends on
    // the provider's scope, not on this class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NewPasswordActivity instance,
      NewPasswordContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
