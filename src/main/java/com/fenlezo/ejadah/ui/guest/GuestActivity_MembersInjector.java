/*
 * Sets GuestActivity's presenter field. injectMembers takes one presenter from the provider and
 * hands it to injectPresenter. AndroidInjection.inject runs at the start of onCreate, so the
 * lateinit field is filled before attach and subscribe use it.
 */
package com.fenlezo.ejadah.ui.guest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuestActivity_MembersInjector implements MembersInjector<GuestActivity> {
  private final Provider<GuestContract.Presenter> presenterProvider;

  public GuestActivity_MembersInjector(Provider<GuestContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuestActivity> create(
      Provider<GuestContract.Presenter> presenterProvider) {
    return new GuestActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuestActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GuestActivity instance, GuestContract.Presenter presenter) {
    // Writes the field directly, so the presenter property must stay visible from this package.
    instance.presenter = presenter;
  }
}
