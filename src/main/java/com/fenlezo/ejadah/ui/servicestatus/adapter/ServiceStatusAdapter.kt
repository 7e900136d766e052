/*
 * Shows a list of OrdersStatus as rows of view_item_service_status, picking one action label per
 * order and rewriting its creation time into a readable form. Data comes in only through
 * setCategoriesAndServicesList or clearList, which replace the held list and redraw every row.
 * Each row sends its order to itemClick from the status button or to freeCallOutClick from the
 * free call-out button.
 */
package com.fenlezo.ejadah.ui.servicestatus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.OrdersStatus
import com.fenlezo.ejadah.utils.load
import kotlinx.android.synthetic.main.view_item_service_status.view.*
import java.text.SimpleDateFormat
import java.util.Locale

class ServiceStatusAdapter(
    context: Context,
    val itemClick: (OrdersStatus) -> Unit,
    val freeCallOutClick: (OrdersStatus) -> Unit
) : RecyclerView.Adapter<ServiceStatusViewHolder>() {

    /**
     * Rows read from this list only; setCategoriesAndServicesList copies the given elements into
     * it.
     */
    private val list = mutableListOf<OrdersStatus>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceStatusViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_service_status, parent, false)
        return ServiceStatusViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ServiceStatusViewHolder, position: Int) {
        // Rows are recycled, so alpha is reset first or a row hidden for an earlier order would
        // stay invisible.
        holder.itemView.btnServiceStatus.alpha = 1f
        // Feedback pending wins over every other state; then payment pending without a quotation
        // gives "Pay Now", and any quotation gives "View Quotation"; with payment pending and a
        // quotation both set, the label is "View Quotation".
        if (list[holder.adapterPosition].isFeedbackPending) {
            holder.itemView.btnServiceStatus.text = "Provide Feedback"
        }else{
            if (list[holder.adapterPosition].isServicePendingPayment && !list[holder.adapterPosition].showQuotationPDF) {
                holder.itemView.btnServiceStatus.text = "Pay Now"
            } else if(list[holder.adapterPosition].showQuotationPDF){
                holder.itemView.btnServiceStatus.text = "View Quotation"
            }else {
                holder.itemView.btnServiceStatus.alpha = 0f
            }
        }

        holder.itemView.txtServiceStatusTitle.text = list[holder.adapterPosition].service
        holder.itemView.txtServiceStatus.text = list[holder.adapterPosition].serviceOrderStatus.toUpperCase()
        holder.itemView.txtServiceStatusDescription.text =
            "Order No. ${list[holder.adapterPosition].serviceOrderNo}"

        // createdDate must match this pattern exactly, with no fraction or zone, or parse throws
        // during binding; the output gives the month name, a two-digit day, the year and 24-hour
        // time with an AM/PM marker.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("MMMM dd, yyyy HH:mm a", Locale.getDefault())
        val date = inputFormat.parse(list[holder.adapterPosition].createdDate)
        val outputDate = outputFormat.format(date)

        holder.itemView.txtServiceStatusDate.text= outputDate
        holder.itemView.imgServiceStatusItem.load(list[holder.adapterPosition].serviceIconURL, false)
        // Both listeners read adapterPosition at click time, so they pass the order that the row
        // shows when clicked.
        holder.itemView.btnServiceStatus.setOnClickListener {
            itemClick(list[holder.adapterPosition])
        }
        // Visibility is set on every bind, so a recycled row never keeps a previous order's
        // call-out button.
        holder.itemView.btnServiceFreeCallOut.visibility=(if(list[holder.adapterPosition].isFreeCalloutEnabled) View.VISIBLE else View.GONE)
        holder.itemView.btnServiceFreeCallOut.setOnClickListener {
            freeCallOutClick(list[holder.adapterPosition])
        }
    }

    fun setCategoriesAndServicesList(ordersStatusList: List<OrdersStatus>) {
        this.list.clear()
        this.list.addAll(ordersStatusList)
        this.notifyDataSetChanged()
    }

    fun clearList() {
        this.list.clear()
        this.notifyDataSetChanged()
    }
}
