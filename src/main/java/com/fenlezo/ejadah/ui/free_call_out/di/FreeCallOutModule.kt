package com.fenlezo.ejadah.ui.free_call_out.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Lets Dagger generate an Android injector for FreeCallOutActivity, scoped to that activity.
 */
@Module
abstract class FreeCallOutModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeFreeCallOutActivityInjector(): FreeCallOutActivity
}
