/*
 * Declares the Retrofit calls to the gateway REST API, with paths relative to the API base URL.
 * Every call takes the API version and the Authorization header from the caller. Request bodies
 * and responses are GatewayMap values.
 */
package com.sylatix.gateway.android.sdk

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

interface GatewayService {

    @PUT("version/{apiVersion}/merchant/{merchantId}/session/{sessionId}")
    suspend fun updateSession(
        @Path("apiVersion") apiVersion: String,
        @Path("merchantId") merchantId: String,
        @Path("sessionId") sessionId: String,
        @Header("Authorization") authHeader: String,
        @Body payload: GatewayMap,
    ): GatewayMap

    /**
     * Retrofit adds this fixed header to every authentication request, on top of the caller's
     * Authorization header.
     */
    @Headers("TNSI_TOGGLES_ON: Enable new 3DS API")
    @PUT("version/{apiVersion}/merchant/{merchantId}/order/{orderId}/transaction/{transactionId}")
    suspend fun authentication(
        @Path("apiVersion") apiVersion: String,
        @Path("merchantId") merchantId: String,
        @Path("orderId") orderId: String,
        @Path("transactionId") transactionId: String,
        @Header("Authorization") authHeader: String,
        @Body payload: GatewayMap,
    ): GatewayMap

    /**
     * This call is a GET with no body, so only the version, the merchant and the header shape the
     * request.
     */
    @GET("version/{apiVersion}/merchant/{merchantId}/paymentOptionsInquiry")
    suspend fun paymentOptionsInquiry(
        @Path("apiVersion") apiVersion: String,
        @Path("merchantId") merchantId: String,
        @Header("Authorization") authHeader: String,
    ): GatewayMap

}
