/*
 * Supplies a RescheduleAppointmentContract.Presenter to Dagger by delegating to
 * RescheduleAppointmentPresenterModule. get() calls provideInstance, which pulls an ApiService
 * from its provider and hands it to the proxy method. The proxy calls the module's
 * provideRescheduleAppointmentPresenter and refuses a null result. The factory holds no cached
 * presenter, so every get() runs the module method again.
 */
package com.fenlezo.ejadah.ui.rescheduleappointment.di;

import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RescheduleAppointmentPresenterModule_ProvideRescheduleAppointmentPresenterFactory implements Factory<RescheduleAppointmentContract.Presenter> {
   private final RescheduleAppointmentPresenterModule module;

   private final Provider<ApiService> apiServiceProvider;

   public RescheduleAppointmentPresenterModule_ProvideRescheduleAppointmentPresenterFactory(
      RescheduleAppointmentPresenterModule module, Provider<ApiService> apiServiceProvider) {
      this.module = module;
      this.apiServiceProvider = apiServiceProvider;
   }

   @Override
   public RescheduleAppointmentContract.Presenter get() {
      return provideInstance(module, apiServiceProvider);
   }

   /**
    * Resolves the ApiService before calling the module, so a failure in that provider stops the
    * call before any presenter is created.
    */
   public static RescheduleAppointmentContract.Presenter provideInstance(
       RescheduleAppointmentPresenterModule module, Provider<ApiService> apiServiceProvider) {
      return proxyProvideRescheduleAppointmentPresenter(module, apiServiceProvider.get());
   }

   public static RescheduleAppointmentPresenterModule_ProvideRescheduleAppointmentPresenterFactory create(
       RescheduleAppointmentPresenterModule module, Provider<ApiService> apiServiceProvider) {
      return new RescheduleAppointmentPresenterModule_ProvideRescheduleAppointmentPresenterFactory(module, apiServiceProvider);
   }

   public static RescheduleAppointmentContract.Presenter proxyProvideRescheduleAppointmentPresenter(
       RescheduleAppointmentPresenterModule instance, ApiService apiService) {
      // A null from the module method becomes a NullPointerException carrying this message,
      // because the binding is not marked @Nullable.
      return Preconditions.checkNotNull(instance.provideRescheduleAppointmentPresenter(apiService), "Cannot return null from a non-@Nullable @Provides method");
   }
}
