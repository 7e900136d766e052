package com.fenlezo.ejadah.ui.login.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.login.LogInContract
import com.fenlezo.ejadah.ui.login.LogInPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
/**
 * This is a Dagger module. We use this to provide the LogIn presenter.
 */
class LogInPresenterModule {

    /**
     * Provided as a singleton, so every injection of the LogIn presenter receives the same
     * instance built on the shared ApiService.
     */
    @Provides
    @Singleton
    fun provideLogInPresenter(apiService: ApiService): LogInContract.Presenter {
        return LogInPresenter(apiService)
    }
}
