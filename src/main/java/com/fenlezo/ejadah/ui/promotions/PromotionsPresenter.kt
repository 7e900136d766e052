/*
 * Loads customer types and promotions from ApiService with RxJava, running each network call on
 * the io scheduler and delivering results to the attached view on the Android main thread. attach
 * must be called first, since every method goes through the lateinit view. Each request shows
 * progress, then either passes the data on and hides progress, or hides progress and reports a
 * fixed connection message. All requests share one CompositeDisposable, which unsubscribe empties.
 */
package com.fenlezo.ejadah.ui.promotions

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PromotionsPresenter @Inject constructor(
     private val apiService: ApiService
) : PromotionsContract.Presenter {
    override fun unsubscribe() {
        // clear disposes in-flight requests but leaves the container usable, so later requests can
        // still be added after the view is recreated.
        subscriptions.clear()
    }

    private lateinit var mView: PromotionsContract.View
    private val subscriptions = CompositeDisposable()


    override fun subscribe() {

    }

    override fun attach(view: PromotionsContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getPromotionsList(recyclerView: RecyclerView) {
        mView.showPromotionsList(recyclerView)
    }

    override fun getUnitTypes() {
        mView.showProgress(true)
        // If no user is stored, a null token is passed to the API call unchanged.
        val user = AppPreferences.user
        subscriptions.addAll(
            apiService.getUnitTypes(
                user?.accessToken
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { units ->
                        mView.showUnitTypes(units)
                        // Progress is hidden only after the view has received the data.
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        // The message is shown only when the throwable has a non-null message; an
                        // error without one just hides the progress bar.
                        error.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    })
        )
    }

    /**
     * typeId is passed back with the results so the view receives the type it asked for.
     */
    override fun getAllPromotions(typeId: Int) {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getAllPromotions(typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { promotions ->
                        mView.showAllPromotions(promotions, typeId)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        error.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    })
        )
    }
}
