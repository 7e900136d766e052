package com.fenlezo.ejadah.ui.servicecategory.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Has Dagger generate an injector for ServiceCategoryActivity, scoped to the activity's lifetime.
 */
@Module
abstract class ServiceCategoryModule {
    /**
     * ActivityScope bindings get one instance for each ServiceCategoryActivity injected.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeServiceCategoryActivityInjector(): ServiceCategoryActivity
}
