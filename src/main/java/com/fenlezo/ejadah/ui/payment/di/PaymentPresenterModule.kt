/*
 * Supplies PaymentContract.Presenter to Dagger as a PaymentPresenter built from the injected
 * ApiService, kept as one instance per singleton component.
 */
package com.fenlezo.ejadah.ui.payment.di

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.ui.payment.PaymentContract
import com.fenlezo.ejadah.ui.payment.PaymentPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PaymentPresenterModule
{
    @Singleton
    @Provides
    fun providePaymentPresenter(apiService: ApiService): PaymentContract.Presenter
    {
        return PaymentPresenter(apiService)
    }
}
