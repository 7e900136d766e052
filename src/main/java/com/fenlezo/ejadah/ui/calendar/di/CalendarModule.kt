package com.fenlezo.ejadah.ui.calendar.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.calendar.CalendarFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Generates a Dagger subcomponent so CalendarFragment can be injected, scoped to the fragment's
 * lifetime.
 */
@Module
abstract class CalendarModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeCalendarFragmentInjector(): CalendarFragment
}
