/*
 * Dagger module that binds WebViewContract.Presenter to a WebViewPresenter built from the injected
 * ApiService. @Singleton makes every injection within that component get the same instance.
 */
package com.fenlezo.ejadah.ui.webview.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.webview.WebViewContract
import com.fenlezo.ejadah.ui.webview.WebViewPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class WebViewPresenterModule {
    @Singleton
    @Provides
    fun provideWebViewPresenter(apiService: ApiService): WebViewContract.Presenter {
        return WebViewPresenter(apiService)
    }
}
