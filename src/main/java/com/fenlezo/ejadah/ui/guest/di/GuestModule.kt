/*
 * Declares an activity-scoped injector for GuestActivity. The matching subcomponent and map
 * binding are in GuestModule_ContributeGuestActivityInjector.
 */
package com.fenlezo.ejadah.ui.guest.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.guest.GuestActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class GuestModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeGuestActivityInjector(): GuestActivity
}
