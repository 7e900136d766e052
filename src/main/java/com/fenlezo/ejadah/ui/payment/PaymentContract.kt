package com.fenlezo.ejadah.ui.payment

import com.fenlezo.ejadah.ui.base.BaseContract

/**
 * Contract pairing the payment screen's view and presenter; neither side adds calls of its own.
 */
class PaymentContract {

    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View>

}
