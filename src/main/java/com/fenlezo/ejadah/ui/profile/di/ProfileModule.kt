/*
 * Dagger module that lets ProfileActivity be injected, with one subcomponent per activity in
 * ActivityScope.
 */
package com.fenlezo.ejadah.ui.profile.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.profile.ProfileActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ProfileModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeProfileActivityInjector(): ProfileActivity

}
