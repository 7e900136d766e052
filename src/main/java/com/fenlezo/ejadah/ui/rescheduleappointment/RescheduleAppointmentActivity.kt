/*
 * Lets the user pick a new date and time slot for an existing service appointment, or book a free
 * call-out visit when the free-call extra is true, and sends the choice to the injected presenter.
 * Launch extras fill the mode and request fields. Picking a day in the date picker asks the
 * presenter for that day's time slots, which come back through showTimeSlots and fill a list whose
 * adapter records the chosen slot and employee. The submit button then calls either reschedule or
 * bookFreeAppointment, and the presenter answers through showProgress, showErrorMessage or
 * showSuccess. A background task started with the activity builds the list of Sundays that the
 * date picker greys out.
 */
package com.fenlezo.ejadah.ui.rescheduleappointment

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.FreeCallOutAppointmentRequest
import com.fenlezo.ejadah.models.InactiveTimeSlots
import com.fenlezo.ejadah.models.TimeSlotItem
import com.fenlezo.ejadah.ui.servicecategory.adapter.ServiceCategoryTimeSlotsAdapter
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_reschedule_appointment.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implements the View side of the contract; the presenter is attached in onCreate and calls back
 * into the show methods below.
 */
class RescheduleAppointmentActivity : AppCompatActivity(), RescheduleAppointmentContract.View {

    /**
     * Supplied by Dagger through AndroidInjection.inject in onCreate, so it must not be touched
     * before that call.
     */
    @Inject
    lateinit var presenter: RescheduleAppointmentContract.Presenter

    private lateinit var serviceCategoryTimeSlotsAdapter: ServiceCategoryTimeSlotsAdapter

    /**
     * Start of the chosen time slot, set by the adapter callback and cleared whenever a new date
     * is picked; null means nothing is selected, and submit then shows a prompt instead.
     */
    private var selectedDateTime: Date? = null
    /**
     * Employee id delivered together with the slot by the adapter callback.
     */
    private var selectedEmployee: String? = null

    /**
     * The defaults of -1 stay in place when the launching intent lacks the matching extra.
     */
    private var serviceOrderNumber: Int = -1
    private var serviceOrderName: String = ""
    private var serviceAppointmentNumber: Int = -1
    /**
     * Visit length in hours; the default of 1 gives 60 minutes when the end time of a free
     * call-out is computed.
     */
    private var serviceAppointmentDuration: Float = 1f
    /**
     * Both strings are assigned only in getExtraFromIntent, and only when their extra is present;
     * they go into the time slot query and the free call-out request.
     */
    private lateinit var serviceAppointmentSkills: String
    private lateinit var serviceAppointmentZone : String
    /**
     * Selects the mode: true books a free call-out and false reschedules; it also picks the
     * wording of prompts, errors and the success dialog.
     */
    private var serviceFreeCallOut : Boolean = false

    /**
     * Bounds handed to the date picker: tomorrow at the current time of day, through two years
     * from now.
     */
    private var minDate: Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
    private var maxDate: Calendar = Calendar.getInstance().apply { add(Calendar.YEAR, 2) }

    /**
     * Started as soon as the activity object is constructed, before onCreate, so the Sunday list
     * is built while the screen is set up.
     */
    private var calTask: AsyncTask<Unit, Unit, List<Calendar>>? = CalendarTask().execute()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as Dagger's Android support expects, so the
        // presenter exists before anything uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reschedule_appointment)

        showToolbar(this, rescheduleAppointmentToolbar,
            R.drawable.ic_back_accent
        )
        rescheduleAppointmentToolbar.setNavigationOnClickListener { super.onBackPressed() }
        // Runs after setContentView because it writes the order number into a view of the inflated
        // layout.
        getExtraFromIntent()
        presenter.attach(this)
        initViews()
    }

    /**
     * The transparent view is shown together with the progress bar, so it covers the screen while
     * a request runs.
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
        // A null or empty message falls back to a string resource chosen by mode, so the snackbar
        // never shows blank text.
        val message =
            messageError.orEmpty().ifEmpty {
                when (serviceFreeCallOut) {
                    true -> getString(R.string.error_book_free_appointment)
                    else -> getString(R.string.error_reschedule)
                }
            }
        showProgress(false)
        Snackbar.make(btnRescheduleSubmit, message, Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun showTimeSlots(date: Date, inactiveTimeSlots: InactiveTimeSlots) {
        // The adapter is rebuilt on every call from the presenter's inactive slots and the visit
        // duration; its callback stores the slot start and employee id that submit later sends.
        val timeSlots = TimeSlotItem.createTimeSlots(date)

        rvTimeSlots.layoutManager =
            LinearLayoutManager(this)
        serviceCategoryTimeSlotsAdapter =
            ServiceCategoryTimeSlotsAdapter(this,
                inactiveTimeSlots,
                timeSlots,
                serviceAppointmentDuration) {timeSlot , employeeId->
                selectedDateTime = timeSlot
                selectedEmployee = employeeId
            }
        rvTimeSlots.adapter = serviceCategoryTimeSlotsAdapter
    }

    override fun showSuccess() {
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(if(serviceFreeCallOut) "Your appointment booked successfully" else "Your appointment rescheduled successfully")
            .setPositiveButton(
                "Ok"
            ) { dialog, _ ->
                dialog.dismiss()
                // RESULT_OK with an empty intent tells the fragment that started this screen
                // through startActivityForResult that the change went through.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
            .show()
    }

    /**
     * Each field is overwritten only when its extra is present; otherwise it keeps its declared
     * default.
     */
    private fun getExtraFromIntent() {
        if (intent.hasExtra(SERVICE_ORDER_NUMBER_EXTRA)) {
            serviceOrderNumber = intent?.extras!!.getInt(SERVICE_ORDER_NUMBER_EXTRA)
            tv_service_order_number.text = "Service order No.: $serviceOrderNumber"
        }
        if (intent.hasExtra(SERVICE_APPOINTMENT_NUMBER_EXTRA)) {
            serviceAppointmentNumber = intent?.extras!!.getInt(SERVICE_APPOINTMENT_NUMBER_EXTRA)
        }
        if (intent.hasExtra(SERVICE_ORDER_NAME_EXTRA)) {
            serviceOrderName = intent?.extras!!.getString(SERVICE_ORDER_NAME_EXTRA, "")
        }

        // getFloat matches the Float that open puts under this key.
        if (intent.hasExtra(SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA)) {
            serviceAppointmentDuration = intent?.extras!!.getFloat(SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA)
        }

        if (intent.hasExtra(SERVICE_APPOINTMENT_SKILLS_EXTRA)) {
            serviceAppointmentSkills =
                intent?.extras!!.getString(SERVICE_APPOINTMENT_SKILLS_EXTRA)!!
        }

        if (intent.hasExtra(SERVICE_APPOINTMENT_ZONE_EXTRA)) {
            serviceAppointmentZone =
                intent?.extras!!.getString(SERVICE_APPOINTMENT_ZONE_EXTRA)!!
        }

        // open never sets this extra, so screens started through it stay in reschedule mode.
        if (intent.hasExtra(SERVICE_APPOINTMENT_FREE_CALL_EXTRA)) {
            serviceFreeCallOut =
                intent?.extras!!.getBoolean(SERVICE_APPOINTMENT_FREE_CALL_EXTRA)
        }
    }

    private fun initViews() {
        btnRescheduleSubmit.setOnClickListener {

            // A null slot means no time is chosen for the current date, either not yet or not
            // since the date was last changed.
            if (selectedDateTime == null) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(
                        when (serviceFreeCallOut) {
                            true -> "Please select session date/time to book your appointment"
                            else -> "Please select session date/time to reschedule your appointment"
                        }
                    )
                    .setPositiveButton(
                        "Ok"
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()

            } else {
                // Formats in the device's default time zone, with Latin digits, to minute
                // precision, for example "yyyy-MM-dd HH:mm" gives "…-03-05 14:30".
                val apiDateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                // The end time is the start plus the duration in minutes, truncated to a whole
                // number: a 1.5 hour visit starting at 14:30 adds 90 minutes and ends at 16:00.
                if (serviceFreeCallOut) {
                    val endTimeCal = Calendar.getInstance()
                    endTimeCal.time = selectedDateTime
                    endTimeCal.add(Calendar.MINUTE, (serviceAppointmentDuration * 60).toInt())
                    presenter.bookFreeAppointment(
                        FreeCallOutAppointmentRequest(
                            apiDateFormat.format(selectedDateTime),
                            apiDateFormat.format(endTimeCal.time),
                            serviceAppointmentZone,
                            serviceAppointmentSkills,
                            selectedEmployee!!,
                            serviceOrderName,
                            serviceOrderNumber
                        )
                    )
                } else {
                    // Rescheduling passes only the appointment number, the start time and the
                    // employee, with no end time.
                    presenter.reschedule(
                        serviceAppointmentNumber,
                        apiDateFormat.format(selectedDateTime),
                        selectedEmployee!!
                    )
                }
            }
        }

        // Called when the user confirms a day in the picker; it refuses Sundays, then stores the
        // day and asks the presenter for that day's slots.
        val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val inputDate = Calendar.getInstance()
            inputDate[Calendar.YEAR] = year
            inputDate[Calendar.MONTH] = monthOfYear
            inputDate[Calendar.DAY_OF_MONTH] = dayOfMonth
            val weekDay = inputDate.get(Calendar.DAY_OF_WEEK)
            // A Sunday is refused here as well as being disabled in the picker, and nothing is
            // stored or requested for it.
            if (weekDay == Calendar.SUNDAY) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("This time slot is not available, please choose another appointment date/time")
                    .setPositiveButton("Ok") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
                return@OnDateSetListener
            }

            // myCalendar keeps the last accepted day, so the picker reopens on it.
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            val monthYearDateFormat = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            txtServiceCategoryDate.text = monthYearDateFormat.format(myCalendar.time)
            val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val outputDate = apiDateFormat.format(myCalendar.time)
            // The tag keeps the yyyy-MM-dd form of the date next to the MM/dd/yy text shown to the
            // user.
            txtServiceCategoryDate.tag = outputDate
            // Clearing the slot stops a time from the previous date being submitted while the new
            // slot list loads.
            selectedDateTime = null
            presenter.getTimeSlots(
                myCalendar.time,
                DateInactiveTimeSlotsRequest(
                    outputDate,
                    serviceAppointmentSkills,
                    serviceAppointmentZone)
            )
        }

        cVServiceCategoryDate.setOnClickListener {
            DatePickerDialog.newInstance(
                onDateSetListener,
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            ).apply {
                maxDate = this@RescheduleAppointmentActivity.maxDate
                minDate = this@RescheduleAppointmentActivity.minDate
                // get() waits until the background task has finished, so the picker receives the
                // complete Sunday list; each returned Calendar becomes a disabled day.
                disabledDays = calTask?.get()!!.toTypedArray()
            }.show(supportFragmentManager, "")
        }
    }

    companion object {
        const val SERVICE_ORDER_NUMBER_EXTRA = "serviceOrderNumber"
        const val SERVICE_ORDER_NAME_EXTRA = "serviceOrderName"
        const val SERVICE_APPOINTMENT_NUMBER_EXTRA = "serviceAppointmentNumber"
        const val SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA = "serviceAppointmentDuration"
        const val SERVICE_APPOINTMENT_SKILLS_EXTRA = "serviceAppointmentSkills"
        const val SERVICE_APPOINTMENT_ZONE_EXTRA = "serviceAppointmentZone"
        const val SERVICE_APPOINTMENT_FREE_CALL_EXTRA = "serviceAppointmentFreeCall"
        /**
         * Request code that open passes to startActivityForResult.
         */
        const val RESCHEDULE_APPOINTMENT_REQUEST_NUMBER = 1111
        const val FREE_CALL_APPOINTMENT_REQUEST_NUMBER = 1232

        /**
         * Starts the screen from a fragment, so the result comes back to that fragment; the order
         * name and free-call extras are not set here.
         */
        fun open(
            context: Fragment,
            serviceOrderNumber: Int,
            serviceAppointmentNumber: Int,
            serviceAppointmentSkills: String,
            serviceAppointmentZone: String,
            visitDurationInHours: Float
        ) {
            context.startActivityForResult(
                Intent(context.requireActivity(), RescheduleAppointmentActivity::class.java).apply {
                    putExtra(SERVICE_ORDER_NUMBER_EXTRA, serviceOrderNumber)
                    putExtra(SERVICE_APPOINTMENT_NUMBER_EXTRA, serviceAppointmentNumber)
                    putExtra(SERVICE_APPOINTMENT_SKILLS_EXTRA, serviceAppointmentSkills)
                    putExtra(SERVICE_APPOINTMENT_ZONE_EXTRA, serviceAppointmentZone)
                    putExtra(SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA, visitDurationInHours)
                }, RESCHEDULE_APPOINTMENT_REQUEST_NUMBER
            )

        }

        // Collects every Sunday from tomorrow up to 24 months ahead, to be disabled in the date picker
        class CalendarTask: AsyncTask<Unit, Unit, List<Calendar>>() {
            /**
             * Both are assigned at the start of doInBackground: maxDate is 24 months ahead and
             * minDate is the cursor that walks forward from tomorrow.
             */
            private lateinit var maxDate: Calendar
            private lateinit var minDate: Calendar
            override fun doInBackground(vararg p0: Unit?): MutableList<Calendar> {
                val minCal: Calendar = Calendar.getInstance()
                minCal.add(Calendar.MONTH, 24)
                maxDate = Calendar.getInstance().apply {
                    time = minCal.time
                }
                // Adding one to DAY_OF_WEEK moves the date forward one whole day.
                val maxCal: Calendar = Calendar.getInstance()
                maxCal.add(Calendar.DAY_OF_WEEK, 1)
                minDate = Calendar.getInstance().apply {
                    time = maxCal.time
                }
                val sundayList = mutableListOf<Calendar>()
                // Steps one day at a time until the first Sunday, then jumps a week each time:
                // starting on a Thursday it visits Friday, Saturday, then Sunday, and from there
                // every seventh day until it reaches the end bound.
                while (minDate.before(maxDate)) {
                    val weekDay = minDate.get(Calendar.DAY_OF_WEEK)
                    if (weekDay == Calendar.SUNDAY) {
                        // A separate copy is stored because minDate keeps moving after the add.
                        val date = Calendar.getInstance().apply {
                            time = minDate.time
                        }
                        sundayList.add(date)
                        minDate.add(Calendar.DAY_OF_WEEK, 7)
                    } else {
                        minDate.add(Calendar.DAY_OF_WEEK, 1)
                    }
                }
                return sundayList
            }

            /**
             * Nothing happens on completion; the activity reads the result through calTask.get()
             * instead.
             */
            override fun onPostExecute(result: List<Calendar>?) {
            }

        }
    }

    /**
     * Day the date picker opens on; it starts at today and changes only when a date other than a
     * Sunday is accepted.
     */
    private val myCalendar = Calendar.getInstance()
}
