/*
 * Sends sign-up, login and privacy-policy requests through ApiService on the IO scheduler and
 * hands their results to the attached view on the main thread. attach must run before any request,
 * because every request calls mView. Each request turns progress on and turns it off again on both
 * success and failure. Its disposable is added to subscriptions, which unsubscribe clears.
 */
package com.fenlezo.ejadah.ui.signup

import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.utils.getDeviceAndroidVersion
import com.fenlezo.ejadah.utils.getDeviceName
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

class SignUpPresenter @Inject constructor(
    private val apiService: ApiService
) : SignUpContract.Presenter {

    /**
     * lateinit, so any call before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: SignUpContract.View
    private val subscriptions = CompositeDisposable()

    override fun unsubscribe() {
        // clear disposes pending requests but leaves the container usable for later requests.
        subscriptions.clear()
    }

    override fun subscribe() {

    }

    override fun attach(view: SignUpContract.View) {
        mView = view
    }

    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun signUp(
        fullName: String,
        email: String,
        phoneNumber: String,
        password: String,
        rePassword: String,
        customerType: Int,
        file: File?
    ) {
        mView.showProgress(true)
        // The body is built even without a file, but it is only sent when photo is set below.
        val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), file?: File(""))
        var photo: MultipartBody.Part? = null
        if (file != null)
            // Sent under the form name ProfileImage and always typed as image/png, whatever the
            // file holds.
            photo = MultipartBody.Part.createFormData("ProfileImage", file.name, requestFile)
        // The fixed "APP" field goes along with every sign-up request.
        val d = apiService.signUp(
            RequestBody.create("text/plain".toMediaTypeOrNull(), fullName),
            RequestBody.create("text/plain".toMediaTypeOrNull(), email),
            RequestBody.create("text/plain".toMediaTypeOrNull(), phoneNumber),
            RequestBody.create("text/plain".toMediaTypeOrNull(), customerType.toString()),
            RequestBody.create("text/plain".toMediaTypeOrNull(), password),
            RequestBody.create("text/plain".toMediaTypeOrNull(), rePassword),
            photo,
            RequestBody.create("text/plain".toMediaTypeOrNull(), "APP")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                mView.showRegisteredUser(success)
                mView.showProgress(false)
            }, { error ->
                mView.showProgress(false)
                // Only HTTP errors lead to a message; other failures just hide progress.
                if (error is HttpException) {
                    val body = error.response()?.errorBody()
                    body?.let {
                        val msg = getErrorMessage(body)
                        msg?.let {
                            mView.showErrorMessage(msg)
                        }
                    }
                }
            })
        subscriptions.addAll(d)
    }

    /**
     * Reads the JSON error body, which string() consumes, so it can be read only once. "message"
     * must exist or parsing falls into the catch. The result is the first entry of
     * modelState.error, or the fixed connection text when that array is empty. For example,
     * {"message":"m","modelState":{"error":["Email taken"]}} yields "Email taken". Any parse
     * failure returns the exception's message text instead.
     */
    private fun getErrorMessage(responseBody: ResponseBody): String? {
        return try {
            val jsonObject = JSONObject(responseBody.string())
            var message = jsonObject.getString("message")
            val jsonArray = jsonObject.getJSONObject("modelState").getJSONArray("error")
            message =
                if (jsonArray.length() > 0) jsonArray.get(0).toString() else "Problem with Internet Connection"
            message
        } catch (e: Exception) {
            e.message.toString()
        }
    }

    /**
     * The device name and Android version are sent along with the credentials and token.
     */
    override fun getUser(email: String, password: String, token: String) {
        mView.showProgress(true)
        val disposable = apiService.getUser(
            email,
            password,
            token,
            getDeviceName(),
            getDeviceAndroidVersion()
        ).subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                mView.showUser(user)
                mView.showProgress(false)
            }, { error ->
                mView.showProgress(false)
                // Any failure that has a message shows the same credentials text, even when the
                // cause is not the login itself.
                if (error.message != null) {
                    mView.showErrorMessage("Incorrect email or password")
                }
            })
        subscriptions.addAll(disposable)
    }

    override fun privacyPolicyUrl() {
        mView.showProgress(true)
        val disposable = apiService.privacyPolicyUrl()
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                mView.showPrivacyPolicyUrl(result)
                mView.showProgress(false)
            }, { error ->
                mView.showProgress(false)
                if (error.message != null) {
                    mView.showErrorMessage("Can not connect to the server")
                }
            })
        subscriptions.addAll(disposable)
    }
}
