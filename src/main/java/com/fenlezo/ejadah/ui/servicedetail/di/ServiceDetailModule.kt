package com.fenlezo.ejadah.ui.servicedetail.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ServiceDetailModule {

    /**
     * The scope applies to the generated subcomponent, so objects marked ActivityScope live as
     * long as one ServiceDetailActivity instance.
     */
    @ActivityScope
    @ContributesAndroidInjector
    //ContributesAndroidInjector will automatically generate the appropriate subcomponent and keep track of the annotation of its container module (i.e. We do not need to create this subcomponent)
    abstract fun contributeServiceDetailActivityInjector(): ServiceDetailActivity
}
