package com.fenlezo.ejadah.ui.rescheduleappointment.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class RescheduleAppointmentModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRescheduleAppointmentActivityInjector(): RescheduleAppointmentActivity
}
