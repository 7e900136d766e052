package com.fenlezo.ejadah.ui.newpassword.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.newpassword.NewPasswordActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * This is a Dagger module that contributes the injector for [NewPasswordActivity].
 */
@Module
abstract class NewPasswordModule {
    /**
     * Generates a subcomponent per NewPasswordActivity instance, so bindings marked ActivityScope
     * live as long as that activity.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeNewPasswordActivityInjector(): NewPasswordActivity
}
