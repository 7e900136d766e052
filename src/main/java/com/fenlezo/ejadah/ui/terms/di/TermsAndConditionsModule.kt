/*
 * Dagger module whose ContributesAndroidInjector method generates an activity-scoped subcomponent,
 * so TermsAndConditionsActivity can receive members by injection.
 */
package com.fenlezo.ejadah.ui.terms.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity
import dagger.android.ContributesAndroidInjector
import dagger.Module

@Module
abstract class TermsAndConditionsModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeTermsAndConditionsActivityInjector(): TermsAndConditionsActivity
}
