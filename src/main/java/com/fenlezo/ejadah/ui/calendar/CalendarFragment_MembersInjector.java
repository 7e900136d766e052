/*
 * Fills the presenter field of a CalendarFragment. injectMembers takes one presenter from the
 * provider and stores it through the static injectPresenter, which can also be called with a
 * presenter already in hand.
 */
package com.fenlezo.ejadah.ui.calendar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarFragment_MembersInjector implements MembersInjector<CalendarFragment> {
  private final Provider<CalendarContract.Presenter> presenterProvider;

  public CalendarFragment_MembersInjector(
      Provider<CalendarContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CalendarFragment> create(
      Provider<CalendarContract.Presenter> presenterProvider) {
    return new CalendarFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CalendarFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CalendarFragment instance,
      CalendarContract.Presenter presenter) {
    // The field is assigned directly, so it needs package-level access or wider.
    instance.presenter = presenter;
  }
}
