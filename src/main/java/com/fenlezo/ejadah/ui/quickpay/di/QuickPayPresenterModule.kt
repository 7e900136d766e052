/*
 * Dagger module binding QuickPayContract.Presenter to a QuickPayPresenter built from the injected
 * ApiService; @Singleton makes its component reuse one instance for every request.
 */
package com.fenlezo.ejadah.ui.quickpay.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.quickpay.QuickPayContract
import com.fenlezo.ejadah.ui.quickpay.QuickPayPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class QuickPayPresenterModule {
    @Provides
    @Singleton
    fun provideQuickPayPresenter(apiService: ApiService): QuickPayContract.Presenter {
        return QuickPayPresenter(apiService)
    }
}
