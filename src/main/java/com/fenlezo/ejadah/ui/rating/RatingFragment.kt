/*
 * Shows a three-face rating screen (happy, neutral, unhappy) with a comment box, and sends the
 * chosen rating through an injected presenter. When the view is created, the fragment attaches
 * itself to the presenter and asks for the feedback types. As they arrive, each type's id is
 * stored as the tag of the matching face image, and the submit click later reads that tag back as
 * the id to post. The current choice lives only in the images' isSelected flags, which face clicks
 * keep to one face and every submit result clears. Injection in onAttach must come before
 * onViewCreated uses the presenter.
 */
package com.fenlezo.ejadah.ui.rating

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerFeedback
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.utils.showLoader
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class RatingFragment : Fragment(), RatingContract.View, View.OnClickListener {

    /**
     * Set by AndroidSupportInjection in onAttach; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: RatingContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_rating, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede the calls below, because the presenter reports back through the view stored
        // here, and getCustomerFeedbackTypes calls showProgress on it at once.
        presenter.attach(this)

        presenter.subscribe()

        // Answered asynchronously on the main thread through showCustomerFeedbackTypes, which
        // fills the face tags; until then the tags are null and submit returns without posting.
        presenter.getCustomerFeedbackTypes()

        // All four clickable views share this fragment as listener, and onClick tells them apart
        // by view id.
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad)
            .setOnClickListener(this)

        requireView().findViewById<Button>(R.id.btnRatingSubmit)
            .setOnClickListener(this)

        // Default is select "Happy"
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy)
            .setImageResource(R.drawable.rate_service_smile_selected)

        // onClick reads this flag on submit, so the selected drawable alone would not count as a
        // choice.
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).isSelected = true
    }

    /**
     * Injects before super.onAttach so the presenter is set before any later lifecycle callback
     * touches it.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun showErrorMessage(error: String) {
    }

    override fun showActivity(activity: AppCompatActivity) {
    }


    /**
     * Passes the submit button and progress bar to showLoader; the presenter calls this with true
     * when a request starts and false when it ends, on success or error.
     */
    override fun showProgress(show: Boolean) {
        showLoader(
            show,
            requireView().findViewById(R.id.btnRatingSubmit),
            requireView().findViewById(R.id.ratingProgressBar)
        )
    }

    override fun showExtras(intent: Intent) {
        intent.extras
    }

    /**
     * Matches the type strings exactly, so any other type is ignored, and a type listed twice
     * keeps the later id. Example: [HAPPY→1, NEUTRAL→2, UNHAPPY→3] tags the happy face 1, the
     * normal face 2 and the sad face 3.
     */
    override fun showCustomerFeedbackTypes(customerFeedbackList: List<CustomerFeedback>) {

        for (customerFeedback in customerFeedbackList) {
            if (customerFeedback.customerFeedbackType == "HAPPY") {
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).tag =
                    customerFeedback.customerFeedbackTypeId
            }

            if (customerFeedback.customerFeedbackType == "NEUTRAL") {
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal).tag =
                    customerFeedback.customerFeedbackTypeId
            }
            if (customerFeedback.customerFeedbackType == "UNHAPPY") {
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad).tag =
                    customerFeedback.customerFeedbackTypeId
            }
        }
    }

    /**
     * Whatever the outcome, resets all faces to unselected and clears the comment. After this no
     * face is selected, so submit posts nothing until a face is tapped again. Success shows a
     * dialog; failure shows a snackbar anchored to the submit button.
     */
    override fun showCustomerFeedback(isSuccess: Success) {

        // refresh view
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy)
            .setImageResource(R.drawable.rate_service_smile_unselected)
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal)
            .setImageResource(R.drawable.rate_service_normal_unselected)
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad)
            .setImageResource(R.drawable.rate_service_sad_unselected)

        requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).isSelected = false
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal).isSelected = false
        requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad).isSelected = false
        requireView().findViewById<TextInputEditText>(R.id.edRatingComment).setText(null)

        if (isSuccess.isSuccess) {
            // The dialog needs a context, so it is skipped if the fragment has already been
            // detached.
            if (context != null) {
                AlertDialog.Builder(context!!)
                    .setTitle("Success")
                    .setMessage("Feedback successfully sent")
                    .setPositiveButton("Ok", fun(dialog: DialogInterface, _: Int) {
                        dialog.dismiss()
                    })
                    .show()
            }
        } else {

            // Errors take precedence over the message; joinToString uses ", " by default, so ["a",
            // "b"] shows as "a, b".
            if (isSuccess.errors.size > 0) {
                Snackbar.make(
                    requireView().findViewById<Button>(R.id.btnRatingSubmit),
                    isSuccess.errors.joinToString { it },
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                Snackbar.make(
                    requireView().findViewById<Button>(R.id.btnRatingSubmit),
                    isSuccess.message,
                    Snackbar.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Submit checks each face in turn, and since face clicks leave at most one flag set, at most
     * one post is made. A missing or non-Int tag ends the click without posting. The service order
     * number is always 0 and the page name always "Home".
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnRatingSubmit -> {
                if (requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).isSelected) {
                    val customerFeedbackTypeId =
                        requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).tag as? Int ?: return
                    val serviceOrderNo = 0
                    presenter.postCustomerFeedback(
                        customerFeedbackTypeId,
                        serviceOrderNo,
                        requireView().findViewById<TextInputEditText>(R.id.edRatingComment).text.toString(),
                        "Home"
                    )
                }

                if (requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal).isSelected) {
                    val customerFeedbackTypeId =
                        requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal).tag as? Int ?: return
                    val serviceOrderNo = 0
                    presenter.postCustomerFeedback(
                        customerFeedbackTypeId,
                        serviceOrderNo,
                        requireView().findViewById<TextInputEditText>(R.id.edRatingComment).text.toString(),
                        "Home"
                    )
                }

                if (requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad).isSelected) {
                    val customerFeedbackTypeId =
                        requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad).tag as? Int ?: return
                    val serviceOrderNo = 0
                    // An unhappy rating requires a comment
                    if (requireView().findViewById<TextInputEditText>(R.id.edRatingComment).text.toString().isNotEmpty()
                    ) {
                        presenter.postCustomerFeedback(
                            customerFeedbackTypeId, serviceOrderNo,
                            requireView().findViewById<TextInputEditText>(R.id.edRatingComment).text.toString(),
                            "Home"
                        )
                    } else {
                        // The error is shown on the comment field and nothing is posted; the
                        // selection is kept, so the user can type and submit again.
                        requireView().findViewById<TextInputEditText>(R.id.edRatingComment)
                            .setError("Please leave a comment!")
                    }
                }
            }

            // Each face branch sets its own selected drawable and flag and clears the other two,
            // so exactly one face is selected afterwards.
            R.id.imgRatingHappy -> {
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy)
                    .setImageResource(R.drawable.rate_service_smile_selected)
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal)
                    .setImageResource(R.drawable.rate_service_normal_unselected)
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad)
                    .setImageResource(R.drawable.rate_service_sad_unselected)

                requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).isSelected = true
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal).isSelected = false
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad).isSelected = false
            }

            R.id.imgRatingNormal -> {
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy)
                    .setImageResource(R.drawable.rate_service_smile_unselected)
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal)
                    .setImageResource(R.drawable.rate_service_normal_selected)
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad)
                    .setImageResource(R.drawable.rate_service_sad_unselected)

                requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).isSelected = false
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal).isSelected = true
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad).isSelected = false
            }

            R.id.imgRatingSad -> {
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy)
                    .setImageResource(R.drawable.rate_service_smile_unselected)
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal)
                    .setImageResource(R.drawable.rate_service_normal_unselected)
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad)
                    .setImageResource(R.drawable.rate_service_sad_selected)

                requireView().findViewById<AppCompatImageView>(R.id.imgRatingHappy).isSelected = false
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingNormal).isSelected = false
                requireView().findViewById<AppCompatImageView>(R.id.imgRatingSad).isSelected = true
            }
        }
    }

    /**
     * Clears the presenter's pending requests so late responses are not delivered to a view that
     * no longer exists, since their callbacks call requireView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unsubscribe()
    }

    companion object {
        fun newInstance() =
            RatingFragment()

    }
}
