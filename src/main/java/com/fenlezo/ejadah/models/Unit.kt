/*
 * Holds one customer unit's area, city, zone, class, size and location, with its coordinates kept
 * as strings. Serializable lets Java serialization write the whole object.
 */
package com.fenlezo.ejadah.models

import java.io.Serializable

data class Unit(
    val area: String,
    val areaId: Int,
    val city: String,
    val customerID: Int,
    val customerUnitId: Int,
    val locationLatitude: String,
    val locationLongitude: String,
    val unitClass: String,
    val unitClassId: String,
    val unitFriendlyName: String,
    val unitLocation: String,
    val unitSize: String,
    val unitTypeID: Int,
    val zone: String
): Serializable
