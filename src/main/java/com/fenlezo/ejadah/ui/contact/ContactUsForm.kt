/*
 * Binds the contact screen's views under root. On creation it prefills the sender fields and wires
 * the send button; send checks the input locally before asking the presenter to post, and the show
 * methods render the presenter's replies. Every snackbar is anchored to the send button. The host
 * forwards its ContactUsContract.View calls here, and the form keeps no state beyond the views it
 * looked up.
 */
package com.fenlezo.ejadah.ui.contact

import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.models.PostContactUsFeedback
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.showLoader
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

/**
 * The contact details and the message form, laid out by fragment_contact_us under root; used by
 * both ContactUsActivity and ContactUsFragment.
 */
internal class ContactUsForm(private val root: View, private val presenter: ContactUsContract.Presenter) {

    /**
     * Views are looked up once, so root must already contain these ids when the form is built.
     */
    private val name = root.findViewById<TextInputEditText>(R.id.edContactUsName)
    private val email = root.findViewById<TextInputEditText>(R.id.edContactUsEmail)
    private val phone = root.findViewById<TextInputEditText>(R.id.edContactUsPhone)
    private val subject = root.findViewById<TextInputEditText>(R.id.edContactUsSubject)
    private val message = root.findViewById<TextInputEditText>(R.id.edContactUsMessage)
    private val send = root.findViewById<Button>(R.id.btnContactUsSend)
    private val progressBar = root.findViewById<ProgressBar>(R.id.contactUsProgressBar)

    init {
        // A stored user's details fill the sender fields.
        AppPreferences.user?.customer?.let {
            name.setText(it.fullName)
            email.setText(it.email)
            phone.setText(it.phoneNumber)
        }
        send.setOnClickListener { send() }
    }

    private fun send() {
        // length() counts characters, so a field that holds only spaces passes this check.
        if (name.length() == 0 || email.length() == 0 || phone.length() == 0 || subject.length() == 0 || message.length() == 0) {
            // An empty field stops the send before the address is checked, so each tap shows only
            // one message.
            Snackbar.make(send, R.string.error_contact_us_fields, Snackbar.LENGTH_SHORT).show()
        } else if (!Patterns.EMAIL_ADDRESS.toRegex().matches(email.text.toString())) {
            Snackbar.make(send, R.string.error_email_validation, Snackbar.LENGTH_SHORT).show()
        } else {
            // The presenter takes the message body fourth and the name last, which is not the
            // order in which the fields are read.
            presenter.postContactUsFeedback(
                email.text.toString(), phone.text.toString(), subject.text.toString(),
                message.text.toString(), name.text.toString()
            )
        }
    }

    fun showProgress(show: Boolean) {
        showLoader(show, send, progressBar)
    }

    fun showErrorMessage(error: String) {
        Snackbar.make(send, error, Snackbar.LENGTH_SHORT).show()
    }

    fun showContactUs(contactUs: ContactUs) {
        root.findViewById<TextView>(R.id.txtContactUsLocation).text = contactUs.location
        root.findViewById<TextView>(R.id.txtContactUsPhone).text = contactUs.phoneNumber
        root.findViewById<TextView>(R.id.txtContactUsMobile).text = contactUs.mobileNumber
        root.findViewById<TextView>(R.id.txtContactUsEmail).text = contactUs.email
        root.findViewById<TextView>(R.id.txtContactUsWebsite).text = contactUs.website
    }

    fun showContactUsFeedback(feedback: PostContactUsFeedback) {
        if (feedback.isSuccess) {
            // On success only subject and message are cleared, so the sender details stay for
            // another message.
            subject.text = null
            message.text = null
            Snackbar.make(send, R.string.contact_us_sent, Snackbar.LENGTH_SHORT).show()
        } else if (!feedback.errors.isNullOrEmpty()) {
            // Server errors are joined with ", ", the default separator of joinToString.
            Snackbar.make(send, feedback.errors.joinToString { it }, Snackbar.LENGTH_SHORT).show()
        } else {
            // When there are no errors, the server's message is shown, or a local fallback text if
            // that message is null.
            Snackbar.make(send, feedback.message ?: root.context.getString(R.string.error_contact_us_send), Snackbar.LENGTH_SHORT).show()
        }
    }
}
