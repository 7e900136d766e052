/*
 * Wraps one customerId. With no annotations, Gson uses the property name as its key.
 */
package com.fenlezo.ejadah.models

data class CustomerManageAppointment(
    val customerId: Int
)
