/*
 * Screen that takes an email, checks it locally, and asks the presenter to send a password reset;
 * the presenter answers through the View methods to toggle the loader, show an error or show the
 * result. On success a dialog appears whose OK button goes through presenter.getActivity back to
 * showActivity, which closes this screen after one second. The presenter is attached and
 * subscribed in onCreate and unsubscribed in onDestroy, so its callbacks only target this instance
 * between those two points.
 */
package com.fenlezo.ejadah.ui.forgotpassword

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.login.LogInActivity
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_forgot_password.*
import javax.inject.Inject

class ForgotPasswordActivity : BaseActivity(),
    ForgotPasswordContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: ForgotPasswordContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so that presenter is set before attach and subscribe
        // use it below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_forgot_password)
        showToolbar(this, forgotPasswordToolbar, R.drawable.ic_back_accent)
        presenter.attach(this)
        presenter.subscribe()

        btnSubmitForgotPassword.setOnClickListener(this)

        edForgotPasswordEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The error label is hidden as soon as the field holds any text; clearing the
                // field does not show it again.
                if (s != null && s.isNotEmpty()) {
                    txtPasswordError.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun showProgress(show: Boolean) {
        showLoader(show, btnSubmitForgotPassword, forgotPasswordProgressBar)
    }

    /**
     * The passed error string is not displayed; the label always reads the fixed account-missing
     * text.
     */
    override fun showErrorMessage(error: String) {
        showLoader(false, btnSubmitForgotPassword, forgotPasswordProgressBar)
        txtPasswordError.visibility = View.VISIBLE
        txtPasswordError.text = "User account does not exist."

    }

    /**
     * The activity argument is not used here; after 1000 ms this screen finishes. The Handler is
     * bound to the current (main) thread's looper.
     */
    override fun showActivity(activity: AppCompatActivity) {
        showLoader(false, btnSubmitForgotPassword, forgotPasswordProgressBar)
        Handler().postDelayed({ finish() }, 1000)
    }

    override fun showForgotPassword(success: Success) {

        if (success.isSuccess) {
            // INVISIBLE hides the label but keeps its layout space, unlike the GONE used by the
            // text watcher.
            txtPasswordError.visibility = View.INVISIBLE
            showResetPasswordSuccessfullyDialog()
        } else {
            txtPasswordError.visibility = View.VISIBLE
            txtPasswordError.text = "User account does not exist."
        }
    }

    override fun snackBarResourceId(): Int {
        return R.id.btnSubmitForgotPassword
    }

    override fun onClick(v: View?) {
        // Only the submit button registers this listener; v!! throws if the view is ever null.
        when (v!!.id) {
            R.id.btnSubmitForgotPassword -> {
                if (edForgotPasswordEmail.length() > 0) {
                    txtPasswordError.visibility = View.INVISIBLE
                    if (Patterns.EMAIL_ADDRESS.toRegex()
                            .matches(edForgotPasswordEmail.text.toString())
                    ) {
                        presenter.forgotPassword(edForgotPasswordEmail.text.toString())
                    } else {
                        txtPasswordError.visibility = View.VISIBLE
                        txtPasswordError.text = "Please enter valid email"

                    }

                } else {
                    Snackbar.make(
                        btnSubmitForgotPassword,
                        R.string.error_forgot_password_field,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * The toolbar's home arrow acts as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the presenter's pending requests here stops their callbacks from reaching this
        // destroyed screen.
        presenter.unsubscribe()
    }

    /**
     * Confirmation dialog whose OK button dismisses it and passes a new LogInActivity instance to
     * the presenter, which only forwards it to showActivity.
     */
    private fun showResetPasswordSuccessfullyDialog() {
        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_reset_password_successfully, null)
        val sendOtpAgain = view.findViewById<TextView>(R.id.ok)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        // Only outside touches are blocked; the back key can still cancel the dialog, and then the
        // screen is not finished.
        dialog.setCanceledOnTouchOutside(false)
        sendOtpAgain.setOnClickListener {
            dialog.dismiss()
            presenter.getActivity(LogInActivity())
        }
        dialog.show()
    }
}
