/*
 * Supplies the forgot-password presenter contract as a singleton ForgotPasswordPresenter built
 * around the injected ApiService, so every injection point within that component shares one
 * instance.
 */
package com.fenlezo.ejadah.ui.forgotpassword.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordContract
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ForgotPasswordPresenterModule {

    @Provides
    @Singleton
    fun provideForgotPasswordPresenter(apiService: ApiService): ForgotPasswordContract.Presenter {
        return ForgotPasswordPresenter(apiService)
    }
}
