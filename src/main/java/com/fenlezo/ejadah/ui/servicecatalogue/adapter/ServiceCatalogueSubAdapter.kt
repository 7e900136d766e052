/*
 * Binds a list of sub-category services to card rows, each showing a title, a spanned description,
 * up to three prices, a status line, an icon, an order button and a read-more toggle. The adapter
 * keeps its own list, and each item's expanded flag lives on the item itself. A tap on the toggle
 * flips that flag and calls notifyItemChanged, so the next bind redraws the description expanded
 * or collapsed. Every order button calls the same callback with no arguments, so the callback gets
 * no row or item from the adapter.
 */
package com.fenlezo.ejadah.ui.servicecatalogue.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.utils.load
import com.fenlezo.ejadah.utils.toSpanned
import java.util.Locale

/**
 * The order callback takes no parameters, so a handler cannot tell from it which row was tapped.
 */
class ServiceCatalogueSubAdapter(val orderItemClick: () -> Unit, inSubCategoriesAndServicesList : List<SubCategoriesAndServices>) :  RecyclerView.Adapter<ServiceCatalogueSubViewHolder>()
{
    /**
     * A copy of the incoming list, so later changes to the caller's list do not change rows here;
     * the items in it are the same objects, so toggle flips are seen by the caller too.
     */
    private val list: MutableList<SubCategoriesAndServices> = inSubCategoriesAndServicesList.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCatalogueSubViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_service_catalogue_sub,parent,false)
        return ServiceCatalogueSubViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ServiceCatalogueSubViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueTitle).text =  list[holder.adapterPosition].service
        holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueDescription).text = list[holder.adapterPosition].shortDescription.toSpanned()

        // A price of 0 is taken to mean there is no price, so its title and value are
        // hidden.
        if(list[holder.adapterPosition].oneOffMinimumPrice == 0)
        {
            // Visibility is set in both branches because rows are recycled; without the VISIBLE
            // branch, a row reused from a zero-price item would keep its price hidden.
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceOneTimeTitle).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceOneTime).visibility = View.GONE
        }
        else
        {
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceOneTimeTitle).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceOneTime).visibility = View.VISIBLE
            // The services_aed resource is used as a format string with the integer price, and the
            // default locale decides how the digits look.
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceOneTime).text = String.format(Locale.getDefault(),holder.itemView.context.resources.getString(R.string.services_aed),list[holder.adapterPosition].oneOffMinimumPrice)
        }

        // The inspection fee shows only when inspection is required and its price is non-zero; in
        // every other case both views are hidden.
        if(list[holder.adapterPosition].requiresInspection)
        {
            val isVisisble = list[holder.adapterPosition].inspectionMinimumPrice != 0
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCatalogueInspectionFeeTitle).visibility =  if (isVisisble) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCatalogueInspectionFee).visibility =  if (isVisisble) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCatalogueInspectionFee).text = String.format(Locale.getDefault(),holder.itemView.context.resources.getString(R.string.services_aed),list[holder.adapterPosition].inspectionMinimumPrice)
        }
        else
        {
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCatalogueInspectionFeeTitle).visibility =  View.GONE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCatalogueInspectionFee).visibility =  View.GONE
        }


        if(list[holder.adapterPosition].contractMinimumPrice == 0)
        {
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceContactTimeTitle).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceContactTime).visibility = View.GONE
        }
        else
        {
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceContactTimeTitle).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceContactTime).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.btnSubServiceCataloguePriceContactTime).text = String.format(Locale.getDefault(),holder.itemView.context.resources.getString(R.string.services_aed),list[holder.adapterPosition].contractMinimumPrice)
        }

        // This check looks only at the contract and one-off prices, not the inspection fee. For
        // example, one-off 0 and contract 150 gives "Prices Starting From", while both 0 gives the
        // quotation message.
        if(list[holder.adapterPosition].contractMinimumPrice == 0 && list[holder.adapterPosition].oneOffMinimumPrice == 0)
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueDynamic).text = "This service will be quoted on or after the completion of the inspection"
        else
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueDynamic).text = "Prices Starting From"


        holder.itemView.findViewById<ImageView>(R.id.imgSubServiceCatalogue).load(list[holder.adapterPosition].serviceIconURL, false)

        // A new listener replaces the old one on each bind, so a recycled row never keeps a stale
        // handler.
        holder.itemView.findViewById<Button>(R.id.btnSubServiceCatalogueOrder).setOnClickListener {
            orderItemClick()
        }

        // A true toggleText means expanded: the ellipsis is cleared and the line limit is removed,
        // so the full description shows.
        if(list[holder.adapterPosition].toggleText)
        {
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueReadMore).text ="View less"
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueDescription).ellipsize = null
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueDescription).maxLines = Integer.MAX_VALUE
        }
        else
        {
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueReadMore).text = "View Details"
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueDescription).ellipsize = TextUtils.TruncateAt.END
            holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueDescription).maxLines = 0
        }

        // Flip the expanded state of this item and rebind it
        holder.itemView.findViewById<TextView>(R.id.txtSubServiceCatalogueReadMore).setOnClickListener {
            // The flag is stored on the item, not the view, so the expanded state survives
            // scrolling and recycling because each bind reads it back.
            list[holder.adapterPosition].toggleText = !list[holder.adapterPosition].toggleText
            notifyItemChanged(holder.adapterPosition)
        }
    }
}
