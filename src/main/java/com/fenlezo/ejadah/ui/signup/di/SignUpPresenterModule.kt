/*
 * Binds the sign-up presenter contract to a SignUpPresenter built from the graph's ApiService.
 * Singleton scoping keeps one instance in the component that installs this module.
 */
package com.fenlezo.ejadah.ui.signup.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.signup.SignUpContract
import com.fenlezo.ejadah.ui.signup.SignUpPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SignUpPresenterModule {

    @Singleton
    @Provides
    fun provideSignUpPresenter(apiService: ApiService): SignUpContract.Presenter {
        return SignUpPresenter(apiService)
    }
}
