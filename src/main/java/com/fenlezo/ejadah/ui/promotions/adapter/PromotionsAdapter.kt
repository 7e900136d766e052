/*
 * Binds a list of Promotions to RecyclerView rows that show discount, name, description, picture
 * and expiry date. The adapter keeps its own copy of the items, which setPromotionsList replaces
 * and clearList empties. Each row's collapsed or expanded description is stored in the item's
 * toggleText flag, and the select button reports the item's id through itemClick.
 */
package com.fenlezo.ejadah.ui.promotions.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Promotions
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.view_item_promotions.view.*
import java.text.SimpleDateFormat
import java.util.Locale

class PromotionsAdapter(context: Context, val itemClick: (id: Int) -> Unit) :
    RecyclerView.Adapter<PromotionsViewHolder>() {
    /**
     * Filled only by copying through setPromotionsList and emptied by clearList, so the adapter
     * never holds the caller's list object.
     */
    private var list = mutableListOf<Promotions>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionsViewHolder {
        return PromotionsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_item_promotions, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: PromotionsViewHolder, position: Int) {
        // A discount of 15 shows as "15 %".
        holder.itemView.txtPromotionsItemDiscount.text =
            list[holder.adapterPosition].discount.toString() + " %"

        holder.itemView.txtPromotionsItemTitle.text = list[holder.adapterPosition].name

        holder.itemView.txtPromotionsItemDescription.text = (list[holder.adapterPosition].description)

        // The picture is Base64 text, and its decoded bytes go to Glide for the row image.
        if (list[position].picture != null) {
            val base64:ByteArray = Base64.decode(list[holder.adapterPosition].picture, Base64.DEFAULT)
            Glide.with(holder.itemView.context)
                .load(base64)
                .into(holder.itemView.imgPromotionsItem)
        }

        // Turns endDate from the pattern yyyy-MM-dd'T'HH:mm:ss into the full month name, the day
        // number and a literal th, in the device locale.
        val simpleDate = SimpleDateFormat("MMMM d'th'", Locale.getDefault())
        val time = simpleDate.format(
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
            ).parse(list[holder.adapterPosition].endDate)
        )
        holder.itemView.txtPromotionsItemExpireDate.text = "Expires on $time"

        // The read-more toggle is only shown once the description spans two lines or more
        holder.itemView.txtPromotionsItemDescription.post {
            // The TextView knows its lineCount only after layout, which is why this check runs in
            // a posted task.
            if (holder.itemView.txtPromotionsItemDescription.lineCount < 2) {
                holder.itemView.txtPromotionsItemReadMore.visibility = View.GONE
            } else {
                holder.itemView.txtPromotionsItemReadMore.visibility = View.VISIBLE
            }
        }

        // Because the flag lives on the item, a row keeps its expanded or collapsed state when
        // views are recycled.
        if (list[holder.adapterPosition].toggleText) {
            holder.itemView.txtPromotionsItemReadMore.text = "Read less <<"
            holder.itemView.txtPromotionsItemDescription.ellipsize = null
            holder.itemView.txtPromotionsItemDescription.maxLines = Integer.MAX_VALUE
        } else {
            holder.itemView.txtPromotionsItemReadMore.text = "Read more >>"
            holder.itemView.txtPromotionsItemDescription.ellipsize = TextUtils.TruncateAt.END
            holder.itemView.txtPromotionsItemDescription.maxLines = 2
        }

        // Flips the flag and rebinds only this row, which runs the branch above again with the new
        // state.
        holder.itemView.txtPromotionsItemReadMore.setOnClickListener {
            list[holder.adapterPosition].toggleText = !list[holder.adapterPosition].toggleText
            notifyItemChanged(holder.adapterPosition)
        }

        holder.itemView.btnSelectPromotion.setOnClickListener {
            itemClick(list[holder.adapterPosition].id)
        }
    }

    /**
     * Calling clear and then addAll copies the given elements, so later changes to the caller's
     * list do not reach the rows until this is called again.
     */
    fun setPromotionsList(inPromotionsList: List<Promotions>) {
        list.clear()
        list.addAll(inPromotionsList)
        notifyDataSetChanged()
    }

    fun clearList() {
        list.clear()
        notifyDataSetChanged()
    }
}
