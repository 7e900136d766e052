/*
 * Lets Dagger generate an injector for PromotionsFragment in FragmentScope, so the fragment can
 * receive its dependencies through dagger.android.
 */
package com.fenlezo.ejadah.ui.promotions.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.promotions.PromotionsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PromotionsFragmentModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributePromotionsFragmentInjector(): PromotionsFragment
}
