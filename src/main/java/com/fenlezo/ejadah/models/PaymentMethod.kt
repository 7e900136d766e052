/*
 * Pairs a numeric payment method type with its name.
 */
package com.fenlezo.ejadah.models

data class PaymentMethod (val paymentMethodType:Int,val paymentMethodName:String)
