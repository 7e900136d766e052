package com.fenlezo.ejadah.ui.addunit.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.addunit.AddUnitContract
import com.fenlezo.ejadah.ui.addunit.AddUnitPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Binds AddUnitContract.Presenter to AddUnitPresenter, built over the shared ApiService.
 */
@Module
class AddUnitPresenterModule {

    /**
     * Singleton, so every AddUnitActivity shares one presenter, which holds the last attached view.
     */
    @Provides
    @Singleton
    fun provideAddUnitPresenter(apiService: ApiService): AddUnitContract.Presenter {
        return AddUnitPresenter(apiService)
    }
}
