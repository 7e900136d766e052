package com.fenlezo.ejadah.ui.rating.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.rating.RatingContract
import com.fenlezo.ejadah.ui.rating.RatingPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RatingPresenterModule {

    /**
     * One presenter for the component's lifetime, shared by RatingActivity and RatingFragment.
     */
    @Provides
    @Singleton
    fun provideRatingPresenterPresenter(apiService: ApiService): RatingContract.Presenter = RatingPresenter(apiService)
}
