/*
 * Sets the presenter field of a TermsAndConditionsActivity. injectMembers takes a presenter from
 * the stored provider and hands it to the static injectPresenter, which assigns the field
 * directly, so that field must not be private.
 */
package com.fenlezo.ejadah.ui.terms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndConditionsActivity_MembersInjector implements MembersInjector<TermsAndConditionsActivity> {
  private final Provider<TermsAndConditionsContract.Presenter> presenterProvider;

  public TermsAndConditionsActivity_MembersInjector(
      Provider<TermsAndConditionsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsAndConditionsActivity> create(
      Provider<TermsAndConditionsContract.Presenter> presenterProvider) {
    return new TermsAndConditionsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TermsAndConditionsActivity instance) {
    // The provider is asked again on every call, so its binding decides whether the same presenter
    // comes back.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TermsAndConditionsActivity instance,
      TermsAndConditionsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
