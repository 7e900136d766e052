/*
 * A plain holder; the child views are found by id on every bind.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ServiceCategoryDateAndTimeViewHolder(inView: View) : RecyclerView.ViewHolder(inView) {
}
