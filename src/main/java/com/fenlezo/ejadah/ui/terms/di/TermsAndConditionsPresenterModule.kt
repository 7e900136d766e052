/*
 * Dagger module binding the presenter contract to TermsAndConditionsPresenter, built with the
 * graph's ApiService. Singleton makes each component holding this module reuse one presenter
 * instance.
 */
package com.fenlezo.ejadah.ui.terms.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsContract
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TermsAndConditionsPresenterModule {

    @Singleton
    @Provides
    fun provideTermsAndConditionsPresenter(apiService: ApiService): TermsAndConditionsContract.Presenter {
        return TermsAndConditionsPresenter(apiService)
    }
}
