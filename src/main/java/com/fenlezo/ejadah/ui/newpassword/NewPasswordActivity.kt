/*
 * Screen where the stored user changes their password. It checks the three fields on the device,
 * then passes them to the injected presenter, which calls the API and reports back through the
 * view methods here. When the change succeeds, a snackbar shows and the screen closes a second
 * later. Failures appear as field errors or snackbars.
 */
package com.fenlezo.ejadah.ui.newpassword

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.profile.ProfileActivity
import com.fenlezo.ejadah.utils.showToolbar
import com.fenlezo.ejadah.utils.showLoader
import com.google.android.material.snackbar.Snackbar

import dagger.android.AndroidInjection

import kotlinx.android.synthetic.main.activity_new_password.*

import javax.inject.Inject

class NewPasswordActivity: BaseActivity(), NewPasswordContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: NewPasswordContract.Presenter

    //region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the lateinit presenter is set before it is attached below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_password)

        showToolbar(this, newPasswordToolbar, R.drawable.ic_back_accent)

        // The presenter keeps this view and calls back into it when a request finishes, so this
        // must happen before any click.
        presenter.attach(this)
        presenter.subscribe()

        btnSubmitNewPassword.setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the presenter's subscriptions disposes any pending request, so its callbacks no
        // longer reach this finished activity.
        presenter.unsubscribe()
    }
    override fun snackBarResourceId() = R.id.btnSubmitNewPassword
    //endregion

    //region View Functions
    override fun showProgress(show: Boolean) {
        showLoader(show, btnSubmitNewPassword, newPasswordProgressBar)
    }

    /**
     * The presenter sends this for any failed request, and the text is shown on the
     * current-password field.
     */
    override fun showErrorMessage(error: String) {
        showLoader(false, btnSubmitNewPassword, newPasswordProgressBar)
        edCurrentPassword.error = error
    }

    /**
     * The activity argument is not used; the screen finishes one second after the loader is
     * hidden, so the success snackbar stays visible for that second.
     */
    override fun showActivity(activity: AppCompatActivity) {
        showLoader(false, btnSubmitNewPassword, newPasswordProgressBar)
        Handler().postDelayed({
            finish()
        }, 1000)
    }

    /**
     * On success the server message is shown and the presenter is asked to close the screen;
     * otherwise the errors are joined with ", ", or the message is shown if the list is empty.
     */
    override fun showChangePassword(success: Success) {
        when {
            success.isSuccess -> {
                Snackbar.make(btnSubmitNewPassword, success.message, Snackbar.LENGTH_SHORT).show()
                presenter.getActivity(ProfileActivity())
            }
            success.errors.isNotEmpty() -> Snackbar.make(btnSubmitNewPassword, success.errors.joinToString { it }, Snackbar.LENGTH_SHORT).show()
            else -> Snackbar.make(btnSubmitNewPassword, success.message, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.btnSubmitNewPassword -> {
                    // The checks stop at the first failure: all fields non-empty, then new equals
                    // confirm, then at least 8 characters; "abc12345" twice passes, "abc1234"
                    // twice fails only the length check.
                    if (edCurrentPassword.length() > 0 && edNewPassword.length() > 0 && edNewConfirmPassword.length() > 0) {
                        if (edNewConfirmPassword.text.toString() == edNewPassword.text.toString()) {
                            if (edNewPassword.text.toString().length >= 8 && edNewConfirmPassword.text.toString().length >= 8) {
                                presenter.changePassword(edCurrentPassword.text.toString(),
                                    edNewPassword.text.toString(),
                                    edNewConfirmPassword.text.toString())
                            } else {
                                edNewPassword.error = "Password must be at least 8 characters long!"
                                edNewConfirmPassword.error = "Password must be at least 8 characters long!"
                            }
                        } else {
                            edNewPassword.error = "New Password and Confirm Password do not match!"
                            edNewConfirmPassword.error = "Confirm Password and New Password do not match!"
                        }
                    } else {
                        // If any field is empty, all three get an error, including fields that
                        // were filled.
                        edCurrentPassword.error = "Please enter your old password!"
                        edNewPassword.error = "Please enter your new password!"
                        edNewConfirmPassword.error = "Please enter your confirm password!"
                    }
            }
        }
    }
    //endregion

    //region OverRide Options
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow arrives as android.R.id.home and acts like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    //endregion
}
