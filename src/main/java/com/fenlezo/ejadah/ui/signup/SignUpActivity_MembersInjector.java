/*
 * Assigns SignUpActivity's presenter field. injectMembers obtains a presenter from the provider
 * and passes it to injectPresenter, which writes the field directly, so the field has to be
 * reachable from this package.
 */
package com.fenlezo.ejadah.ui.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<SignUpContract.Presenter> presenterProvider;

  public SignUpActivity_MembersInjector(Provider<SignUpContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<SignUpContract.Presenter> presenterProvider) {
    return new SignUpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller can set a presenter directly without going through the provider.
   */
  public static void injectPresenter(SignUpActivity instance, SignUpContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
