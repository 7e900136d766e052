/*
 * Dagger module that binds HomeContract.Presenter to a HomePresenter built from the graph's
 * ApiService; with @Singleton, every injection site in the component gets the same presenter
 * instance.
 */
package com.fenlezo.ejadah.ui.home.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.home.HomeContract
import com.fenlezo.ejadah.ui.home.HomePresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class HomePresenterModule {
    @Provides
    @Singleton
    fun provideHomePresenter(
            apiService: ApiService

    ): HomeContract.Presenter {
        return HomePresenter(
                apiService)
    }
}
