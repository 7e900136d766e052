/*
 * Holds an immutable payment session and makes it Parcelable, so it can pass between Android
 * components. The fields are written and read in one fixed order.
 */
package com.sylatix.gateway.android.sdk

import android.os.Parcel
import android.os.Parcelable

data class Session(
    val id: String,
    val amount: String,
    val currency: String,
    val apiVersion: String,
    val orderId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This write order must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(amount)
        parcel.writeString(currency)
        parcel.writeString(apiVersion)
        parcel.writeString(orderId)
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        /**
         * Each !! throws if the parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): Session {
            return Session(
                id = parcel.readString()!!,
                amount = parcel.readString()!!,
                currency = parcel.readString()!!,
                apiVersion = parcel.readString()!!,
                orderId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
