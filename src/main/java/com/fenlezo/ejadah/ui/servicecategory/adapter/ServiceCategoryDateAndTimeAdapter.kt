/*
 * Shows one date row per booking session; tapping a row opens a date picker limited to the days
 * from the next bookable day up to two years ahead, with Sundays disabled. checkHours recomputes
 * that window from maxHour and starts CalendarTask, which builds the list of Sundays off the main
 * thread. The tap handler waits on that task before it shows the picker. A chosen date is written
 * to the row's text and tag and then passed to onDateSelected.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ServiceCategoryDateAndTimeAdapter(
    val context: AppCompatActivity,
    val sessionsIsFilled: () -> Unit,
    val onDateSelected: (date: Date, dateString: String) -> Unit
) : RecyclerView.Adapter<ServiceCategoryDateAndTimeViewHolder>() {

    /**
     * Holds the latest Sunday-list task; it is replaced on every checkHours call and read with
     * get() when a picker opens.
     */
    private var calTask: AsyncTask<Unit, Unit, MutableList<Calendar>>? = null
    private var dayToBeAdded = 1
    private var minDate: Calendar = Calendar.getInstance()
    private var maxDate: Calendar = Calendar.getInstance()
    /**
     * Hour of the day, from 0 to 23, at or after which the earliest bookable date moves one day
     * further out; it is changed by setMaxAllowedHour.
     */
    private var maxHour: Int = 17
    private var numberOfSessions = 1

    /**
     * This runs before myCalendar below is initialised, so checkHours must not use myCalendar.
     */
    init {
        checkHours()
    }

    /**
     * Shared by every row, so each picker opens on the last date chosen in any row, and each pick
     * overwrites it.
     */
    private val myCalendar: Calendar = Calendar.getInstance()

    fun checkHours() {
        val calendar = Calendar.getInstance()
        // With maxHour 17: Thursday at 18:00 gives 3 days ahead, any other day at 18:00 gives 2,
        // and any day at 10:00 gives 1.
        dayToBeAdded = when {
            calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY && calendar.get(Calendar.HOUR_OF_DAY) >= maxHour -> {
                3
            }
            calendar.get(Calendar.HOUR_OF_DAY) >= maxHour -> {
                2
            }
            else -> {
                1
            }
        }
        calendar.add(Calendar.DAY_OF_YEAR, dayToBeAdded)
        minDate = calendar

        val maxCal = Calendar.getInstance()
        maxCal.add(Calendar.YEAR, 2)
        maxDate = maxCal

        calTask = CalendarTask(maxHour).execute()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServiceCategoryDateAndTimeViewHolder {
        return ServiceCategoryDateAndTimeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_service_category_date_and_time, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return numberOfSessions
    }

    fun setMaxAllowedHour(hour: Int) {
        maxHour = hour
        checkHours()
    }

    /**
     * Changing the count also reruns checkHours, which recomputes the date window and starts a new
     * task.
     */
    fun setNumberOfSessions(number: Int) {
        numberOfSessions = number
        checkHours()

    }

    override fun onBindViewHolder(holder: ServiceCategoryDateAndTimeViewHolder, position: Int) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.cVServiceCategoryDate)
            .setOnClickListener {
                val dpd =
                    DatePickerDialog.newInstance({ _, year, month, day ->
                        val cal = Calendar.getInstance()
                        cal.set(year, month, day)

                        // Sundays are checked here as well as through disabledDays; picking a
                        // Sunday shows an alert and leaves the row unchanged.
                        if (cal[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                            AlertDialog.Builder(context)
                                .setTitle(R.string.app_name)
                                .setMessage("This time slot is not available, please choose another appointment date/time")
                                .setPositiveButton("Ok") { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                }.show()
                            return@newInstance
                        }

                        myCalendar[Calendar.YEAR] = year
                        myCalendar[Calendar.MONTH] = month
                        myCalendar[Calendar.DAY_OF_MONTH] = day

                        // The display text uses the device locale, while the tag and the callback
                        // use yyyy-MM-dd in the US locale, so their digits stay ASCII whatever the
                        // device language.
                        holder.itemView.findViewById<TextView>(R.id.txtServiceCategoryDate).text =
                            SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(myCalendar.time)

                        val outputDate =
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.time)
                        holder.itemView.findViewById<TextView>(R.id.txtServiceCategoryDate)
                            .tag = outputDate
                        onDateSelected(
                            myCalendar.time,
                            outputDate
                        )

                    }
                        , myCalendar[Calendar.YEAR]
                        , myCalendar[Calendar.MONTH]
                        , myCalendar[Calendar.DAY_OF_MONTH])

                dpd.maxDate = maxDate
                dpd.minDate = minDate
                // get() blocks until CalendarTask finishes, so the picker does not open without
                // the list of Sundays.
                dpd.disabledDays = calTask?.get()!!.toTypedArray()

                dpd.show(context.supportFragmentManager, "")
            }
    }

    companion object {
        /**
         * Computes the Sundays in the bookable window using the same day-offset rule as
         * checkHours, with its own copy of maxHour.
         */
        class CalendarTask(private val maxHour: Int) : AsyncTask<Unit, Unit, MutableList<Calendar>>() {

            private lateinit var minDate: Calendar
            private lateinit var maxDate: Calendar
            private var dayToBeAdded = 1

            override fun doInBackground(vararg params: Unit?): MutableList<Calendar> {
                val calendar = Calendar.getInstance()
                dayToBeAdded = when {
                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY && calendar.get(Calendar.HOUR_OF_DAY) >= maxHour -> {
                        3
                    }
                    calendar.get(Calendar.HOUR_OF_DAY) >= maxHour -> {
                        2
                    }
                    else -> {
                        1
                    }
                }

                // The 24 months match the two years used for the adapter's maxDate.
                calendar.add(Calendar.MONTH, 24)

                maxDate = Calendar.getInstance()
                maxDate.time = calendar.time

                // Adding to DAY_OF_WEEK moves the date by whole days, the same as adding to
                // DAY_OF_YEAR.
                val tomorrowCalendar =
                    Calendar.getInstance().also { it.add(Calendar.DAY_OF_WEEK, dayToBeAdded) }
                minDate = Calendar.getInstance()
                minDate.time = tomorrowCalendar.time

                // Collect every Sunday between the earliest and latest bookable dates
                val list: MutableList<Calendar> = mutableListOf()
                while (minDate.before(maxDate)) {
                    if (minDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        val dateToAdd = Calendar.getInstance()
                        dateToAdd.time = minDate.time
                        list.add(dateToAdd)
                        // Once the first Sunday is found, each seven-day step lands directly on
                        // the next Sunday.
                        minDate.add(Calendar.DAY_OF_WEEK, 7)
                    } else {
                        minDate.add(Calendar.DAY_OF_WEEK, 1)
                    }
                }
                return list
            }

            /**
             * Left empty, because the list is read through get() in onBindViewHolder.
             */
            override fun onPostExecute(result: MutableList<Calendar>?) {
            }
        }
    }
}
