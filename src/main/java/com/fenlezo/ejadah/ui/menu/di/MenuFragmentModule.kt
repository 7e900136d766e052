/*
 * Registers MenuFragment with the Dagger Android injector so that a FragmentScope subcomponent can
 * fill its injected fields.
 */
package com.fenlezo.ejadah.ui.menu.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.menu.MenuFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MenuFragmentModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeMenuFragmentInjector(): MenuFragment
}
