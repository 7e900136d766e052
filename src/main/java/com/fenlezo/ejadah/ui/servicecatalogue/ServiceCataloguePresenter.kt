/*
 * Loads unit types, categories and services for the service catalogue from the API and passes the
 * results to the attached view; the other overrides just forward their argument to the matching
 * view method. attach must run before any other call, because every method uses the lateinit view.
 * Each fetch shows the progress indicator and sends the stored user's access token, which is null
 * when no user is stored. It runs the request on the IO scheduler and delivers the result or error
 * on the main thread. Pending requests are grouped so that unsubscribe can dispose all of them at
 * once.
 */
package com.fenlezo.ejadah.ui.servicecatalogue

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Presenter to manage Service Catalogue UI.
 *
 * @property apiService Rest API to handel server connections.
 *
 * @constructor Initialize class with member variables.
 */
class ServiceCataloguePresenter @Inject constructor(private val apiService: ApiService) :
    ServiceCatalogueContract.Presenter {

    /**
     * Set only by attach; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: ServiceCatalogueContract.View
    /**
     * Collects every request started by the fetch methods; clear disposes them but leaves the
     * container usable for later requests.
     */
    private val subscriptions = CompositeDisposable()

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: ServiceCatalogueContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getServiceCatalogue(recyclerView: RecyclerView) {
        mView.showServiceCatalogue(recyclerView)
    }

    override fun getExtras(intent: Intent) {
        mView.showExtras(intent)
    }

    override fun getUnitTypes() {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getUnitTypes(AppPreferences.getUser()?.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { unitTypes ->
                        mView.showUnitTypes(unitTypes)
                        mView.showProgress(false)
                    },
                    { t: Throwable ->
                        mView.showProgress(false)
                        // A failure whose throwable has no message only hides the progress; any
                        // other failure shows the same fixed text whatever the real cause.
                        t.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )
        )
    }

    override fun getCategories(unitId: Int) {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getCategories(AppPreferences.getUser()?.accessToken, unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { categoriesAndServicesList ->
                        mView.showCategories(categoriesAndServicesList, unitId)
                        mView.showProgress(false)
                    },
                    { t: Throwable ->
                        mView.showProgress(false)
                        t.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )
        )
    }

    /**
     * The category string goes both into the request and back to the view with the result, so the
     * view knows which category the list belongs to.
     */
    override fun getServices(unitClassId: Int, serviceCategory: String) {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getServices(
                AppPreferences.getUser()?.accessToken, unitClassId, serviceCategory
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { servicesList ->
                        mView.showServices(servicesList, unitClassId, serviceCategory)
                        mView.showProgress(false)
                    },
                    { t: Throwable ->
                        mView.showProgress(false)
                        t.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )
        )
    }

    /**
     * Nothing is started here; requests begin only through the fetch methods.
     */
    override fun subscribe() {}
}
