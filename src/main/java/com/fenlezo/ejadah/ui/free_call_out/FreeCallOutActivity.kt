/*
 * Screen where the user picks a service for a service order, adds notes and submits a request.
 * onCreate injects and attaches the presenter, reads the intent extras and builds the service
 * list; an order-number extra triggers presenter.getServices, whose answer arrives through
 * setServicesList. Picking a list item stores its serviceId, and submit hands that id and the
 * notes to the presenter. The presenter answers through showProgress, showErrorMessage and
 * showSuccess, and the success dialog ends the screen with RESULT_OK.
 */
package com.fenlezo.ejadah.ui.free_call_out

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ServiceCallOut
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity
import com.fenlezo.ejadah.utils.showOrHideListGrey
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_free_call_out.*
import javax.inject.Inject

class FreeCallOutActivity : AppCompatActivity(), FreeCallOutContract.View {
    @Inject
    lateinit var presenter: FreeCallOutContract.Presenter
    /**
     * Stays -1 unless SERVICE_ORDER_NUMBER_EXTRA is present.
     */
    private var serviceOrderNumber = -1
    private var serviceOrderName = ""
    private var serviceAppointmentNumber = -1
    private var serviceAppointmentDuration = 1.0f
    private var serviceAppointmentSkills: String? = null
    private var serviceAppointmentZone: String? = null
    /**
     * Only selects the fallback error text in showErrorMessage; open never puts this extra, so a
     * launch through open leaves it false.
     */
    private var serviceFreeCallOut = false
    lateinit var serviceCategoryServiceAdapter: FreeCallOutServiceAdapter
    /**
     * -1 means no service has been picked yet; the submit handler checks for it.
     */
    private var serviceId: Int = -1
    /**
     * Request code for activities started by showActivity, separate from the companion's 1111 and
     * 1232.
     */
    private val requestCode = 2002
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_call_out)
        showToolbar(rescheduleAppointmentToolbar, R.drawable.ic_back_accent)
        rescheduleAppointmentToolbar.setNavigationOnClickListener { super.onBackPressed() }
        // The presenter is attached before getExtraFromIntent, because that method may call
        // presenter.getServices.
        presenter.attach(this)
        getExtraFromIntent()
        // serviceCategoryServiceAdapter is lateinit and assigned only here, so setServicesList
        // must not reach it before this call.
        setupServiceRecyclerView()
        setupClickListeners()
        initViews()
    }

    private fun initViews() {

    }

    private fun setupClickListeners() {
        edFreeCallOutSelectService.setOnClickListener {
            rcVFreeCallOutSelectService.showOrHideListGrey(edFreeCallOutSelectService)
        }
        btnFreeCallOutSubmit.setOnClickListener {
            // Trimmed notes are sent even when empty; only the service choice is required.
            val notes = edNotes.text.toString().trim()
            if (serviceId != -1) {
                presenter.onSubmitClicked(serviceId, notes)
            } else {
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("Please select service")
                    .setPositiveButton("Ok") { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
        }
        placeOrderTv.setOnClickListener{
            presenter.getActivity(ServiceCategoryActivity())
        }

    }

    override fun showActivity(activity: AppCompatActivity) {
        // Only the class of the passed instance is used: the system creates a fresh activity of
        // that class, started for result with code 2002.
        startActivityForResult(Intent(this,activity.javaClass), requestCode)
    }
    private fun setupServiceRecyclerView() {
        rcVFreeCallOutSelectService.layoutManager = LinearLayoutManager(this)
        // Runs when an item is chosen: it shows the service name in the field, keeps its id for
        // submit and calls showOrHideListGrey on the list again.
        serviceCategoryServiceAdapter = FreeCallOutServiceAdapter(this) { appointmentService ->
            edFreeCallOutSelectService.setText(appointmentService.service)
            serviceId = appointmentService.serviceId
            rcVFreeCallOutSelectService.showOrHideListGrey(edFreeCallOutSelectService)
        }
        rcVFreeCallOutSelectService.isNestedScrollingEnabled = false
        rcVFreeCallOutSelectService.adapter = serviceCategoryServiceAdapter

    }

    override fun setServicesList(list: List<ServiceCallOut>) {
        serviceCategoryServiceAdapter.setServicesList(list)
    }

    private fun getExtraFromIntent() {
        // Each extra is read only when present, so a missing one keeps its default, e.g. no
        // duration extra leaves serviceAppointmentDuration at 1.0.
        if (intent.hasExtra(SERVICE_ORDER_NUMBER_EXTRA)) {
            serviceOrderNumber = intent?.extras!!.getInt(SERVICE_ORDER_NUMBER_EXTRA)
            tv_service_order_number.text = "Service order Number: $serviceOrderNumber"
            // Services are requested only when an order number came in, so without it the list
            // stays empty and submit can only show the "select service" dialog.
            presenter.getServices(serviceOrderNumber)
        }
        if (intent.hasExtra(SERVICE_APPOINTMENT_NUMBER_EXTRA)) {
            serviceAppointmentNumber = intent?.extras!!.getInt(SERVICE_APPOINTMENT_NUMBER_EXTRA)
        }
        if (intent.hasExtra(SERVICE_ORDER_NAME_EXTRA)) {
            serviceOrderName =
                intent?.extras!!.getString(SERVICE_ORDER_NAME_EXTRA, "")
        }
        if (intent.hasExtra(SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA)) {
            serviceAppointmentDuration = intent?.extras!!.getFloat(SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA)
        }
        if (intent.hasExtra(SERVICE_APPOINTMENT_SKILLS_EXTRA)) {
            // If the key is present but holds null, the !! throws.
            serviceAppointmentSkills =
                intent?.extras!!.getString(SERVICE_APPOINTMENT_SKILLS_EXTRA)!!
        }
        if (intent.hasExtra(SERVICE_APPOINTMENT_ZONE_EXTRA)) {
            serviceAppointmentZone = intent?.extras!!.getString(SERVICE_APPOINTMENT_ZONE_EXTRA)!!
        }
        if (intent.hasExtra(SERVICE_APPOINTMENT_FREE_CALL_EXTRA)) {
            serviceFreeCallOut = intent?.extras!!.getBoolean(SERVICE_APPOINTMENT_FREE_CALL_EXTRA)
        }

    }

    /**
     * The transparent view is shown and hidden together with the progress bar.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            rescheduleAppointmentProgressBar.visibility = View.VISIBLE
            serviceCategoryTransparentView.visibility = View.VISIBLE
        } else {
            rescheduleAppointmentProgressBar.visibility = View.GONE
            serviceCategoryTransparentView.visibility = View.GONE
        }
    }

    override fun showErrorMessage(messageError: String?) {
        var message = messageError
        // A null or empty message falls back to a string resource: error_book_free_appointment
        // when serviceFreeCallOut is true, otherwise error_reschedule.
        if (message.isNullOrEmpty()) {
            message =
                getString(if (serviceFreeCallOut) R.string.error_book_free_appointment else R.string.error_reschedule)
        }
        // Hides the progress indicator here, so the caller does not have to hide it before
        // reporting an error.
        showProgress(false)
        Snackbar.make(btnFreeCallOutSubmit, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showSuccess(serviceOrderNumber: Int) {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage("Service Order #$serviceOrderNumber Has been created successfully")
            .setPositiveButton("Ok") { dialog, _ ->
                dialog.dismiss()
                // The result intent carries no data; the caller can learn of success only from
                // RESULT_OK.
                setResult(RESULT_OK, Intent())
                finish()
            }.show()

    }

    companion object {
        /**
         * open uses this code; FREE_CALL_APPOINTMENT_REQUEST_NUMBER is not used in this file.
         */
        const val RESCHEDULE_APPOINTMENT_REQUEST_NUMBER = 1111
        const val FREE_CALL_APPOINTMENT_REQUEST_NUMBER = 1232
        const val SERVICE_ORDER_NUMBER_EXTRA = "serviceOrderNumber"
        const val SERVICE_ORDER_NAME_EXTRA = "serviceOrderName"
        const val SERVICE_APPOINTMENT_NUMBER_EXTRA = "serviceAppointmentNumber"
        const val SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA = "serviceAppointmentDuration"
        const val SERVICE_APPOINTMENT_SKILLS_EXTRA = "serviceAppointmentSkills"
        const val SERVICE_APPOINTMENT_ZONE_EXTRA = "serviceAppointmentZone"
        const val SERVICE_APPOINTMENT_FREE_CALL_EXTRA = "serviceAppointmentFreeCall"
        /**
         * Launches from a Fragment, passing the order number, appointment number, skills, zone and
         * duration; no name or free-call extra is sent, so serviceOrderName stays "" and
         * serviceFreeCallOut stays false.
         */
        fun open(
            context: Fragment, serviceOrderNumber: Int,
            serviceAppointmentNumber: Int, serviceAppointmentSkills: String, serviceAppointmentZone: String,
            visitDurationInHours: Float
        ) {
            val intent = Intent(context.requireActivity(), FreeCallOutActivity::class.java).apply {
                putExtra(SERVICE_ORDER_NUMBER_EXTRA, serviceOrderNumber)
                putExtra(SERVICE_APPOINTMENT_NUMBER_EXTRA, serviceAppointmentNumber)
                putExtra(SERVICE_APPOINTMENT_SKILLS_EXTRA, serviceAppointmentSkills)
                putExtra(SERVICE_APPOINTMENT_ZONE_EXTRA, serviceAppointmentZone)
                putExtra(SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA, visitDurationInHours)
            }
            // Started through the fragment, so the result comes back to that fragment with request
            // code 1111.
            context.startActivityForResult(intent, RESCHEDULE_APPOINTMENT_REQUEST_NUMBER)
        }
    }

}
