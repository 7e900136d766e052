/*
 * Shows a three-face rating screen for a service order and sends the chosen face's feedback type
 * id, the order number and a comment through the injected presenter. The View callbacks
 * showCustomerFeedbackTypes and showExtras store the type ids in the face tags and the order
 * number in ordersStatus. Face taps keep one face selected, and submit posts the selected face's
 * tag. The result callback clears the form, then either closes with RESULT_OK after a dialog or
 * shows the errors in a snackbar.
 */
package com.fenlezo.ejadah.ui.rating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerFeedback
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_rating.*
import javax.inject.Inject

class RatingActivity : BaseActivity(), RatingContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: RatingContract.Presenter

    /**
     * Order number sent with every post; it stays 0 unless showExtras finds a "RatingActivity"
     * extra.
     */
    var ordersStatus = 0
    override fun showErrorMessage(error: String) {
        Snackbar.make(btnRatingSubmit, error, Snackbar.LENGTH_SHORT).show()
    }

    override fun snackBarResourceId(): Int {
        return R.id.btnRatingSubmit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything reads presenter, which is lateinit and would throw if
        // read first.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_rating)
        showToolbar(this, findViewById(R.id.ratingStatusToolbar), R.drawable.ic_back_accent)


        // The presenter gets this view before the feedback-type and extras requests are made;
        // onDestroy calls unsubscribe as the matching teardown.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getCustomerFeedbackTypes()
        presenter.getExtras(intent)
        imgRatingHappy.setOnClickListener(this)
        imgRatingNormal.setOnClickListener(this)
        imgRatingSad.setOnClickListener(this)
        btnRatingSubmit.setOnClickListener(this)

        // Happy starts selected, so submitting without a tap posts the happy rating once
        // showCustomerFeedbackTypes has set its tag.
        imgRatingHappy.setImageDrawable(resources.getDrawable(R.drawable.ic_face_1_selected))
        imgRatingHappy.isSelected = true

    }


    override fun showProgress(show: Boolean) {
        showLoader(show, btnRatingSubmit, ratingProgressBar)
    }

    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity.javaClass))
    }

    /**
     * Parses the string extra keyed "RatingActivity", so "1024" becomes 1024; with no extras or no
     * such key, ordersStatus keeps its value.
     */
    override fun showExtras(intent: Intent) {
        intent.extras?.let {
            it.getString("RatingActivity")?.let {
                ordersStatus = it!!.toInt()
            }
        }
    }

    /**
     * Stores each type's id in the matching face's tag, which submit casts back to Int. A type
     * missing from the list leaves that face's tag null, so submitting with it selected posts
     * nothing; a repeated type overwrites the earlier id.
     */
    override fun showCustomerFeedbackTypes(customerFeedbackList: List<CustomerFeedback>) {

        for (customerFeedback in customerFeedbackList) {
            if (customerFeedback.customerFeedbackType == "HAPPY") {
                imgRatingHappy.tag = customerFeedback.customerFeedbackTypeId as Int
            }

            if (customerFeedback.customerFeedbackType == "NEUTRAL") {
                imgRatingNormal.tag = customerFeedback.customerFeedbackTypeId as Int
            }

            if (customerFeedback.customerFeedbackType == "UNHAPPY") {
                imgRatingSad.tag = customerFeedback.customerFeedbackTypeId as Int
            }

        }
    }

    /**
     * Resets every face to unselected and clears the comment whatever the outcome, so another
     * submit posts nothing until a face is tapped.
     */
    override fun showCustomerFeedback(isSuccess: Success) {
        imgRatingHappy.setImageResource(R.drawable.rate_service_smile_unselected)
        imgRatingNormal.setImageResource(R.drawable.rate_service_normal_unselected)
        imgRatingSad.setImageResource(R.drawable.rate_service_sad_unselected)

        imgRatingHappy.isSelected = false
        imgRatingNormal.isSelected = false
        imgRatingSad.isSelected = false

        edRatingComment.setText(null)

        // Pressing Ok sets RESULT_OK for the caller and finishes the activity.
        if (isSuccess.isSuccess) {
            AlertDialog.Builder(this)
                .setTitle("Success")
                .setMessage("Thank you for your feedback. We Appreciate your time and inputs that will actively use to serve you better")
                .setPositiveButton("Ok") { dialog, which ->
                    setResult(Activity.RESULT_OK)
                    dialog.dismiss()
                    finish()
                }.show()
        } else {
            // Errors take priority over the message; joinToString uses its default separator, so
            // ["a", "b"] shows as "a, b".
            if (isSuccess.errors.size > 0)
                Snackbar.make(
                    btnRatingSubmit,
                    isSuccess.errors.joinToString { it },
                    Snackbar.LENGTH_SHORT
                ).show()
            else
                Snackbar.make(
                    btnRatingSubmit,
                    isSuccess.message,
                    Snackbar.LENGTH_SHORT
                ).show()
        }
    }

    /**
     * Each face tap swaps drawables and flags so only that face is selected; submit reads those
     * flags and tags.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.imgRatingHappy -> {
                imgRatingHappy.setImageDrawable(resources.getDrawable(R.drawable.ic_face_1_selected))
                imgRatingNormal.setImageDrawable(resources.getDrawable(R.drawable.ic_face_2))
                imgRatingSad.setImageDrawable(resources.getDrawable(R.drawable.ic_face_3))
                imgRatingHappy.isSelected = true
                imgRatingNormal.isSelected = false
                imgRatingSad.isSelected = false
            }

            R.id.imgRatingNormal -> {
                imgRatingHappy.setImageDrawable(resources.getDrawable(R.drawable.ic_face_1))
                imgRatingNormal.setImageDrawable(resources.getDrawable(R.drawable.ic_face_2_selected))
                imgRatingSad.setImageDrawable(resources.getDrawable(R.drawable.ic_face_3))
                imgRatingHappy.isSelected = false
                imgRatingNormal.isSelected = true
                imgRatingSad.isSelected = false
            }

            R.id.imgRatingSad -> {
                imgRatingHappy.setImageDrawable(resources.getDrawable(R.drawable.ic_face_1))
                imgRatingNormal.setImageDrawable(resources.getDrawable(R.drawable.ic_face_2))
                imgRatingSad.setImageDrawable(resources.getDrawable(R.drawable.ic_face_3_selected))
                imgRatingHappy.isSelected = false
                imgRatingNormal.isSelected = false
                imgRatingSad.isSelected = true
            }
            R.id.btnRatingSubmit -> {
                // A selected face with a known tag posts once with the fixed page name "Home"; as
                // only one face is selected at a time, at most one post is made.
                if (imgRatingHappy.isSelected && imgRatingHappy.tag != null) {
                    presenter.postCustomerFeedback(
                        imgRatingHappy.tag as Int,
                        ordersStatus,
                        edRatingComment.text.toString(),
                        "Home"
                    )
                }

                if (imgRatingNormal.isSelected && imgRatingNormal.tag != null) {
                    presenter.postCustomerFeedback(
                        imgRatingNormal.tag as Int,
                        ordersStatus,
                        edRatingComment.text.toString(),
                        "Home"
                    )
                }

                // An unhappy rating is only sent together with a comment
                if (imgRatingSad.isSelected && imgRatingSad.tag != null) {
                    // Any non-empty text passes, so a comment of two spaces (length 2) is sent.
                    if (edRatingComment.text.toString().length > 0) {
                        presenter.postCustomerFeedback(
                            imgRatingSad.tag as Int,
                            ordersStatus,
                            edRatingComment.text.toString(),
                            "Home"
                        )
                    } else {
                        edRatingComment.error = "Please leave a comment!"
                    }

                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports android.R.id.home and is handled like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }
}
