/*
 * Defines the Dagger module that lets `dagger.android` build an injector for `ContactUsFragment`,
 * scoped with `FragmentScope`.
 */
package com.fenlezo.ejadah.ui.contact.di

import com.fenlezo.ejadah.di.scopes.FragmentScope
import com.fenlezo.ejadah.ui.contact.ContactUsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ContactUsFragmentModule {
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeContactUsFragmentInjector(): ContactUsFragment
}
