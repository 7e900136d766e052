/*
 * Draws one row per entry of timeSlots and marks rows whose date lies inside an inactive range as
 * busy. Tapping a free row picks a run of consecutive rows long enough for the visit. Binding and
 * tapping share two lists: notAvilableSlotsPositions collects busy rows as they are bound, and
 * selectedPositions holds the current pick. canReserve checks both before a tap is accepted. An
 * accepted tap replaces the pick, redraws every row and reports the slot's date and the employee
 * id through onTimeSelected; clearSelected drops the pick.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.R.id as ViewIds
import com.fenlezo.ejadah.models.InactiveTimeSlots
import com.fenlezo.ejadah.models.Slot
import com.fenlezo.ejadah.models.TimeSlotItem
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows per hour of visit. A 1.5 hour visit spans (1.5 * 2).toInt() = 3 consecutive rows.
 */
private const val HOUR_SESSIONS = 2

/**
 * Lists the time slots of a day, marking unavailable and selected sessions.
 */
class ServiceCategoryTimeSlotsAdapter(
    val context: Context,
    val inactiveTimeSlots: InactiveTimeSlots,
    val timeSlots: List<TimeSlotItem>,
    val visitDurationInHours: Float,
    val onTimeSelected: (timeSlot: Date, employeesId: String) -> Unit
) : RecyclerView.Adapter<ServiceCategoryTimeSlotsViewHolder>() {
    /**
     * Positions of the current pick, from the tapped row through the visit's last row. Each
     * accepted tap replaces it as a whole, and clearSelected empties it.
     */
    var selectedPositions: MutableList<Int> = mutableListOf()
    /**
     * Filled during binding rather than up front, so a row only joins once it has been bound.
     * Entries are never removed, and a rebound busy row is added again. canReserve also tests each
     * row against the ranges directly, so rows not yet bound still count as busy there.
     */
    var notAvilableSlotsPositions: MutableList<Int> = mutableListOf()
    /**
     * toInt truncates, so 1.25 hours gives 2.5 and becomes 2 rows.
     */
    var visitDurationSessions: Int = (visitDurationInHours * HOUR_SESSIONS).toInt()

    override fun onBindViewHolder(holder: ServiceCategoryTimeSlotsViewHolder, position: Int) {
        // Even positions show the slot's title and a divider; odd positions show an empty title
        // and a background band. A title therefore appears on every second row.
        if (position % 2 == 0) {
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvServiceCategoryTimeSlotItem).text =
                timeSlots[position].title
            holder.itemView.findViewById<com.fenlezo.ejadah.widget.DividerView>(ViewIds.v_divider)
                .visibility = View.VISIBLE
            holder.itemView.findViewById<AppCompatImageView>(ViewIds.v_background_divider).visibility = View.GONE
        } else {
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvServiceCategoryTimeSlotItem).text = ""
            holder.itemView.findViewById<com.fenlezo.ejadah.widget.DividerView>(ViewIds.v_divider).visibility =
                View.GONE
            holder.itemView.findViewById<AppCompatImageView>(ViewIds.v_background_divider).visibility = View.VISIBLE

        }

        // True when the slot's time lies inside one of the inactive ranges, so the row is busy;
        // null slots mean no row is busy.
        val inactive = inactiveTimeSlots.slots != null &&
            isInactiveTimeSlot(inactiveTimeSlots.slots, timeSlots[position].date)
        if (inactive) {
            var counter =
                1// number of consecutive unavailable slots starting at this position
            // Stops at the first free row. With rows 4, 5 and 6 busy and row 7 free, binding row 4
            // ends with counter 3.
            for (i in position + 1 until timeSlots.size) {
                // A parse failure here is swallowed. That row neither adds to counter nor ends the
                // run, and the loop moves on to the next row.
                try {
                    if (isInactiveTimeSlot(inactiveTimeSlots.slots, timeSlots[i].date))
                        counter++
                    else
                        break
                } catch (e: Exception) {
                }
            }
            // Recorded before the check below so that the next row's bind sees this row as busy.
            notAvilableSlotsPositions.add(position)
            // Only the first row of a busy run, whose previous row is not recorded, shows the gray
            // label with the run's span and a red dot. Later rows of the run show the filled band
            // instead. This relies on the previous row having been bound first, as when rows
            // appear top to bottom.
            if (!notAvilableSlotsPositions.contains(position - 1)) {
                holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(ViewIds.tvServiceCategoryTimeSlotUnavailable).text =
                    timeSlots[position].getTimeSlotDisplay(counter)
                holder.itemView.findViewById<TextView>(ViewIds.tvServiceCategoryTimeSlotUnavailable)
                    .setBackgroundColor(
                        context.resources.getColor(
                            R.color.colorGray
                        )
                    )
                holder.itemView.findViewById<TextView>(ViewIds.tvServiceCategoryHint).text =
                    context.resources.getString(R.string.service_category_not_available_slot)
                Glide.with(context).load(context.resources.getDrawable(R.drawable.oval_red_background))
                    .into(
                        holder.itemView.findViewById<AppCompatImageView>(ViewIds.ivServiceCategoryRedDot)
                    )
            } else {
                holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlotFilled).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).visibility =
                    View.GONE
            }
            // Both bands get the gray background on every busy row, whichever branch ran above, so
            // whichever band is visible is gray.
            holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot)
                .background =
                context.resources.getDrawable(R.color.colorGray)
            holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlotFilled).background =
                context.resources.getDrawable(R.color.colorGray)
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvServiceCategoryTimeSlotItem)
                .setTextColor(
                    context.resources.getColor(
                        R.color.colorGray
                    )
                )
            // The free branch sets this back to true when the holder is reused for a free row.
            holder.itemView.isClickable = false
        } else {
            // Free row: the busy label is hidden and clicks are restored, then membership in the
            // pick decides how the row looks.
            holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).visibility =
                View.GONE
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.colorWhite))
            holder.itemView.isClickable = true
            if (selectedPositions.contains(position)) {
                // The first row of the pick shows the accent label spanning selectedPositions.size
                // rows and a green dot; later rows show only the filled accent band. With a 3-row
                // pick starting at 8, row 8 shows the label and rows 9 and 10 show the band.
                if (!selectedPositions.contains(position - 1)) {
                    holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).background =
                        context.resources.getDrawable(R.color.colorAccent)
                    holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(ViewIds.tvServiceCategoryTimeSlotUnavailable).text =
                        timeSlots[position].getTimeSlotDisplay(selectedPositions.size)
                    holder.itemView.findViewById<TextView>(ViewIds.tvServiceCategoryHint).text =
                        context.resources.getString(R.string.service_category_session_to_booked)
                    Glide.with(context).load(context.resources.getDrawable(R.drawable.oval_green_background))
                        .into(
                            holder.itemView.findViewById<AppCompatImageView>(ViewIds.ivServiceCategoryRedDot)
                        )
                    holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvServiceCategoryTimeSlotItem)
                        .setTextColor(
                            context.resources.getColor(
                                R.color.colorGreen
                            )
                        )
                } else {
                    holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).background =
                        context.resources.getDrawable(R.color.colorAccent)
                    holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).visibility =
                        View.GONE
                    holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlotFilled).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlotFilled).setBackgroundColor(
                        context.resources.getColor(
                            R.color.colorAccent
                        )
                    )
                }
            } else {
                // Rows in neither the pick nor a busy run hide both bands and use gray text.
                holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlotFilled).visibility =
                    View.GONE
                holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).visibility =
                    View.GONE
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvServiceCategoryTimeSlotItem)
                    .setTextColor(
                        context.resources.getColor(
                            R.color.colorGray
                        )
                    )
            }

            // Only free rows reach this point, and the listener keeps the position it was bound
            // with.
            holder.itemView.setOnClickListener {
                // A missing date or employee id stops the tap with a generic error dialog before
                // the pick changes.
                if (timeSlots[position].date == null || inactiveTimeSlots.employeeId == null) {
                    AlertDialog.Builder(context)
                        .setTitle("Error")
                        .setMessage("Oops something went wrong, Please try again later.")
                        .setPositiveButton("Ok") { dialog, _ ->
                            dialog.dismiss()
                        }.show()
                    return@setOnClickListener
                }
                // On success the pick covers position through position + visitDurationSessions -
                // 1. For example, row 6 with 3 sessions selects 6, 7 and 8. A refused tap leaves
                // the old pick as it was and shows an error dialog.
                if (canReserve(position)) {
                    selectedPositions = mutableListOf()
                    val lastSessionPosition = visitDurationSessions + position - 1
                    for (selectedPos in position..lastSessionPosition)
                        selectedPositions.add(selectedPos)

                    // These direct view changes are followed by notifyDataSetChanged, which
                    // rebinds every row from selectedPositions.
                    holder.itemView.findViewById<ConstraintLayout>(ViewIds.clServiceCategoryNotAvailableTimeSlot).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(ViewIds.tvServiceCategoryTimeSlotUnavailable).text =
                        timeSlots[position].displayRange
                    holder.itemView.findViewById<TextView>(ViewIds.tvServiceCategoryHint).text =
                        context.resources.getString(R.string.service_category_session_to_booked)
                    Glide.with(context).load(context.resources.getDrawable(R.drawable.oval_green_background))
                        .into(
                            holder.itemView.findViewById<AppCompatImageView>(ViewIds.ivServiceCategoryRedDot)
                        )
                    holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvServiceCategoryTimeSlotItem)
                        .setTextColor(
                            context.resources.getColor(
                                R.color.colorGreen
                            )
                        )
                    // Redraws every row so the old pick loses its highlight before the callback is
                    // told the new date.
                    notifyDataSetChanged()
                    onTimeSelected.invoke(timeSlots[position].date, inactiveTimeSlots.employeeId)
                } else
                    AlertDialog.Builder(context)
                        .setTitle("Error")
                        .setMessage("This time slot is not available, please choose another appointment date/time.")
                        .setPositiveButton("Ok") { dialog, _ ->
                            dialog.dismiss()
                        }.show()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCategoryTimeSlotsViewHolder {
        return ServiceCategoryTimeSlotsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_service_category_time_slot,
                parent,
                false
            )
        )
    }

    /**
     * True only if every row from position through the last session of the visit exists, is not
     * in the busy list and does not fall inside an inactive range.
     */
    private fun canReserve(position: Int): Boolean {
        // A row already recorded as busy is refused without checking the rest of the run.
        if (notAvilableSlotsPositions.contains(position)) {
            return false
        }
        val lastSessionPosition = visitDurationSessions + position - 1
        for (selectedPos in position..lastSessionPosition) {
            // The index bound is tested first, so timeSlots is never read past its end. With 12
            // rows and 3 sessions, tapping row 10 needs row 12, so it fails.
            if (selectedPos >= timeSlots.size || notAvilableSlotsPositions.contains(selectedPos) ||
                (inactiveTimeSlots.slots != null &&
                    isInactiveTimeSlot(inactiveTimeSlots.slots, timeSlots[selectedPos].date))
            ) {
                return false
            }
        }
        return true
    }

    override fun getItemCount(): Int = timeSlots.size

    /**
     * Checks whether date falls inside any inactive range; a date equal to a start counts as
     * inside, one equal to an end as outside. A parse failure throws to the caller.
     */
    private fun isInactiveTimeSlot(slots: List<Slot>, date: Date): Boolean {
        for (slot in slots) {
            // A new formatter is built for each slot. It reads start and end in the device's
            // default time zone.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val start = format.parse(slot.start)
            val end = format.parse(slot.end)
            // For a range of 10:00 to 11:00, dates of 10:00 and 10:30 match, but 11:00 does not.
            if (!date.before(start) && date.before(end)) {
                return true
            }
        }
        return false
    }

    /**
     * Only the pick is emptied; busy positions stay recorded. notifyDataSetChanged then redraws
     * every row without a highlight.
     */
    fun clearSelected() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }
}
