/*
 * Fetches and deletes the stored user's units through ApiService on the IO scheduler and hands the
 * results to the attached view on the main thread. Every method touches mView, so attach must be
 * called before any other. Each request's disposable is kept in one CompositeDisposable, which
 * unsubscribe clears. subscribe does nothing.
 */
package com.fenlezo.ejadah.ui.manageunits

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ManageUnitsPresenter @Inject constructor(private val apiService: ApiService) : ManageUnitsContract.Presenter {

    /**
     * clear disposes pending requests but keeps the container usable, so requests made after
     * unsubscribe are still tracked.
     */
    private val subscriptions = CompositeDisposable()
    private lateinit var mView: ManageUnitsContract.View

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun subscribe() {

    }

    override fun attach(view: ManageUnitsContract.View) {
        this.mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getManageUnitsList(recyclerView: RecyclerView) {
        mView.showManageUnitsList(recyclerView)
    }

    override fun getCustomerUnits() {

        // With no stored user the call does nothing: no progress, no request and no error.
        val user = AppPreferences.getUser()
        user?.let {

            mView.showProgress(true)
            val disposable: Disposable =
                    apiService.getCustomerUnits(user.accessToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { customerUnits ->
                                        mView.showCustomerUnits(customerUnits.toMutableList())
                                        mView.showProgress(false)
                                    },
                                    {
                                        mView.showProgress(false)
                                        // The error text is fixed; the throwable's message only
                                        // decides whether it is shown, so an error with a null
                                        // message just hides the progress.
                                        it.message?.let {
                                            mView.showErrorMessage("Can not connect to the server")
                                        }
                                    }
                            )
            subscriptions.addAll(disposable)
        }
    }

    override fun deleteCustomerUnit(unitID: Int) {
        mView.showProgress(true)
        // Unlike getCustomerUnits, the request is sent even when no user is stored, passing a null
        // token.
        val user = AppPreferences.getUser()

        val disposable: Disposable =
                apiService.deleteCustomerUnit(user?.accessToken, unitID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The response is passed on, although the view shows only a fixed
                            // confirmation.
                            mView.showDeletedCustomerUnit(it)
                            mView.showProgress(false)

                        },
                                {
                                    mView.showProgress(false)
                                    it.message?.let {
                                        mView.showErrorMessage("Can not connect to the server")
                                    }
                                })
        subscriptions.addAll(disposable)
    }
}
