package com.fenlezo.ejadah.ui.rating.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.rating.RatingFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class RatingFragmentModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeRatingFragmentInjector(): RatingFragment
}
