/*
 * Tells Dagger how to build the service detail presenter, handing it the ApiService taken from the
 * graph.
 */
package com.fenlezo.ejadah.ui.servicedetail.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailContract
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module for the ServiceDetail presenter
 */

@Module
class ServiceDetailPresenterModule {

    /**
     * Singleton scope makes the component reuse one presenter instance for every injection.
     */
    @Provides
    @Singleton
    fun provideServiceDetailPresenter(apiService: ApiService): ServiceDetailContract.Presenter {
        return ServiceDetailPresenter(apiService)
    }

}
