/*
 * Dagger module that has dagger-android generate a fragment-scoped injector for HomeFragment,
 * which fills that fragment's @Inject fields.
 */
package com.fenlezo.ejadah.ui.home.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.home.HomeFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class HomeModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeHomeFragmentInjector(): HomeFragment
}
