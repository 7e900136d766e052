/*
 * Shows a list of local files as rows of name and type, and hands the File of a tapped row to the
 * itemClick callback. The caller replaces the whole list through setUploadedItems, and the adapter
 * keeps a copy of its own.
 */
package com.fenlezo.ejadah.ui.servicecategory.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.R

import java.io.File

class FilesUploadedAdapter(val itemClick: (File) -> Unit) : RecyclerView.Adapter<FilesUploadedViewHolder>() {

    private var filesUploaded: MutableList<File> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesUploadedViewHolder {
        return FilesUploadedViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_item_files_uploaded,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return filesUploaded.size
    }

    override fun onBindViewHolder(holder: FilesUploadedViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.edServiceCategoryFileTitle).text =
            filesUploaded[holder.adapterPosition].name
        holder.itemView.findViewById<TextView>(R.id.edServiceCategoryFileDesc).text =
            filesUploaded[holder.adapterPosition].extension + " FILE"

        holder.itemView.setOnClickListener {
            // The position is read when the row is clicked, so a row that has moved still reports
            // the file it currently shows.
            itemClick(filesUploaded[holder.adapterPosition])
        }
    }

    fun setUploadedItems(list: List<File>) {
        filesUploaded.clear()
        filesUploaded.addAll(list)
        notifyDataSetChanged()
    }
}
