/*
 * MVP contract for the promotions screen. View holds the callbacks the screen shows results
 * through, and Presenter holds the requests the screen makes. Each extends its BaseContract
 * counterpart, which supplies attach, subscribe and unsubscribe.
 */
package com.fenlezo.ejadah.ui.promotions

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.Promotions
import com.fenlezo.ejadah.ui.base.BaseContract

class PromotionsContract {

    interface View : BaseContract.View {

        fun showProgress(show: Boolean)

        fun showErrorMessage(error: String)

        fun showActivity(activity: AppCompatActivity)

        /**
         * Hands the RecyclerView to the view so that it installs its own adapter.
         */
        fun showPromotionsList(recyclerView: RecyclerView)

        /**
         * Carries the type id that was requested along with its promotions.
         */
        fun showAllPromotions(promotionsList: List<Promotions>, typeId: Int)

        fun showUnitTypes(customerTypeList: List<CustomerType>)

    }

    interface Presenter : BaseContract.Presenter<View> {

        fun getActivity(activity: AppCompatActivity)

        fun getPromotionsList(recyclerView: RecyclerView)

        /**
         * typeId is a CustomerType's customerType value.
         */
        fun getAllPromotions(typeId: Int)

        fun getUnitTypes()

    }
}
