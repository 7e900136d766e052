/*
 * A plain holder; the adapter looks up the child views on each bind.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FilesUploadedViewHolder(inView: View) : RecyclerView.ViewHolder(inView) {

}
