/*
 * Dagger module that builds the profile presenter from ApiService.
 */
package com.fenlezo.ejadah.ui.profile.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.profile.ProfileContract
import com.fenlezo.ejadah.ui.profile.ProfilePresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProfilePresenterModule {

    @Provides
    @Singleton
    fun provideProfilePresenter(apiService : ApiService): ProfileContract.Presenter = ProfilePresenter(apiService)

}
