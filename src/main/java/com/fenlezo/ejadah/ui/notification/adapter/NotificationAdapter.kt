/*
 * Shows notifications in a RecyclerView, bolding unread titles and showing each creation time as a
 * relative phrase. The adapter owns its list, which changes only through setNotificationList and
 * removeItem; both redraw every row. A long press hands that row's Notification to the
 * itemLongClick callback the caller supplied.
 */
package com.fenlezo.ejadah.ui.notification.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Notification
import com.github.marlonlom.utilities.timeago.TimeAgo

import java.text.SimpleDateFormat
import java.util.Locale

class NotificationAdapter(val context: Context, val itemLongClick: (Notification) -> Unit) :
    RecyclerView.Adapter<NotificationViewHolder>() {
    /**
     * Private copy, so later changes to the caller's list do not affect what is shown.
     */
    private val list = mutableListOf<Notification>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_item_notification, parent, false))

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // Rows are read through holder.adapterPosition instead of the position parameter. Read and
        // unread rows differ only in the title typeface.
        if (list[holder.adapterPosition].isRead) {
            holder.itemView.findViewById<TextView>(R.id.txtNotificationItemTitle).text =
                list[holder.adapterPosition].title
            holder.itemView.findViewById<TextView>(R.id.txtNotificationItemTitle).typeface = Typeface.DEFAULT
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtNotificationItemTitle).text =
                list[holder.adapterPosition].title
            holder.itemView.findViewById<TextView>(R.id.txtNotificationItemTitle).typeface = Typeface.DEFAULT_BOLD
        }
        holder.itemView.findViewById<TextView>(R.id.txtNotificationItemDescription).text =
            list[holder.adapterPosition].description

        // The pattern has no time zone, so the text is read in the device's default zone and
        // locale. parse throws ParseException if the start of the text does not match.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = df.parse(list[holder.adapterPosition].createdOn)

        // TimeAgo turns the epoch milliseconds into a phrase relative to the current time.
        val timeAgo = TimeAgo.using(date.time)
        holder.itemView.findViewById<TextView>(R.id.txtNotificationItemTime).text = timeAgo

        // The position is read when the press happens, so the callback gets the row's current item
        // even after removals. Returning true consumes the press.
        holder.itemView.setOnLongClickListener {
            itemLongClick(list[holder.adapterPosition])
            return@setOnLongClickListener true
        }


    }


    fun setNotificationList(notificationList: List<Notification>) {
        list.clear()
        list.addAll(notificationList)
        notifyDataSetChanged()
    }

    fun removeItem(item: Notification) {
        // Removes only the first item equal to the argument; nothing changes if none matches.
        list.remove(item)
        notifyDataSetChanged()
    }


}
