/*
 * Dagger Android module that generates an injector for the service catalogue activity, with
 * activity-scoped bindings living as long as that activity.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceCatalogueModule
{
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeServiceCatalogueActivityInjector(): ServiceCatalogueActivity
}
