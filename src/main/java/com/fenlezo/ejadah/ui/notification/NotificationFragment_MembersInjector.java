/*
 * Fills the presenter field of a NotificationFragment. injectMembers draws a presenter from the
 * held Provider and passes it to the static injectPresenter, which assigns the field directly.
 */
package com.fenlezo.ejadah.ui.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<NotificationContract.Presenter> presenterProvider;

  public NotificationFragment_MembersInjector(
      Provider<NotificationContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<NotificationContract.Presenter> presenterProvider) {
    return new NotificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NotificationFragment instance,
      NotificationContract.Presenter presenter) {
    // This is a plain field write, so the field in NotificationFragment must be reachable from
    // this package and not private.
    instance.presenter = presenter;
  }
}
