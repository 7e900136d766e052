/*
 * Provides one MainContract.Presenter per Singleton-scoped component that installs this module,
 * built as a MainPresenter around the injected ApiService.
 */
package com.fenlezo.ejadah.ui.main.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.main.MainContract
import com.fenlezo.ejadah.ui.main.MainPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MainPresenterModule {

    @Singleton
    @Provides
    fun provideMainPresenter(apiService : ApiService) : MainContract.Presenter {
        return  MainPresenter(apiService)
    }

}
