/*
 * Fills the presenter field of an EditProfileActivity. injectMembers asks the stored provider for
 * a presenter on each call and hands it to the static injectPresenter, which callers that already
 * hold a presenter can also use directly.
 */
package com.fenlezo.ejadah.ui.editprofile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<EditProfileContract.Presenter> presenterProvider;

  public EditProfileActivity_MembersInjector(
      Provider<EditProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<EditProfileContract.Presenter> presenterProvider) {
    return new EditProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    // Calling get once per injection means the provider decides whether activities share a
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EditProfileActivity instance,
      EditProfileContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
