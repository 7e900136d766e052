package com.fenlezo.ejadah.ui.servicestatus.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusContract
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * This is a Dagger module. We use this to provide the
 * [ServiceStatusContract.Presenter].
 */
@Module
class ServiceStatusPresenterModule {

    /**
     * Singleton, so one presenter and its state are shared by every ServiceStatusActivity created
     * in this component's lifetime.
     */
    @Singleton
    @Provides
    fun provideServiceStatusPresenter(apiService: ApiService): ServiceStatusContract.Presenter {
        return ServiceStatusPresenter(apiService)
    }
}
