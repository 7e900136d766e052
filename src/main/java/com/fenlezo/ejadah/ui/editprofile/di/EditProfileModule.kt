/*
 * Registers an activity-scoped Dagger Android injector so EditProfileActivity can receive its
 * dependencies through AndroidInjection.
 */
package com.fenlezo.ejadah.ui.editprofile.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.editprofile.EditProfileActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class EditProfileModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeEditProfileActivityInjector(): EditProfileActivity
}
