package com.fenlezo.ejadah.ui.addunit.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Lets Dagger generate an Android injector for AddUnitActivity, scoped to that activity.
 */
@Module
abstract class AddUnitModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeAddUnitActivityInjector(): AddUnitActivity
}
