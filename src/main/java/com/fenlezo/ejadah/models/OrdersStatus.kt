/*
 * Holds one service order as mapped from JSON by Gson, each annotated property bound to its named
 * key, plus a mutable toggleText flag outside that mapping.
 */
package com.fenlezo.ejadah.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrdersStatus(
        @Expose
        @SerializedName("serviceOrderNo")
        val serviceOrderNo: Int,
        @Expose
        @SerializedName("serviceType")
        val serviceType: String,
        @Expose
        @SerializedName("serviceId")
        val serviceId: Int,
        @Expose
        @SerializedName("service")
        val service: String,
        @Expose
        @SerializedName("createdDate")
        val createdDate: String,
        @Expose
        @SerializedName("unitLocation")
        val unitLocation: String,
        @Expose
        @SerializedName("serviceOrderStatus")
        val serviceOrderStatus: String,
        @Expose
        @SerializedName("resolutionDate")
        val resolutionDate: String,
        @Expose
        @SerializedName("serviceIconURL")
        val serviceIconURL: String,
        @Expose
        @SerializedName("isServicePendingPayment")
        val isServicePendingPayment: Boolean,
        @Expose
        @SerializedName("showQuotationPDF")
        val showQuotationPDF: Boolean,
        @Expose
        @SerializedName("isFeedbackPending")
        val isFeedbackPending: Boolean,

        val isFreeCalloutEnabled : Boolean,
        val teamSkillset : String,
        val zone : String,
        val visitDuration : Float) {
        /**
         * Declared in the body, so data-class equality ignores it and copy() resets it to false.
         */
        var toggleText = false
}
