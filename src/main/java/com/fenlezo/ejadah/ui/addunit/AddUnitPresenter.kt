/*
 * Presents the add-unit screen by holding the view given through attach and turning each request
 * into either a direct relay to the view or an ApiService call. Every server call follows the same
 * path: show progress, run the request on the IO scheduler, deliver on the main thread, then pass
 * the result to the matching view callback or report a connection error. Progress is hidden in
 * both branches. All calls are collected in one CompositeDisposable so unsubscribe can cancel
 * whatever is still in flight, and attach must run before any other method because the view
 * reference is lateinit.
 */
package com.fenlezo.ejadah.ui.addunit

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AddUnitPresenter @Inject constructor(
    private val apiService: ApiService
) : AddUnitContract.Presenter {

    /**
     * Set only by attach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: AddUnitContract.View

    /**
     * Holds every pending request so unsubscribe can cancel them together.
     */
    private val subscriptions = CompositeDisposable()

    override fun subscribe() { /* Nothing to do here */ }

    /**
     * clear disposes the pending requests but, unlike dispose, leaves the container reusable, so
     * new requests can be added after the screen subscribes again.
     */
    override fun unsubscribe() = subscriptions.clear()

    override fun attach(view: AddUnitContract.View) {
        mView = view
    }

    /**
     * These relay methods make no network call; they hand the argument straight back to the view
     * so it can set it up itself.
     */
    override fun getTypeList(recyclerView: RecyclerView) {
        mView.showTypeList(recyclerView)
    }

    override fun getCategoryList(recyclerView: RecyclerView) {
        mView.showCategoryList(recyclerView)
    }

    override fun getCityList(recyclerView: RecyclerView) {
        mView.showCityList(recyclerView)
    }

    override fun getAreaList(recyclerView: RecyclerView) {
        mView.showAreaList(recyclerView)
    }

    override fun getExtras(intent: Intent) {
        mView.showExtras(intent)
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    /**
     * Cities need no access token. On success the list is shown first and progress is hidden
     * afterwards.
     */
    override fun getCities() {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getCities().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.showCities(it)
                        mView.showProgress(false)
                    },

                    {
                        mView.showProgress(false)
                        // A throwable whose message is null only hides progress, so the user sees
                        // no error text. Any other failure shows this fixed text instead of the
                        // throwable's own message.
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    }
                )
        )
    }

    /**
     * The city string is passed unchanged as the key for the area lookup.
     */
    override fun getAreas(city: String) {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getAreas(city).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.showAreas(it)
                        mView.showProgress(false)
                    },

                    {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    }
                )
        )
    }

    override fun getUnitTypes() {
        mView.showProgress(true)
        // If no user is stored, the token argument becomes null and the request is still sent.
        val user = AppPreferences.getUser()
        subscriptions.addAll(
            apiService.getUnitTypes(user?.accessToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.showUnitTypes(it)
                        mView.showProgress(false)
                    },

                    {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    }
                )
        )
    }

    /**
     * Categories are fetched by class id alone, without a token.
     */
    override fun getUnitCategories(unitClassId: Int) {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getUnitCategories(unitClassId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.showUnitCategories(it)
                        mView.showProgress(false)
                    },

                    {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    }
                )
        )
    }

    override fun addCustomerUnit(
        unitFriendlyName: String,
        unitLocation: String,
        areaID: Int,
        unitTypeID: Int,
        locationLatitude: String,
        locationLongitude: String
    ) {
        mView.showProgress(true)
        val user = AppPreferences.getUser()
        // The token and customerId are both read before the request is built, so a user change
        // during the call does not affect it.
        val accessToken = user?.accessToken
        // Reads the stored user a second time; customerId is null when there is no user or the
        // user has no customer.
        val customerId = AppPreferences.getUser()?.customer?.customerID
        subscriptions.addAll(
            apiService.addCustomerUnit(
                accessToken, customerId, unitFriendlyName, unitLocation, areaID,
                unitTypeID, locationLatitude, locationLongitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.showCustomerUnit(it)
                        mView.showProgress(false)
                    },

                    {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    }
                )
        )
    }

    /**
     * Follows the same flow as addCustomerUnit but identifies the unit by unitID and sends no
     * customer id. The result goes to showCustomerUnitUpdated as a Success model rather than an
     * AddUnitResponse.
     */
    override fun updateCustomerUnit(
        unitID: Int,
        unitFriendlyName: String,
        unitLocation: String,
        areaID: Int,
        unitTypeID: Int,
        locationLatitude: String,
        locationLongitude: String
    ) {
        mView.showProgress(true)
        val user = AppPreferences.getUser()
        subscriptions.addAll(
            apiService.updateCustomerUnit(
                user?.accessToken, unitID, unitFriendlyName, unitLocation, areaID,
                unitTypeID, locationLatitude, locationLongitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.showCustomerUnitUpdated(it)
                        mView.showProgress(false)
                    },

                    {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    }
                )
        )
    }

    /**
     * Only the token and unitID are sent, and the DeleteCustomerUnit result is passed to the view
     * without being examined here.
     */
    override fun deleteCustomerUnit(unitID: Int) {
        mView.showProgress(true)
        val user = AppPreferences.getUser()
        subscriptions.addAll(
            apiService.deleteCustomerUnit(user?.accessToken, unitID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.showDeletedCustomerUnit(it)
                        mView.showProgress(false)
                    },

                    {
                        mView.showProgress(false)
                        if (it.message != null)
                            mView.showErrorMessage("Can not connect to the server")
                    }
                )
        )
    }
}
