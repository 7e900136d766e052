/*
 * Registers WebViewActivity with Dagger's Android injection in an activity-scoped subcomponent, so
 * AndroidInjection.inject can fill its fields.
 */
package com.fenlezo.ejadah.ui.webview.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.webview.WebViewActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class WebViewModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeWebViewActivityInjector(): WebViewActivity
}
