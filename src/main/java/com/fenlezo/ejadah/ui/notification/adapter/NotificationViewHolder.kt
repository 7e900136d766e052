/*
 * Holds one notification row; the adapter finds its views by ID.
 */
package com.fenlezo.ejadah.ui.notification.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NotificationViewHolder(inView: View) : RecyclerView.ViewHolder(inView)
