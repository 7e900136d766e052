/*
 * Registers MainActivity with Dagger's Android injector under the activity scope, adding no extra
 * modules to its subcomponent.
 */
package com.fenlezo.ejadah.ui.main.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.main.MainActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainModule {
    @ActivityScope
    @ContributesAndroidInjector(modules = [])
    abstract fun contributeMainActivityInjector(): MainActivity
}
