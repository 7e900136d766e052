/*
 * Sets a RescheduleAppointmentActivity's presenter. injectMembers fetches a presenter from the
 * held provider and passes it to the static injectPresenter, which assigns the activity's
 * presenter field directly. Because of that direct assignment, the field cannot be private and
 * must be reachable from this package.
 */
package com.fenlezo.ejadah.ui.rescheduleappointment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RescheduleAppointmentActivity_MembersInjector implements MembersInjector<RescheduleAppointmentActivity> {
  private final Provider<RescheduleAppointmentContract.Presenter> presenterProvider;

  public RescheduleAppointmentActivity_MembersInjector(
      Provider<RescheduleAppointmentContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RescheduleAppointmentActivity> create(
      Provider<RescheduleAppointmentContract.Presenter> presenterProvider) {
    return new RescheduleAppointmentActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RescheduleAppointmentActivity instance) {
    // A new provider lookup happens on every injectMembers call.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RescheduleAppointmentActivity instance,
      RescheduleAppointmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
