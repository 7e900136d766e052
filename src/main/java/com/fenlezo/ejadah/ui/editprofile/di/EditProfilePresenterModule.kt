/*
 * Supplies the edit-profile presenter to Dagger, built from the injected API service; @Singleton
 * makes every injection within that component share one presenter instance.
 */
package com.fenlezo.ejadah.ui.editprofile.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.editprofile.EditProfileContract
import com.fenlezo.ejadah.ui.editprofile.EditProfilePresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class EditProfilePresenterModule {
    @Singleton
    @Provides
    fun provideEditProfilePresenter(apiService: ApiService): EditProfileContract.Presenter {
        return EditProfilePresenter(apiService)
    }
}
