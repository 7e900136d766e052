package com.fenlezo.ejadah.ui.rating.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.rating.RatingActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class RatingModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRatingActivityInjector(): RatingActivity
}
