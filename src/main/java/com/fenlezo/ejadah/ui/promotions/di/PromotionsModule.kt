/*
 * Lets Dagger generate an injector for PromotionsActivity in ActivityScope, so the activity can be
 * injected through dagger.android.
 */
package com.fenlezo.ejadah.ui.promotions.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.promotions.PromotionsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PromotionsModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePromotionsActivityInjector(): PromotionsActivity
}
