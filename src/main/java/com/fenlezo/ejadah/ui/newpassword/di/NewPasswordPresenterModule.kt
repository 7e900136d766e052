/*
 * Supplies the new-password screen's presenter, built around the injected ApiService. It is scoped
 * as a singleton, so each injection within one component gets the same instance.
 */
package com.fenlezo.ejadah.ui.newpassword.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.newpassword.NewPasswordContract
import com.fenlezo.ejadah.ui.newpassword.NewPasswordPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NewPasswordPresenterModule {
    @Provides
    @Singleton
    fun provideNewPasswordPresenter(
        apiService: ApiService
    ): NewPasswordContract.Presenter {
        return NewPasswordPresenter(apiService)
    }


}
