/*
 * Supplies the menu presenter contract by building MenuPresenter from the injected ApiService;
 * @Singleton makes the component that installs this module reuse one instance.
 */
package com.fenlezo.ejadah.ui.menu.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.menu.MenuContract
import com.fenlezo.ejadah.ui.menu.MenuPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MenuPresenterModule {

    @Provides
    @Singleton
    fun provideMenuPresenter(apiService: ApiService): MenuContract.Presenter {

        return MenuPresenter(apiService)
    }
}
