package com.fenlezo.ejadah.ui.servicecatalogue

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.ui.base.BaseContract

/**
 * Pairs the service catalogue screen with its presenter: unit types, then the categories of one
 * unit class, then the services of each category.
 */
class ServiceCatalogueContract {

    interface View : BaseContract.View {
        fun showActivity(activity: AppCompatActivity)
        fun showServiceCatalogue(recyclerView: RecyclerView)
        fun showExtras(intent: Intent)
        fun showProgress(show: Boolean)
        fun showUnitTypes(unitTypes: List<CustomerType>)
        fun showErrorMessage(error: String)
        /**
         * unitId is the unit class the categories were asked for.
         */
        fun showCategories(categories: List<String>, unitId: Int)
        fun showServices(services: List<SubCategoriesAndServices>, unitClassId: Int, serviceCategory: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getActivity(activity: AppCompatActivity)
        fun getServiceCatalogue(recyclerView: RecyclerView)
        fun getExtras(intent: Intent)
        fun getUnitTypes()
        fun getCategories(unitId: Int)
        fun getServices(unitClassId: Int, serviceCategory: String)
    }
}
