/*
 * Declares the backend HTTP endpoints as a Retrofit interface, where each function returns an
 * RxJava Observable that yields the parsed reply. Retrofit builds the implementation from the
 * annotations. Paths are resolved against the base URL of the Retrofit instance that creates it.
 * @Field values become a form-encoded body, @Part values a multipart body, and @Body models are
 * written by the configured converter. Most customer-bound calls take the Authorization value as a
 * nullable String argument, so every caller must pass the current token on each call.
 */
package com.fenlezo.ejadah.api

import com.fenlezo.ejadah.models.ActiveAppointments
import com.fenlezo.ejadah.models.AddUnitResponse
import com.fenlezo.ejadah.models.AppVersionResponse
import com.fenlezo.ejadah.models.Area
import com.fenlezo.ejadah.models.CallCenterNumber
import com.fenlezo.ejadah.models.CashOptionStateResponse
import com.fenlezo.ejadah.models.City
import com.fenlezo.ejadah.models.ContactUs
import com.fenlezo.ejadah.models.CreateFreeCallOutResponse
import com.fenlezo.ejadah.models.Customer
import com.fenlezo.ejadah.models.CustomerCategories
import com.fenlezo.ejadah.models.CustomerFeedback
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.DeleteCustomerUnit
import com.fenlezo.ejadah.models.FreeCallOutAppointmentRequest
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.GetQuickPayDetails
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.InactiveTimeSlots
import com.fenlezo.ejadah.models.Notification
import com.fenlezo.ejadah.models.NotificationToken
import com.fenlezo.ejadah.models.OrdersStatus
import com.fenlezo.ejadah.models.PostContactUsFeedback
import com.fenlezo.ejadah.models.Promotions
import com.fenlezo.ejadah.models.QuickPay
import com.fenlezo.ejadah.models.Quotation
import com.fenlezo.ejadah.models.ServiceCallOut
import com.fenlezo.ejadah.models.ServiceOrderCreate
import com.fenlezo.ejadah.models.ServiceQuotationPay
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.free_call_out.SubmitFreeCallOutRequest
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentRequest

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * No request is sent when a function here is called; the request goes out only when the returned
 * Observable is subscribed. A null Authorization argument makes Retrofit leave the header out
 * rather than send an empty one.
 */
interface ApiService {

    /**
     * Posts the same five form fields as getUser to the same Customer/Login path, plus a
     * refreshToken header. Each value is URL-encoded into an application/x-www-form-urlencoded
     * body.
     */
    @FormUrlEncoded
    @POST("Customer/Login")
    fun refreshToken(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("NotificationToken") token: String,
        @Field("DeviceModel") deviceModel: String,
        @Field("DeviceOperatingSystem") deviceOperatingSystem: String,
        @Header("refreshToken") refreshToken: String
    ): Observable<User>

    /**
     * A null customerId drops that query parameter entirely instead of sending an empty value. The
     * Kotlin name serviceOrderNo is sent under the query key serviceOrderId.
     */
    @GET("Payment/PaymentUrl")
    fun paymentUrl(
        @Header("Authorization") authorization: String?,
        @Query("serviceOrderId") serviceOrderNo: Int,
        @Query("customerId") customerId: Int?
    ): Observable<String>

    /**
     * Each text value must be wrapped by the caller in a RequestBody and is sent as its own part
     * under the given name. The unnamed file part carries its own form name and filename inside
     * MultipartBody.Part, and Retrofit skips it when null, so registration can go without a file.
     */
    @Multipart
    @POST("Customer/Register")
    fun signUp(
        @Part("fullName") fullName: RequestBody,
        @Part("email") email: RequestBody,
        @Part("phoneNumber") phoneNumber: RequestBody,
        @Part("customerType") customerType: RequestBody,
        @Part("password") password: RequestBody,
        @Part("rePassword") rePassword: RequestBody,
        @Part file: MultipartBody.Part?,
        @Part("channel") channel: RequestBody
    ): Observable<Success>

    /**
     * Every order value, numbers and flags included, travels as a separately named text part, so
     * callers convert each one to a RequestBody first. The unnamed parts list is appended entry by
     * entry in list order, which allows a variable number of extra parts. An empty list adds
     * nothing.
     */
    @Multipart
    @POST("ServiceOrder/CreateNew")
    fun serviceOrderCreate(
        @Header("Authorization") authorization: String?,
        @Part("ServiceOrderId") ServiceOrderId: RequestBody,
        @Part("ServicePriceId") ServicePriceId: RequestBody,
        @Part("OrderedQuantity") OrderedQuantity: RequestBody,
        @Part("CustomerUnitId") CustomerUnitId: RequestBody,
        @Part("AmountExcludingVAT") AmountExcludingVAT: RequestBody,
        @Part("VatAmount") VatAmount: RequestBody,
        @Part("AmountIncludingVAT") AmountIncludingVAT: RequestBody,
        @Part("RedeemedAmount") RedeemedAmount: RequestBody,
        @Part("AmountToPay") AmountToPay: RequestBody,
        @Part("PaymentMode") PaymentMode: RequestBody,
        @Part("CustomerRemarks") CustomerRemarks: RequestBody,
        @Part("IsAnnualContract") IsAnnualContract: RequestBody,
        @Part("ServiceName") ServiceName: RequestBody,
        @Part("UnitTypeId") UnitTypeId: RequestBody,
        @Part("UnitClassId") UnitClassId: RequestBody,
        @Part("ServiceTypeId") ServiceTypeId: RequestBody,
        @Part("ServiceId") ServiceId: RequestBody,
        @Part("IsAutoSchedule") IsAutoSchedule: RequestBody,
        @Part("MinOrderQuantity") MinOrderQuantity: RequestBody,
        @Part("TeamSkillSet") TeamSkillSet: RequestBody,
        @Part("VisitDurationInHours") VisitDurationInHours: RequestBody,
        @Part("UnitZone") UnitZone: RequestBody,
        @Part("SessionsDates") SessionsDates: RequestBody,
        @Part parts: List<MultipartBody.Part>,
        @Part("NetAmount") NetAmount: RequestBody,
        @Part("CustomerId") CustomerId: RequestBody,
        @Part("SchedulingType") SchedulingType: RequestBody,
        @Part("PromotionId") PromotionId: RequestBody
    ):
            Observable<ServiceOrderCreate>

    /**
     * Sends the same device fields as the login form, without credentials, and adds the
     * Authorization header.
     */
    @FormUrlEncoded
    @POST("Customer/Logout")
    fun registerLogout(
        @Header("Authorization") authorization: String?,
        @Field("NotificationToken") token: String,
        @Field("DeviceModel") deviceModel: String,
        @Field("DeviceOperatingSystem") deviceOperatingSystem: String
    ): Observable<Success>


    /**
     * Plain login: the same request as refreshToken, minus the refreshToken header, and the reply
     * is parsed into User.
     */
    @FormUrlEncoded
    @POST("Customer/Login")
    fun getUser(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("NotificationToken") token: String,
        @Field("DeviceModel") deviceModel: String,
        @Field("DeviceOperatingSystem") deviceOperatingSystem: String
    ): Observable<User>

    @GET("Customer/GetProfileDetails")
    fun getProfileDetails(@Header("Authorization") authorization: String?): Observable<Customer>


    /**
     * Customer-scoped terms; getCommonTermsAndConditions returns the same type from the Common
     * path.
     */
    @GET("Customer/GetTermsAndConditions")
    fun getTermsAndConditions(@Header("Authorization") authorization: String?): Observable<String>

    /**
     * Takes no arguments and no Authorization header; the value arrives as a String, not a number.
     */
    @GET("Common/GetMaxAllowedHour")
    fun getMaxAllowedHour(): Observable<String>

    @GET("Common/GetTermsAndConditions")
    fun getCommonTermsAndConditions(@Header("Authorization") authorization: String?): Observable<String>

    @GET("Common/PrivacyPolicyUrl")
    fun privacyPolicyUrl(): Observable<String>

    /**
     * POST with no body: both values travel as query parameters, and the Float is written with its
     * toString, so 150.5f becomes Amount=150.5 and 100f becomes Amount=100.0.
     */
    @POST("QuickPay/Pay")
    fun quickPay(
        @Header("Authorization") authorization : String?,
        @Query("ServiceOrderNo") serviceOrderNo: Int,
        @Query("Amount") amount: Float
    ): Observable<QuickPay>

    /**
     * The query key here is lower-case serviceOrderNo, while quickPay sends ServiceOrderNo; each
     * key must stay as written.
     */
    @GET("QuickPay/GetQuickpayDetails")
    fun getQuickPayDetails(@Header("Authorization") authorization : String?,
                           @Query("serviceOrderNo") serviceOrderNo: Int): Observable<GetQuickPayDetails>

    // update details
    @Multipart
    @POST("Customer/UpdateProfile")
    fun updateProfile(
        @Header("Authorization") authorization: String?,
        @Part("FullName") fullName: RequestBody,
        @Part("PhoneNumber") phoneNumber: RequestBody,
        @Part file: MultipartBody.Part?
    ): Observable<Success>

    /**
     * The Kotlin name confirmPassword is sent under the form key reNewPassword.
     */
    @FormUrlEncoded
    @POST("Customer/ChangePassword")
    fun changePassword(
        @Header("Authorization") authorization: String?,
        @Field("currentPassword") currentPassword: String,
        @Field("newPassword") newPassword: String,
        @Field("reNewPassword") confirmPassword: String
    ): Observable<Success>

    /**
     * Takes no Authorization header, so it can be called without a session token.
     */
    @FormUrlEncoded
    @POST("Customer/ForgetPassword")
    fun forgotPassword(
        @Field("email") email: String
    ): Observable<Success>

    // related to notifications
    @POST("PushNotification/RefreshToken")
    fun providePushNotificationRefreshToken(
        @Header("Authorization") authorization: String?,
        @Body notificationToken: NotificationToken): Observable<Success>

    /**
     * A null userID omits the query parameter.
     */
    @GET("Notifications/GetUserNotifications")
    fun getUserNotifications(
        @Header("Authorization") authorization: String?,
        @Query("userID") userID: Int?
    ): Observable<List<Notification>>

    /**
     * Deletion goes through a GET with the id in the query string. The reply is the raw
     * ResponseBody, which the subscriber should close after reading so the connection is released.
     */
    @GET("Notifications/DeleteNotification")
    fun deleteNotification(
        @Header("Authorization") authorization: String?,
        @Query("notificationId") notificationId: String
    ): Observable<ResponseBody>

    /**
     * Emits the counter parsed from the reply as an Int; a null userID omits the parameter.
     */
    @GET("Notifications/GetUnreadNotificationCounter")
    fun getUnreadNotificationCounter(
        @Header("Authorization") authorization: String?,
        @Query("userID") userID: Int?
    ): Observable<Int>

    /**
     * POST with no body; only the userID query and the header are sent, and the raw ResponseBody
     * comes back.
     */
    @POST("Notifications/MarkAllNotificationsAsReadByByCustomerId")
    fun markAllNotificationsAsReadByByCustomerId(
        @Header("Authorization") authorization: String?,
        @Query("userID") userID: Int?
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("Units/AddCustomerUnit")
    fun addCustomerUnit(
        @Header("Authorization") authorization: String?,
        @Field("CustomerID") customerID: Int?,
        @Field("unitFriendlyName") unitFriendlyName: String,
        @Field("unitLocation") unitLocation: String,
        @Field("areaID") areaID: Int,
        @Field("unitTypeID") unitTypeID: Int,
        @Field("locationLatitude") locationLatitude: String,
        @Field("locationLongitude") locationLongitude: String
    ): Observable<AddUnitResponse>

    /**
     * Unit types need the Authorization header, while getUnitCategories below is called without
     * one.
     */
    @GET("Units/GetUnitTypes")
    fun getUnitTypes(@Header("Authorization") authorization: String?): Observable<List<CustomerType>>

    @GET("Units/GetUnitCategories")
    fun getUnitCategories(@Query("unitClassId") unitClassId: Int): Observable<List<CustomerCategories>>

    /**
     * Cities and areas take no Authorization header; getAreas sends the city as a string query
     * value, not an id.
     */
    @GET("Units/GetCities")
    fun getCities(): Observable<List<City>>

    @GET("Units/GetAreas")
    fun getAreas(@Query("city") city: String): Observable<List<Area>>

    /**
     * Same form fields as addCustomerUnit, except the unit is named by customerUnitID instead of
     * CustomerID, and the reply is a plain Success.
     */
    @FormUrlEncoded
    @POST("Units/UpdateCustomerUnit")
    fun updateCustomerUnit(
        @Header("Authorization") authorization: String?,
        @Field("customerUnitID") customerUnitID: Int,
        @Field("unitFriendlyName") unitFriendlyName: String,
        @Field("unitLocation") unitLocation: String,
        @Field("areaID") areaID: Int,
        @Field("unitTypeID") unitTypeID: Int,
        @Field("locationLatitude") locationLatitude: String,
        @Field("locationLongitude") locationLongitude: String
    ): Observable<Success>

    @GET("Units/GetCustomerUnits")
    fun getCustomerUnits(@Header("Authorization") authorization: String?): Observable<List<CustomerUnit>>

    /**
     * Order statuses are fetched per unit, keyed by customerUnitId.
     */
    @GET("ServiceOrder/GetOrdersStatusByCustomerUnitId")
    fun getOrdersStatus(
        @Header("Authorization") authorization: String?,
        @Query("customerUnitId") customerUnitId: Int
    ): Observable<List<OrdersStatus>>

    /**
     * One-time service details need the service type as well, whereas getServiceContractDetails
     * returns the same model from only the service and unit type.
     */
    @GET("ServiceOrder/GetOneTimeServiceDetails")
    fun getOneTimeServiceDetails(
        @Query("ServiceId") serviceId: Int,
        @Query("ServiceTypeId") serviceTypeId: Int,
        @Query("UnitTypeId") unitTypeId: Int
    ): Observable<List<GetServiceDetails>>



    /**
     * The Authorization header is the only input; no customer id is sent.
     */
    @GET("ServiceOrder/GetMaxCashValue")
    fun getMaxCashValue(
        @Header("Authorization") authorization: String?):
            Observable<GetMaxCashValue>

    /**
     * Kotlin callers that omit the argument send mobilePlatform=2. Because the default lives in
     * the Kotlin declaration, Java callers must pass the value explicitly.
     */
    @GET("Common/GetCurrentAppVersion")
    fun getAppVersion(@Query("mobilePlatform") mobilePlatform: Int = 2): Observable<AppVersionResponse>

    @GET("ServiceOrder/GetServiceContractDetails")
    fun getServiceContractDetails(
        @Query("ServiceId") serviceId: Int,
        @Query("UnitTypeId") unitTypeId: Int
    ): Observable<List<GetServiceDetails>>

    /**
     * POST with no body; the unit to delete is named only by the UnitID query parameter.
     */
    @POST("Units/DeleteCustomerUnit")
    fun deleteCustomerUnit(
        @Header("Authorization") authorization: String?,
        @Query("UnitID") unitID: Int
    ): Observable<DeleteCustomerUnit>

    @GET("Common/GetCallCenterNumber")
    fun getCallCenterNumber(): Observable<CallCenterNumber>

    @GET("Common/GetContactUs")
    fun getContactUs(): Observable<ContactUs>

    /**
     * The quotation is looked up by service order id, with the Authorization header.
     */
    @GET("Quotation/GetQuotationDetails")
    fun getQuotationDetails(
        @Header("Authorization") authorization: String?,
        @Query("ServiceOrderId") serviceOrderId: Int
    ): Observable<Quotation>

    /**
     * Takes the order number as a query value and no Authorization header.
     */
    @GET("ServiceOrder/GetServicesCallout")
    fun getServicesCallOut(@Query("ServiceOrderNo") serviceOrderNumber: Int): Observable<List<ServiceCallOut>>

    /**
     * appointmentStartTime is sent as a plain string query value, so its format is whatever the
     * caller builds. rescheduleAppointmentSlotPicker instead sends a request model as the body.
     */
    @POST("Appointment/RescheduleAppointment")
    fun rescheduleAppointment(
        @Header("Authorization") authorization: String?,
        @Query("appointmentId") appointmentId: Int,
        @Query("appointmentStartTime") appointmentStartTime: String
    ): Observable<Success>

    /**
     * Service types are keyed by both unit class and service, with no Authorization header.
     */
    @GET("ServiceOrder/GetServiceTypes")
    fun getServiceTypes(
        @Query("UnitClassId") unitClassId: Int,
        @Query("ServiceId") serviceId: Int
    ): Observable<List<GetServiceTypes>>

    /**
     * Returns all active appointments; getActiveAppointmentsByDate returns the same model narrowed
     * by a date string the caller formats.
     */
    @GET("ServiceOrder/GetActiveAppointments")
    fun getActiveAppointments(
        @Header("Authorization") authorization: String?
    ): Observable<List<ActiveAppointments>>

    @GET("ServiceOrder/GetActiveAppointmentsByDate")
    fun getActiveAppointmentsByDate(
        @Header("Authorization") authorization: String?,
        @Query("date") date: String
    ): Observable<List<ActiveAppointments>>

    @GET("Customer/GetLoyaltyPoints")
    fun getLoyaltyPoints(
        @Header("Authorization") authorization: String?
    ): Observable<GetLoyaltyPoints>

    /**
     * Returns bare strings rather than models, one per category.
     */
    @GET("ServiceOrder/GetCategories")
    fun getCategories(
        @Header("Authorization") authorization: String?,
        @Query("UnitClassId") unitClassId: Int
    ): Observable<List<String>>

    /**
     * Lists services for a unit class with no category and no header, whereas getServices also
     * takes a category name and the Authorization header.
     */
    @GET("ServiceOrder/GetServicesByUnitClassId")
    fun getServicesByUnitClassId(@Query("UnitClassId") unitClassId: Int): Observable<List<SubCategoriesAndServices>>

    @GET("ServiceOrder/GetServices")
    fun getServices(
        @Header("Authorization") authorization: String?,
        @Query("UnitClassId") unitClassId: Int,
        @Query("ServiceCategory") serviceCategory: String
    ): Observable<List<SubCategoriesAndServices>>
    /**
     * Promotions are selected only by typeId, with no Authorization header.
     */
    @GET("Promotions/GetAllPromotions")
    fun getAllPromotions(
        @Query("typeId") typeId: Int
      ): Observable<List<Promotions>>

    /**
     * Ids and amounts are sent as strings, while the two flags are Booleans, written by Retrofit
     * as true or false. A null customerID leaves the CustomerID field out.
     */
    @FormUrlEncoded
    @POST("Quotation/ServiceQuotationPay")
    fun serviceQuotationPay(
        @Header("Authorization") authorization : String?,
        @Field("ServiceOrderId") ServiceOrderId: String,
        @Field("QuotationAmountIncVAT") QuotationAmountIncVAT: String,
        @Field("Payment") Payment: String,
        @Field("Comments") Comments: String,
        @Field("termsAndConditions") termsAndConditions: Boolean,
        @Field("UseLoyaltyPoints") UseLoyaltyPoints: Boolean,
        @Field("CustomerID") customerID: Int?,
        @Field("QuotationAmountIncVATRedeemed") quotationAmountIncVATRedeemed: String
    ): Observable<ServiceQuotationPay>

    /**
     * Returns the details URL as a String rather than the quotation itself.
     */
    @GET("Quotation/ServiceQuotationDetailsUrl")
    fun serviceQuotationDetailsUrl(
        @Header("Authorization") authorization : String?,
        @Query("ServiceOrderId") serviceOrderId: Int): Observable<String>

    /**
     * Sends the request model as the body, written by the configured converter, and carries no
     * Authorization header.
     */
    @POST("ServiceOrder/GenerateInactiveSlots")
    fun getInactiveSlotsForDate(@Body dateInactiveTimeSlotsRequest: DateInactiveTimeSlotsRequest): Observable<InactiveTimeSlots>

    @GET("CustomerFeedback/GetCustomerFeedbackTypes")
    fun getCustomerFeedbackTypes(): Observable<List<CustomerFeedback>>

    /**
     * Unlike rescheduleAppointment, the new slot goes in a request model body instead of query
     * parameters.
     */
    @POST("Appointment/RescheduleAppointmentSlotPicker")
    fun rescheduleAppointmentSlotPicker(
        @Header("Authorization")authorization: String?,
        @Body rescheduleAppointmentRequest: RescheduleAppointmentRequest): Observable<Success>

    /**
     * Posts the request model with no Authorization header.
     */
    @POST("ServiceOrder/CreateContractualCallout")
    fun submitFreeCallOut(@Body requestBody: SubmitFreeCallOutRequest): Observable<CreateFreeCallOutResponse>

    /**
     * All five contact fields are sent as form values, together with the Authorization header.
     */
    @FormUrlEncoded
    @POST("Common/PostContactUsFeedback")
    fun postContactUsFeedback(
        @Header("Authorization") authorization : String?,
        @Field("email") email: String,
        @Field("phone") phone: String,
        @Field("subject") subject: String,
        @Field("body") body: String,
        @Field("customerName") customerName : String
        ): Observable<PostContactUsFeedback>

    /**
     * pageName is sent as a form field next to the feedback type, order number and comments.
     */
    @FormUrlEncoded
    @POST("CustomerFeedback/PostCustomerFeedback")
    fun postCustomerFeedback(
        @Header("Authorization") authorization : String?,
        @Field("customerFeedbackTypeId") customerFeedbackTypeId: Int,
        @Field("serviceOrderNo") serviceOrderNo: Int,
        @Field("comments") comments: String,
        @Field("pageName") pageName: String): Observable<Success>

    /**
     * Posts the booking model as the body, with the Authorization header.
     */
    @POST("Appointment/BookFreeCallOutAppointment")
    fun bookFreeCallOutAppointment(
        @Header("Authorization") authorization : String?,
        @Body request: FreeCallOutAppointmentRequest
    ): Observable<Success>

    /**
     * Neither cash-option check takes arguments or a header. The two share one response type and
     * differ only in path, this one for non-inspection requests.
     */
    @GET("Common/IsCashEnabledForNonInspectionRequests")
    fun checkCashState():
            Observable<CashOptionStateResponse>

    @GET("Common/IsCachEnabledForInspectionRequests")
    fun checkInspectionCashState():
            Observable<CashOptionStateResponse>
}
