/*
 * Has Dagger generate an ActivityScope subcomponent for SplashActivity, which its
 * AndroidInjection.inject call in onCreate relies on.
 */
package com.fenlezo.ejadah.ui.splash.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.splash.SplashActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class SplashModule {

    @ActivityScope
    @ContributesAndroidInjector()
    abstract fun contributeSplashActivityInjector(): SplashActivity
}
