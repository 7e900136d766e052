/*
 * Supplies the service catalogue presenter, built from the API service and typed as the contract's
 * Presenter. Because it is marked @Singleton, one instance is shared by all injections in its
 * component.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueContract
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCataloguePresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ServiceCataloguePresenterModule
{
    @Singleton
    @Provides
    fun provideServiceCataloguePresenter(apiService: ApiService) : ServiceCatalogueContract.Presenter
    {
        return ServiceCataloguePresenter(apiService)
    }
}
