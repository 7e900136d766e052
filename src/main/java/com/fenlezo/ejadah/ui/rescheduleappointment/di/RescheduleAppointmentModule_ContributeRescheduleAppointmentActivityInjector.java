/*
 * Registers an injector for RescheduleAppointmentActivity with Dagger's Android support. The
 * module declares an activity-scoped subcomponent and binds its Builder into the multibound map of
 * activity injector factories, keyed by the activity class. At injection time that Builder creates
 * the subcomponent, which fills the activity's fields.
 */
package com.fenlezo.ejadah.ui.rescheduleappointment.di;

import android.app.Activity;

import com.fenlezo.ejadah.di.scopes.ActivityScope;
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
   subcomponents = RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent.class
)
public abstract class RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector {
   private RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector() {
   }

   @Binds
   @IntoMap
   @ActivityKey(RescheduleAppointmentActivity.class)
   abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(RescheduleAppointmentModule_ContributeRescheduleAppointmentActivityInjector.RescheduleAppointmentActivitySubcomponent.Builder builder);

   @ActivityScope
   @Subcomponent
   public interface RescheduleAppointmentActivitySubcomponent extends AndroidInjector<RescheduleAppointmentActivity> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<RescheduleAppointmentActivity> {
      }
   }
}
