package com.fenlezo.ejadah.ui.manageunits.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsContract
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ManageUnitsPresenterModule {

    /**
     * Because of Singleton, one ManageUnitsPresenter is shared by every activity instance for the
     * component's lifetime, so any state it holds carries across screens.
     */
    @Provides
    @Singleton
    fun provideManageUnitsPresenter(apiService: ApiService): ManageUnitsContract.Presenter {
        return ManageUnitsPresenter(apiService)
    }
}
