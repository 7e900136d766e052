/*
 * Dagger module that has dagger-android generate an ActivityScope injector for QuickPayActivity.
 */
package com.fenlezo.ejadah.ui.quickpay.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.quickpay.QuickPayActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class QuickPayModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeQuickPayActivityInjector(): QuickPayActivity

}
