package com.fenlezo.ejadah.ui.rescheduleappointment.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentContract
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RescheduleAppointmentPresenterModule {

    @Provides
    @Singleton
    fun provideRescheduleAppointmentPresenter(apiService: ApiService): RescheduleAppointmentContract.Presenter =
        RescheduleAppointmentPresenter(apiService)
}
