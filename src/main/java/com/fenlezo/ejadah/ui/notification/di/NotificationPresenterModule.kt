package com.fenlezo.ejadah.ui.notification.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.notification.NotificationContract
import com.fenlezo.ejadah.ui.notification.NotificationPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Binds the notification presenter interface to its concrete class, built from the shared
 * ApiService.
 */
@Module
class NotificationPresenterModule {
    @Provides
    @Singleton
    fun provideNotificationPresenter(apiService: ApiService): NotificationContract.Presenter {
        return NotificationPresenter(apiService)
    }
}
