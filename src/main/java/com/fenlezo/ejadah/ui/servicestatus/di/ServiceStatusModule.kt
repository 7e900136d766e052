package com.fenlezo.ejadah.ui.servicestatus.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Makes ServiceStatusActivity injectable within its own activity scope.
 */
@Module
abstract class ServiceStatusModule {

    /**
     * Generates an [AndroidInjector] for the [ServiceStatusActivity].
     * Abstract so that Dagger handles the implementation.
     *
     * @return an [AndroidInjector] for [ServiceStatusActivity] instances.
     */
    @Suppress("unused")
    @ContributesAndroidInjector
    @ActivityScope
    abstract fun contributeServiceStatusActivityInjector(): ServiceStatusActivity
}
