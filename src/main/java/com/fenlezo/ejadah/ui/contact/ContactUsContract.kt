package com.fenlezo.ejadah.ui.contact

import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.models.PostContactUsFeedback
import com.fenlezo.ejadah.ui.base.BaseContract

class ContactUsContract {

    /**
     * Calls the presenter makes back into the contact screen (activity or fragment).
     */
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showErrorMessage(error: String)
        fun showContactUs(contactUs: ContactUs)
        fun showContactUsFeedback(feedback: PostContactUsFeedback)
    }

    /**
     * One presenter serves both the activity and the fragment; the last attached view gets the
     * results.
     */
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Shows progress, then the contact details or a fixed connection error on the attached
         * view.
         */
        fun getContactUs()
        /**
         * The message text goes as body, and the sender's name comes last.
         */
        fun postContactUsFeedback(email: String, phone: String, subject: String, body: String, customerName: String)
    }
}
