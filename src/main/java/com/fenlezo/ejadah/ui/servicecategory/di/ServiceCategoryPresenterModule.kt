package com.fenlezo.ejadah.ui.servicecategory.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryContact
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Binds the contract interface, so screens inject ServiceCategoryContact.Presenter and not the
 * concrete class.
 */
@Module
class ServiceCategoryPresenterModule {

    /**
     * One presenter for the whole Singleton component; attach replaces the view it reports to.
     */
    @Singleton
    @Provides
    fun provideServiceCategoryPresenter(apiService: ApiService): ServiceCategoryContact.Presenter {
        return ServiceCategoryPresenter(apiService)
    }
}
