/*
 * Provides the contact-us presenter, built over the shared `ApiService`, to anything that injects
 * `ContactUsContract.Presenter`.
 */
package com.fenlezo.ejadah.ui.contact.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.contact.ContactUsContract
import com.fenlezo.ejadah.ui.contact.ContactUsPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ContactUsPresenterModule {
    @Provides
    @Singleton
    fun provideContactUsPresenter(apiService: ApiService): ContactUsContract.Presenter {
        return ContactUsPresenter(apiService)
    }
}
