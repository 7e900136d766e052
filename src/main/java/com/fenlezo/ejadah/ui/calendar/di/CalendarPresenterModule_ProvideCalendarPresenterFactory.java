/*
 * Supplies the CalendarContract.Presenter binding from CalendarPresenterModule. Every get()
 * resolves an ApiService, passes it to the module's provideCalendarPresenter and rejects a null
 * result. create builds the factory. The static methods let a caller supply the module together
 * with either a provider or a ready ApiService.
 */
package com.fenlezo.ejadah.ui.calendar.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.calendar.CalendarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarPresenterModule_ProvideCalendarPresenterFactory implements Factory<CalendarContract.Presenter> {
  private final CalendarPresenterModule module;

  private final Provider<ApiService> apiServiceProvider;

  public CalendarPresenterModule_ProvideCalendarPresenterFactory(CalendarPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CalendarContract.Presenter get() {
    return provideInstance(module, apiServiceProvider);
  }

  public static CalendarContract.Presenter provideInstance(CalendarPresenterModule module,
      Provider<ApiService> apiServiceProvider) {
    // Pulling the ApiService first means its provider runs on every request for a presenter.
    return proxyProvideCalendarPresenter(module, apiServiceProvider.get());
  }

  public static CalendarPresenterModule_ProvideCalendarPresenterFactory create(
      CalendarPresenterModule module, Provider<ApiService> apiServiceProvider) {
    return new CalendarPresenterModule_ProvideCalendarPresenterFactory(module, apiServiceProvider);
  }

  public static CalendarContract.Presenter proxyProvideCalendarPresenter(
      CalendarPresenterModule instance, ApiService apiService) {
    // Fails with a NullPointerException and this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideCalendarPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
