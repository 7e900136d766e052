/*
 * Fills the presenter field of a ContactUsActivity. injectMembers asks the stored provider for a
 * presenter on each call and passes it to the static injectPresenter, which can also be called
 * directly with a presenter the caller already has.
 */
package com.fenlezo.ejadah.ui.contact;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsActivity_MembersInjector implements MembersInjector<ContactUsActivity> {
  private final Provider<ContactUsContract.Presenter> presenterProvider;

  public ContactUsActivity_MembersInjector(
      Provider<ContactUsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactUsActivity> create(
      Provider<ContactUsContract.Presenter> presenterProvider) {
    return new ContactUsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactUsActivity instance) {
    // Calling get once per injection means the provider decides whether instances share a
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ContactUsActivity instance,
      ContactUsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
