/*
 * A plain holder; the adapter looks up the title view on each bind.
 */
package com.fenlezo.ejadah.ui.free_call_out

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FreeCallOutServiceViewHolder(inView: View) : RecyclerView.ViewHolder(inView)
