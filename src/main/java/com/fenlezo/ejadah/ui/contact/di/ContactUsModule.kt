/*
 * Defines the Dagger module that lets `dagger.android` build an injector for `ContactUsActivity`,
 * scoped with `ActivityScope`.
 */
package com.fenlezo.ejadah.ui.contact.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.contact.ContactUsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ContactUsModule {
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeContactUsActivityInjector(): ContactUsActivity
}
