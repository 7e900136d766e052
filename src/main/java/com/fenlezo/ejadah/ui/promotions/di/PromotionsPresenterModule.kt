/*
 * Supplies PromotionsContract.Presenter as a PromotionsPresenter built from the injected
 * ApiService. The Singleton scope gives one shared presenter per component carrying that scope.
 */
package com.fenlezo.ejadah.ui.promotions.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.promotions.PromotionsContract
import com.fenlezo.ejadah.ui.promotions.PromotionsPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PromotionsPresenterModule {
    @Provides
    @Singleton
    fun providePromotionsPresenter(apiService: ApiService): PromotionsContract.Presenter =
        PromotionsPresenter(apiService)
}
