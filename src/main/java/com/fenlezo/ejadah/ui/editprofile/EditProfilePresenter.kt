/*
 * Sends profile edits and profile fetches to the API service on an IO thread and hands each result
 * back to the attached view on the Android main thread, turning the view's progress indicator on
 * before a request and off when it ends. attach must run before any other method, because mView is
 * lateinit and reading it earlier throws UninitializedPropertyAccessException. Every request's
 * disposable goes into one CompositeDisposable, which unsubscribe clears to cancel pending
 * requests. The presenter stays usable afterwards. The access token is read from stored
 * preferences at call time, so it may be null when no user is stored.
 */
package com.fenlezo.ejadah.ui.editprofile

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.utils.AppPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditProfilePresenter @Inject constructor(private val apiService: ApiService) :
    EditProfileContract.Presenter {

    /**
     * clear() disposes what it holds but still accepts new additions, so later requests after
     * unsubscribe are tracked as normal.
     */
    private val subscriptions = CompositeDisposable()
    private lateinit var mView: EditProfileContract.View

    override fun subscribe() {

    }

    override fun unsubscribe() {
        subscriptions.clear()
    }

    override fun attach(view: EditProfileContract.View) {
        this.mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getUser(user: User) {
        mView.showUser(user)
    }

    /**
     * Both branches send the name and phone as text/plain parts; they differ only in the last
     * argument, null when no file is given, otherwise an image part built from the file.
     */
    override fun updateProfile(fullName: String, phoneNumber: String, file: File?) {
        mView.showProgress(true)
        if (file == null) {
            subscriptions.addAll(
                apiService.updateProfile(
                    AppPreferences.getUser()?.accessToken,
                    RequestBody.create("text/plain".toMediaTypeOrNull(), fullName),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), phoneNumber),
                    null
                )
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ success ->
                        mView.showUpdatedProfile(success)
                        // Progress is hidden only after the view has shown the result, in both the
                        // success and error paths.
                        mView.showProgress(false)
                    }, { error ->
                        mView.showProgress(false)
                        // The error text is shown only when the throwable carries a non-null
                        // message, and it is always the same fixed text, not that message.
                        error.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    })
            )
        } else {
            // The part is labelled image/png whatever the file's real format, under the form field
            // "File" with the file's own name, for example "avatar.jpg".
            val requestBody = RequestBody.create("image/png".toMediaTypeOrNull(), file)
            val body = MultipartBody.Part.createFormData("File", file.name, requestBody)
            subscriptions.addAll(
                apiService.updateProfile(
                    AppPreferences.getUser()?.accessToken,
                    RequestBody.create("text/plain".toMediaTypeOrNull(), fullName),
                    RequestBody.create("text/plain".toMediaTypeOrNull(), phoneNumber),
                    body
                )
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ success ->
                        mView.showUpdatedProfile(success)
                        mView.showProgress(false)
                    }, { error ->
                        mView.showProgress(false)
                        error.message?.let {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    })
            )
        }
    }

    /**
     * Fetches the current profile with the stored token, using the same progress and error
     * handling as updateProfile.
     */
    override fun getProfileDetails() {
        mView.showProgress(true)
        subscriptions.addAll(
            apiService.getProfileDetails(AppPreferences.getUser()?.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mView.showProfileDetails(response)
                    mView.showProgress(false)
                }, { error ->
                    mView.showProgress(false)
                    error.message?.let {
                        mView.showErrorMessage("Can not connect to the server")
                    }
                })
        )
    }


}
