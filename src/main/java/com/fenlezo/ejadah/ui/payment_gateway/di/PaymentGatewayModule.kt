/*
 * Lets Dagger build an activity-scoped subcomponent that injects PaymentGatewayActivity through
 * AndroidInjection.
 */
package com.fenlezo.ejadah.ui.payment_gateway.di

import com.fenlezo.ejadah.di.scopes.ActivityScope
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PaymentGatewayModule {

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributePaymentGatewayActivityInjector(): PaymentGatewayActivity
}
