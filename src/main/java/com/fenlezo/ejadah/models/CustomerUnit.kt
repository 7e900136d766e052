/*
 * Describes a customer's unit. Gson fills it from JSON keys, and Android components pass it to
 * each other as a Parcelable. writeToParcel writes the fourteen constructor fields in declaration
 * order. CREATOR's createFromParcel reads them back in that same order, using readInt or
 * readString to match each write, so the two lists must change together. The selection flag is
 * declared outside the constructor and is not written to the parcel.
 */
package com.fenlezo.ejadah.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomerUnit(
    @SerializedName("customerUnitId")
    @Expose
    val customerUnitId: Int,
    @SerializedName("customerID")
    @Expose
    val customerID: Int,
    @SerializedName("unitFriendlyName")
    @Expose
    val unitFriendlyName: String,
    @SerializedName("unitLocation")
    @Expose
    val unitLocation: String,
    @SerializedName("unitTypeID")
    @Expose
    val unitTypeID: Int,
    @SerializedName("unitClassId")
    @Expose
    val unitClassId: String,
    @SerializedName("unitClass")
    @Expose
    val unitClass: String,
    @SerializedName("unitSize")
    @Expose
    val unitSize: String,
    @SerializedName("areaId")
    @Expose
    val areaId: Int,
    @SerializedName("area")
    @Expose
    val area: String,
    @SerializedName("city")
    @Expose
    val city: String,
    @SerializedName("zone")
    @Expose
    val zone: String,
    @SerializedName("locationLongitude")
    @Expose
    val locationLongitude: String,
    @SerializedName("locationLatitude")
    @Expose
    val locationLatitude: String
) : Parcelable {

    /**
     * It is not a constructor property, so equals, hashCode, copy and the parcel all ignore it. An
     * instance rebuilt from a parcel starts with it false.
     */
    var isSelected: Boolean = false

    companion object CREATOR : Parcelable.Creator<CustomerUnit> {
        override fun createFromParcel(parcel: Parcel): CustomerUnit {
            // The arguments follow writeToParcel's order slot by slot: ints go in slots one, two,
            // five and nine, and strings go everywhere else. Each !! throws if the string read
            // back is null.
            return CustomerUnit(
                parcel.readInt(), parcel.readInt(),
                parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomerUnit?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(customerUnitId)
        parcel.writeInt(customerID)
        parcel.writeString(unitFriendlyName)
        parcel.writeString(unitLocation)
        parcel.writeInt(unitTypeID)
        parcel.writeString(unitClassId)
        parcel.writeString(unitClass)
        parcel.writeString(unitSize)
        parcel.writeInt(areaId)
        parcel.writeString(area)
        parcel.writeString(city)
        parcel.writeString(zone)
        parcel.writeString(locationLongitude)
        parcel.writeString(locationLatitude)
    }
}
