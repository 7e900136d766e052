/*
 * Fills the presenter field of a ContactUsFragment. injectMembers pulls a presenter from the
 * stored provider and passes it to the static injectPresenter, which also works on its own when
 * the caller already holds a presenter.
 */
package com.fenlezo.ejadah.ui.contact;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsFragment_MembersInjector implements MembersInjector<ContactUsFragment> {
  private final Provider<ContactUsContract.Presenter> presenterProvider;

  public ContactUsFragment_MembersInjector(
      Provider<ContactUsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactUsFragment> create(
      Provider<ContactUsContract.Presenter> presenterProvider) {
    return new ContactUsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactUsFragment instance) {
    // Each call gets a presenter from the provider again, so the provider decides whether
    // fragments share one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ContactUsFragment instance,
      ContactUsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
