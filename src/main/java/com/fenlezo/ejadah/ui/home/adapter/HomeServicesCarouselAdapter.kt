/*
 * Backs a list of appointment cards. setList copies the caller's appointments and redraws every
 * card, and clearList empties the list. onBindViewHolder fills each card by position, running
 * start and end times through format.
 */
package com.fenlezo.ejadah.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.ActiveAppointments
import com.fenlezo.ejadah.utils.load
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One card per active appointment: service, type, unit, day and time. A tap on a card hands its
 * appointment to onClick.
 */
class HomeServicesCarouselAdapter(
    private val onClick: (ActiveAppointments) -> Unit
) : RecyclerView.Adapter<HomeServicesCarouselViewHolder>() {

    /**
     * The adapter's own copy, so later changes to the list passed to setList do not reach it.
     */
    private val list = mutableListOf<ActiveAppointments>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeServicesCarouselViewHolder {
        return HomeServicesCarouselViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_item_carousel_pager, parent, false)
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: HomeServicesCarouselViewHolder, position: Int) {
        val appointment = list[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.txtCarouselPagerService).text = appointment.service
        view.findViewById<TextView>(R.id.txtCarouselPagerServiceType).text = appointment.serviceType
        view.findViewById<TextView>(R.id.txtCarouselPagerUnit).text = appointment.unitFriendlyName
        // Shows weekday, day, month and year from the start time alone, so an appointment that
        // crosses midnight still shows one date.
        view.findViewById<TextView>(R.id.txtCarouselPagerDate).text =
            format(appointment.appointmentStartTime, "EEE, dd MMM yyyy")
        // Twelve-hour times with AM/PM, start and end joined by a dash. For example, 14:05 and
        // 15:00 become "02:05 PM - 03:00 PM"; the markers follow the default locale.
        view.findViewById<TextView>(R.id.txtCarouselPagerTime).text =
            "${format(appointment.appointmentStartTime, "hh:mm a")} - ${format(appointment.appointmentEndTime, "hh:mm a")}"
        view.findViewById<ImageView>(R.id.imgCarouselPagerIcon).load(appointment.serviceIconURL, true)
        view.setOnClickListener {
            // Reads the position at tap time, because the bound position can be stale after list
            // changes. NO_POSITION means the card is leaving, so the tap is dropped.
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION) onClick(list[at])
        }
    }

    fun clearList() {
        list.clear()
        notifyDataSetChanged()
    }

    fun setList(appointments: List<ActiveAppointments>) {
        list.clear()
        list.addAll(appointments)
        notifyDataSetChanged()
    }

    /**
     * Server times come as "yyyy-MM-dd'T'HH:mm:ss"; one that does not parse is shown as sent.
     */
    private fun format(time: String, pattern: String): String {
        return try {
            // Parses and formats in the device's default time zone, so the wall-clock time is
            // shown unshifted.
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(time)
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (e: ParseException) {
            time
        }
    }
}
