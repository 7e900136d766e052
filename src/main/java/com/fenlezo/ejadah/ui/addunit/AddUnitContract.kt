/*
 * Defines how the add-unit screen and its presenter talk to each other. The presenter exposes getX
 * requests, and the view exposes matching showX callbacks that receive either the same argument
 * passed straight back or data loaded for it. Both interfaces extend the shared base contract, so
 * a presenter is typed to this View and receives an instance of it through attach before any
 * request is made.
 */
package com.fenlezo.ejadah.ui.addunit

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.models.AddUnitResponse
import com.fenlezo.ejadah.models.Area
import com.fenlezo.ejadah.models.City
import com.fenlezo.ejadah.models.CustomerCategories
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.DeleteCustomerUnit
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseContract

class AddUnitContract {

    /**
     * Callbacks the presenter drives. City, area, type and category lists arrive already loaded,
     * and showErrorMessage carries text composed by the presenter rather than the raw failure.
     */
    interface View : BaseContract.View {

        fun showProgress(show: Boolean)

        fun showErrorMessage(error: String)

        fun showTypeList(recyclerView: RecyclerView)

        fun showCategoryList(recyclerView: RecyclerView)

        fun showCityList(recyclerView: RecyclerView)

        fun showAreaList(recyclerView: RecyclerView)

        fun showExtras(intent: Intent)

        fun showActivity(activity: AppCompatActivity)

        fun showCities(citiesList: List<City>)

        fun showAreas(areasList: List<Area>)

        fun showUnitTypes(customerTypeList: List<CustomerType>)

        fun showUnitCategories(customerCategoriesList: List<CustomerCategories>)

        fun showCustomerUnit(success: AddUnitResponse)

        fun showCustomerUnitUpdated(success: Success)

        fun showDeletedCustomerUnit(deleteCustomerUnit: DeleteCustomerUnit)
    }

    /**
     * Requests from the screen. The four RecyclerView methods, getExtras and getActivity only
     * relay their argument back to the view, while the remaining methods start server calls whose
     * outcome comes back through the View callbacks.
     */
    interface Presenter : BaseContract.Presenter<View> {

        fun getTypeList(recyclerView: RecyclerView)

        fun getCategoryList(recyclerView: RecyclerView)

        fun getCityList(recyclerView: RecyclerView)

        fun getAreaList(recyclerView: RecyclerView)

        fun getExtras(intent: Intent)

        fun getActivity(activity: AppCompatActivity)

        fun getCities()

        fun getAreas(city: String)

        fun getUnitTypes()

        fun getUnitCategories(unitClassId: Int)

        fun addCustomerUnit(
            unitFriendlyName: String,
            unitLocation: String,
            areaID: Int,
            unitTypeID: Int,
            locationLatitude: String,
            locationLongitude: String)

        fun updateCustomerUnit(
            unitID: Int,
            unitFriendlyName: String,
            unitLocation: String,
            areaID: Int,
            unitTypeID: Int,
            locationLatitude: String,
            locationLongitude: String)

        fun deleteCustomerUnit(unitID: Int)
    }
}
