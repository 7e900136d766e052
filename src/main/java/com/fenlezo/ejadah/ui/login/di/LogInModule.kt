package com.fenlezo.ejadah.ui.login.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.login.LogInActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * A module that contributes the Android injector for the LogIn activity
 */
@Module
abstract class LogInModule {

    /**
     * Dagger generates a subcomponent for LogInActivity whose bindings live in the activity scope.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeLogInActivityInjector(): LogInActivity
}
