package com.fenlezo.ejadah.ui.calendar.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.calendar.CalendarContract
import com.fenlezo.ejadah.ui.calendar.CalendarPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Binds the calendar presenter interface to its concrete class, built from the shared ApiService.
 */
@Module
class CalendarPresenterModule {
    /**
     * One presenter serves all CalendarFragments; each attach replaces the previous view.
     */
    @Provides
    @Singleton
    fun provideCalendarPresenter(apiService: ApiService): CalendarContract.Presenter {
        return CalendarPresenter(apiService)
    }
}
