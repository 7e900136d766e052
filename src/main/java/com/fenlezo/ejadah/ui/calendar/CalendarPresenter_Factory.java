/*
 * Creates CalendarPresenter objects through their constructor, resolving the ApiService from the
 * provider on every get().
 */
package com.fenlezo.ejadah.ui.calendar;

import com.fenlezo.ejadah.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarPresenter_Factory implements Factory<CalendarPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public CalendarPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CalendarPresenter get() {
    return provideInstance(apiServiceProvider);
  }

  public static CalendarPresenter provideInstance(Provider<ApiService> apiServiceProvider) {
    // A new presenter is built on each call. Any reuse comes from scoping in the component that
    // wraps this factory.
    return new CalendarPresenter(apiServiceProvider.get());
  }

  public static CalendarPresenter_Factory create(Provider<ApiService> apiServiceProvider) {
    return new CalendarPresenter_Factory(apiServiceProvider);
  }

  /**
   * Constructs a presenter straight from a given ApiService without touching a provider.
   */
  public static CalendarPresenter newCalendarPresenter(ApiService aPIService) {
    return new CalendarPresenter(aPIService);
  }
}
