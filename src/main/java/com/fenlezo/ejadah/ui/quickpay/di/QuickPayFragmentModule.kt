/*
 * Dagger module that has dagger-android generate a subcomponent injector for QuickPayFragment,
 * held in FragmentScope.
 */
package com.fenlezo.ejadah.ui.quickpay.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.quickpay.QuickPayFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class QuickPayFragmentModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeQuickPayFragmentInjector(): QuickPayFragment
}
