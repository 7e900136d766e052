package com.fenlezo.ejadah.ui.notification.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.notification.NotificationFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Generates a Dagger subcomponent so NotificationFragment can be injected, scoped to the
 * fragment's lifetime.
 */
@Module
abstract class NotificationModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeNotificationFragmentInjector(): NotificationFragment
}
