package com.fenlezo.ejadah.ui.servicedetail

import com.fenlezo.ejadah.ui.base.BaseContract

/**
 * Pairs the service detail screen with its presenter.
 */
class ServiceDetailContract {

    /**
     * Adds nothing to the base view and presenter contracts.
     */
    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter<View>
}
