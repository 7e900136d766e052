/*
 * Declares the Dagger module that generates a subcomponent injecting ManageUnitsActivity, with the
 * activity-scoped bindings living as long as the activity.
 */
package com.fenlezo.ejadah.ui.manageunits.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity
import dagger.android.ContributesAndroidInjector
import dagger.Module

@Module
abstract class ManageUnitsModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeManageUnitsActivityInjector(): ManageUnitsActivity
}
