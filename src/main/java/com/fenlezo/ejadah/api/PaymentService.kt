/*
 * Declares Retrofit payment and appointment endpoints, each posting a model body and returning an
 * RxJava Observable. The same CheckCardEnrollment model is sent both for the enrollment check and
 * to FinishPayment. Only processPayment and manageAppointment carry the Authorization header.
 */
package com.fenlezo.ejadah.api

import com.fenlezo.ejadah.models.CustomerManageAppointment
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.models.payment_gateway.GatewayFinalResponse
import com.fenlezo.ejadah.models.payment_gateway.GenerateServiceOrderPayment
import com.fenlezo.ejadah.models.payment_gateway.Model3DSecure
import com.fenlezo.ejadah.models.payment_gateway.send.CheckCardEnrollment
import com.fenlezo.ejadah.models.payment_gateway.send.ServiceOrderNumber

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PaymentService {
    @POST("Payment/CheckCardEnrollment")
    fun check3DSEnrollment(
        @Body cardEnrollment: CheckCardEnrollment
    ): Observable<Model3DSecure>

    @POST("Payment/GenerateServiceOrderPaymentDetails")
    fun generateServiceOrderPayment(
        @Body serviceOrderNumber: ServiceOrderNumber): Observable<GenerateServiceOrderPayment>

    /**
     * A null authorization omits the header, while the card model is still sent as the body.
     */
    @POST("Payment/FinishPayment")
    fun processPayment(
        @Header("Authorization") authorization: String?,
        @Body cardEnrollment: CheckCardEnrollment
    ): Observable<GatewayFinalResponse>

    @POST("Appointment/Manage")
    fun manageAppointment(
        @Header("Authorization") authorization: String?,
        @Body customerManageAppointment: CustomerManageAppointment): Observable<Success>
}
