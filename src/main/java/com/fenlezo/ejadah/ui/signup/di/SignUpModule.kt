/*
 * Has Dagger generate an ActivityScope subcomponent that injects SignUpActivity, tying scoped
 * objects to one activity.
 */
package com.fenlezo.ejadah.ui.signup.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.signup.SignUpActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class SignUpModule {

    @ActivityScope
    @ContributesAndroidInjector()
    abstract fun contributeSignUpActivityInjector(): SignUpActivity
}
