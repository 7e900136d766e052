/*
 * Pairs the manage-units screen with its presenter. The presenter loads and deletes units and
 * chooses screens, and reports back only through the View callbacks for progress, errors, the unit
 * list, a finished delete and which screen to open.
 */
package com.fenlezo.ejadah.ui.manageunits

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DeleteCustomerUnit
import com.fenlezo.ejadah.ui.base.BaseContract

class ManageUnitsContract {

    interface Presenter : BaseContract.Presenter<ManageUnitsContract.View> {
        fun getManageUnitsList(recyclerView: RecyclerView)
        fun getCustomerUnits()
        fun deleteCustomerUnit(unitID: Int)
        /**
         * Routes through the view's showActivity instead of starting the screen itself.
         */
        fun getActivity(activity: AppCompatActivity)

    }

    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showManageUnitsList(recyclerView: RecyclerView)
        fun showCustomerUnits(customerUnitList: MutableList<CustomerUnit>)
        fun showDeletedCustomerUnit(deleteCustomerUnit: DeleteCustomerUnit)
        fun showActivity(activity: AppCompatActivity)
    }
}
