package com.fenlezo.ejadah.ui.free_call_out.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutContract
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FreeCallOutPresenterModule {

    /**
     * Singleton, so every FreeCallOutActivity shares one presenter, which holds the last attached
     * view.
     */
    @Provides
    @Singleton
    fun provideFreeCallOutPresenter(apiService: ApiService): FreeCallOutContract.Presenter {
        return FreeCallOutPresenter(apiService)
    }
}
