/*
 * Has Dagger generate an injector for PaymentActivity under ActivityScope, so the activity
 * receives its dependencies through dagger-android.
 */
package com.fenlezo.ejadah.ui.payment.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.payment.PaymentActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PaymentModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePaymentActivityInjector(): PaymentActivity
}
