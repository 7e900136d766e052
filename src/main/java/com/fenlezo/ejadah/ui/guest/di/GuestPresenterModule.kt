/*
 * Provides the guest screen's presenter, built from the ApiService.
 */
package com.fenlezo.ejadah.ui.guest.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.guest.GuestContract
import com.fenlezo.ejadah.ui.guest.GuestPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GuestPresenterModule {
    /**
     * Singleton, so every GuestActivity shares one presenter, and attach swaps in the latest view.
     */
    @Singleton
    @Provides
    fun provideGuestPresenter(apiService: ApiService): GuestContract.Presenter {
        return GuestPresenter(apiService)
    }
}
