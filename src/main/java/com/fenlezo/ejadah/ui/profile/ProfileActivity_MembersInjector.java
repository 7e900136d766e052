/*
 * Assigns a ProfileContract.Presenter to a ProfileActivity's presenter field. injectMembers gets
 * one presenter from the stored provider on each call and passes it to the static injectPresenter,
 * which writes the field directly. A caller that already holds a presenter can call
 * injectPresenter itself.
 */
package com.fenlezo.ejadah.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  public ProfileActivity_MembersInjector(Provider<ProfileContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ProfileContract.Presenter> presenterProvider) {
    return new ProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProfileActivity instance,
      ProfileContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
