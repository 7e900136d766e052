package com.fenlezo.ejadah.ui.manageunits.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsContract
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsPresenter
import dagger.Module
import dagger.Provides

@Module
class ManageUnitsPresenterModule {

    /**
     * Unscoped: each screen gets its own ManageUnitsPresenter, so the view it holds goes with the
     * screen.
     */
    @Provides
    fun provideManageUnitsPresenter(apiService: ApiService): ManageUnitsContract.Presenter {
        return ManageUnitsPresenter(apiService)
    }
}
