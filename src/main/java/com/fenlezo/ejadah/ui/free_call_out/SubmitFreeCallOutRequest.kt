/*
 * Request body for submitting a free call-out; Gson writes each field under its annotated key, and
 * channel defaults to "APP".
 */
package com.fenlezo.ejadah.ui.free_call_out

import com.google.gson.annotations.SerializedName

data class SubmitFreeCallOutRequest(
    @SerializedName("ContractServiceOrderNumber") val serviceOrderNumber: Int,
    @SerializedName("CustomerRemarks") val notes: String,
    @SerializedName("ServiceId") val serviceId: Int,
    @SerializedName("Channel") val channel: String = "APP"
    )
