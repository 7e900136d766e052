/*
 * Binds WelcomeContract.Presenter to a dependency-free WelcomePresenter.
 */
package com.fenlezo.ejadah.ui.welcome.di

import com.fenlezo.ejadah.ui.welcome.WelcomeContract
import com.fenlezo.ejadah.ui.welcome.WelcomePresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WelcomePresenterModule {

    /**
     * Singleton makes Dagger reuse one presenter within the enclosing Singleton component.
     */
    @Singleton
    @Provides
    fun provideWelcomePresenter() : WelcomeContract.Presenter = WelcomePresenter()
}
