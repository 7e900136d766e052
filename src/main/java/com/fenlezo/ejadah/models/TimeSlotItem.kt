/*
 * Builds the half-hour slots for one day and formats the time span of a slot. createTimeSlots
 * keeps only the calendar day of its input. It steps a Calendar from the first slot to 18:00 in
 * 30-minute increments and records each start as a TimeSlotItem. getTimeSlotDisplay later widens
 * one item's range by a session count.
 */
package com.fenlezo.ejadah.models

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class TimeSlotItem(
    val title: String,
    val date: Date,
    val displayRange: String
) {
    companion object {
        fun createTimeSlots(timeValue: Date): List<TimeSlotItem> {
            val timeSlotList = mutableListOf<TimeSlotItem>()

            try {
                val newDate = Calendar.getInstance()
                newDate.time = timeValue
                newDate.set(Calendar.HOUR_OF_DAY, 8)
                newDate.set(Calendar.MINUTE, 30)

                // Minute is 30 at this point, so the else branch runs: 08:30 plus 30 minutes gives
                // 09:00, the first slot start.
                if (newDate.get(Calendar.MINUTE) < 30) {
                    newDate.set(Calendar.MINUTE, 30)
                } else {
                    newDate.add(Calendar.MINUTE, 30)
                    newDate.clear(Calendar.MINUTE)
                }

                val endTime = Calendar.getInstance()
                endTime.time = newDate.time
                endTime.set(Calendar.HOUR_OF_DAY, 18)
                endTime.clear(Calendar.MINUTE)
                endTime.clear(Calendar.SECOND)
                endTime.clear(Calendar.MILLISECOND)

                val currentLocale = Locale.getDefault()
                val dateFormat = SimpleDateFormat("hh:mm a", currentLocale)

                // The strict after() check stops once the start reaches 18:00, giving 18 slots
                // from 09:00 to 17:30.
                while (endTime.after(newDate)) {
                    val currentTime = dateFormat.format(newDate.time)
                    val currentDate = newDate.time
                    newDate.add(Calendar.MINUTE, 30)
                    val toTime = dateFormat.format(newDate.time)
                    val toFrom = "$currentTime - $toTime"
                    timeSlotList.add(TimeSlotItem(currentTime, currentDate, toFrom))
                }
            } catch (e: ParseException) {
            }

            return timeSlotList
        }
    }

    /**
     * Each session adds 30 minutes to the stored start. For 09:00 and session 3 this yields "09:00
     * AM - 10:30 AM", with the AM/PM text taken from the default locale.
     */
    fun getTimeSlotDisplay(session: Int): String {
        val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val newDate = Calendar.getInstance()
        newDate.time = date

        val startTime = dateFormat.format(newDate.time)
        val minutesToAdd = session * 30
        newDate.add(Calendar.MINUTE,minutesToAdd)
        val endTime = dateFormat.format(newDate.time)

        return "$startTime - $endTime"
    }
}
