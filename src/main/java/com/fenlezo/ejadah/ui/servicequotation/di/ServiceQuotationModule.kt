/*
 * Dagger module that generates an activity-scoped subcomponent injecting ServiceQuotationActivity.
 * That subcomponent is used once the module is installed in a component supporting Android
 * injection.
 */
package com.fenlezo.ejadah.ui.servicequotation.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceQuotationModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeServiceQuotationActivityInjector(): ServiceQuotationActivity
}
