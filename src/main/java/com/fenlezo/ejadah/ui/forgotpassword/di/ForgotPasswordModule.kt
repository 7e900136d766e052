/*
 * Registers a Dagger-Android subcomponent so ForgotPasswordActivity can be injected, with its
 * bindings scoped to ActivityScope.
 */
package com.fenlezo.ejadah.ui.forgotpassword.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ForgotPasswordModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeForgotPasswordActivityInjector(): ForgotPasswordActivity


}
