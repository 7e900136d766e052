/*
 * Supplies the payment gateway presenter contract by wrapping the injected PaymentService in a
 * PaymentGatewayPresenter, and the @Singleton scope keeps one instance for the component that
 * installs this module.
 */
package com.fenlezo.ejadah.ui.payment_gateway.di

import com.fenlezo.ejadah.api.PaymentService
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayContract
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PaymentGatewayPresenterModule {

    @Provides
    @Singleton
    fun providePaymentGatewayPresenter(paymentService: PaymentService): PaymentGatewayContract.Presenter {
        return PaymentGatewayPresenter(paymentService)
    }
}
