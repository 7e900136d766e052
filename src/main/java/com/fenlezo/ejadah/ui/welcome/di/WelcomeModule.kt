/*
 * Hooks WelcomeActivity into Dagger's Android injection via a generated subcomponent.
 */
package com.fenlezo.ejadah.ui.welcome.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.welcome.WelcomeActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class WelcomeModule {
    /**
     * The generated subcomponent is annotated ActivityScope.
     */
    @ActivityScope
    @ContributesAndroidInjector()
    abstract fun contributeWelcomeActivityInjector(): WelcomeActivity
}
