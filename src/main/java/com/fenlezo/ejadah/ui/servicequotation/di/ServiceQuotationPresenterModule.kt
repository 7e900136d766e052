/*
 * Dagger module binding the presenter contract to a ServiceQuotationPresenter built from the
 * injected ApiService. Because of @Singleton, the component installing this module creates one
 * presenter and hands that same instance to every injection site.
 */
package com.fenlezo.ejadah.ui.servicequotation.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationContract
import com.fenlezo.ejadah.ui.servicequotation.ServiceQuotationPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ServiceQuotationPresenterModule {
    @Provides
    @Singleton
    fun provideServiceQuotationPresenter(
        apiService: ApiService
    ): ServiceQuotationContract.Presenter =
        ServiceQuotationPresenter(apiService)
}
