/*
 * Builds a RescheduleAppointmentPresenter by calling its constructor with an ApiService. get()
 * goes through provideInstance, which resolves the ApiService from the provider on every call, so
 * each get() constructs a new presenter. newRescheduleAppointmentPresenter does the same
 * construction when the caller already holds an ApiService.
 */
package com.fenlezo.ejadah.ui.rescheduleappointment;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RescheduleAppointmentPresenter_Factory implements Factory<RescheduleAppointmentPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public RescheduleAppointmentPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RescheduleAppointmentPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static RescheduleAppointmentPresenter provideInstance(
      Provider<ApiService> apiServiceProvider) {
    return new RescheduleAppointmentPresenter(apiServiceProvider.get());
  }

  public static RescheduleAppointmentPresenter_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new RescheduleAppointmentPresenter_Factory(apiServiceProvider);
  }

  /**
   * Skips the provider and passes the given ApiService straight to the constructor.
   */
  public static RescheduleAppointmentPresenter newRescheduleAppointmentPresenter(
      ApiService apiService) {
    return new RescheduleAppointmentPresenter(apiService);
  }
}
