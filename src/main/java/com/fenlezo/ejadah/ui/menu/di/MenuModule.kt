/*
 * Lets Dagger generate an ActivityScope subcomponent whose injector fills the injected fields of
 * MenuActivity.
 */
package com.fenlezo.ejadah.ui.menu.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.menu.MenuActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MenuModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeMenuActivityInjector(): MenuActivity
}
