/*
 * Presenter for the service-category screen: it turns view requests into ApiService calls and
 * pushes the results back through ServiceCategoryContact.View. attach must run before any other
 * call, because every method reads the lateinit mView. Each network method subscribes on the io
 * scheduler and observes on the Android main thread. It then hands the reply to a matching show
 * method and hides progress; on failure it hides progress and, if the error carries a message,
 * shows an error. All subscriptions share one CompositeDisposable that unsubscribe clears, while
 * the methods taking a RecyclerView only forward it to the view.
 */
package com.fenlezo.ejadah.ui.servicecategory

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.utils.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Date

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The only data sources are the injected ApiService and the stored user from AppPreferences, which
 * is read again on each call rather than cached here.
 */
class ServiceCategoryPresenter @Inject constructor(private val apiService: ApiService) :
    ServiceCategoryContact.Presenter {

    /**
     * Holds every live request so that unsubscribe can cancel them together; replies that arrive
     * after clearing never reach the view.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Assigned only by attach. Reading it earlier throws UninitializedPropertyAccessException, so
     * every method below depends on attach having run first.
     */
    private lateinit var mView: ServiceCategoryContact.View

    /**
     * Left empty: no work starts here, and each request begins only when its own method is called.
     */
    override fun subscribe() {
    }

    override fun unsubscribe() {
        // clear disposes the pending requests but, unlike dispose, leaves the container usable, so
        // the same presenter can start new requests after unsubscribe.
        subscriptions.clear()
    }

    override fun attach(view: ServiceCategoryContact.View) {
        this.mView = view
    }

    /**
     * No request is made: the activity goes straight back to the view, as do the RecyclerViews in
     * the list methods that follow.
     */
    override fun getActivity(activity: AppCompatActivity) {
        mView.showActivity(activity)
    }

    override fun getUnitList(recyclerView: RecyclerView) {
        mView.showUnitList(recyclerView)
    }

    override fun getServiceList(recyclerView: RecyclerView) {
        mView.showServiceList(recyclerView)
    }

    override fun getCashState() {
        // Never turns progress on itself, only off on both outcomes. The view receives only the
        // isCashEnabled flag from the reply, and observeOn makes both callbacks run on the main
        // thread.
        val cashStateDisposable =
            apiService.checkCashState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { response ->
                        mView.showCashState(response.isCashEnabled)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            // The error text itself is dropped. Any failure with a non-null
                            // message shows the same fixed text, while one with a null message
                            // only hides progress.
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        // Tracked so that unsubscribe can cancel the call if the screen goes away before the reply
        // arrives.
        subscriptions.addAll(cashStateDisposable)
    }

    override fun getInspectionCashState() {
        // Same flow as getCashState against the inspection endpoint. It reports through the same
        // showCashState, so the view gets no sign of which endpoint answered.
        val cashStateDisposable =
            apiService.checkInspectionCashState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { response ->
                        mView.showCashState(response.isCashEnabled)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(cashStateDisposable)
    }

    override fun getMaxAllowedHour() {
        // Like the cash checks, this method hides progress but never shows it.
        val maxHourDisposable =
            apiService.getMaxAllowedHour()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { response ->
                        val maxAllowedHour = response?.replace("\"", "")
                        // The reply is a string that may keep its JSON quotes, so they are
                        // stripped before parsing: a body of "18" in quotes becomes the number 18.
                        // A null reply falls back to 17, while text such as 18.5 makes toInt throw
                        // NumberFormatException.
                        mView.showMaxAllowedHour(maxAllowedHour?.toInt() ?: 17)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(maxHourDisposable)
    }

    override fun getDateAndTimeList(recyclerView: RecyclerView, numberOfSessions: Int) {
        // No request is made: numberOfSessions travels with the RecyclerView to the view
        // unchanged.
        mView.showDateAndTimeList(recyclerView, numberOfSessions)
    }

    override fun getPaymentMethodList(recyclerView: RecyclerView) {
        mView.showPaymentMethodList(recyclerView)
    }

    override fun getLoyaltyPoints() {
        // Without a stored user nothing happens at all: no request, no progress indicator and no
        // error message.
        val currentUser = AppPreferences.getUser()
        if (currentUser != null) {
            // Unlike the cash and max-hour methods, this one turns the progress indicator on
            // itself before the request starts.
            mView.showProgress(true)
            // The stored user's access token is the only argument, and the reply goes to
            // showLoyaltyPoints unchanged.
            val getLoyaltyPointsDisposable =
                apiService.getLoyaltyPoints(currentUser.accessToken).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            mView.showLoyaltyPoints(response)
                            mView.showProgress(false)
                        },
                        { error ->
                            mView.showProgress(false)
                            val message = error.message
                            if (message != null) {
                                mView.showErrorMessage("Can not connect to the server")
                            }
                        }
                    )

            subscriptions.addAll(getLoyaltyPointsDisposable)
        }
    }

    override fun getCallCenterNumber() {
        // Needs no stored user, so this request always goes out.
        mView.showProgress(true)
        val getLoyaltyPointsDisposable =
            apiService.getCallCenterNumber().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mView.showCallCenterNumber(response.contactNumber)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(getLoyaltyPointsDisposable)
    }

    override fun getCustomerUnits() {
        // Skipped without a stored user, and it only ever turns progress off, never on.
        val currentUser = AppPreferences.getUser()
        if (currentUser != null) {
            val customerUnitDisposable =
                apiService.getCustomerUnits(currentUser.accessToken).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            mView.showCustomerUnits(response)
                            mView.showProgress(false)
                        },
                        { error ->
                            mView.showProgress(false)
                            val message = error.message
                            if (message != null) {
                                mView.showErrorMessage("Can not connect to the server")
                            }
                        }
                    )

            subscriptions.addAll(customerUnitDisposable)
        }
    }

    override fun getServicesByUnitClassId(customerUnit: CustomerUnit) {

        // The request uses only unitClassId, converted with toInt. The whole customerUnit is
        // handed back with the reply so that the view receives the services together with the unit
        // they belong to.
        val categoriesAndServicesDisposable =
            apiService.getServicesByUnitClassId(customerUnit.unitClassId.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mView.showServicesByUnitClassId(response, customerUnit)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(categoriesAndServicesDisposable)
    }

    override fun getServiceTypes(
        subCategoriesAndServices: SubCategoriesAndServices,
        customerUnit: CustomerUnit
    ) {
        mView.showProgress(true)
        // Sends the unit class id and the service id. Both input objects are returned with the
        // reply, which gives the view the arguments that getOneTimeServiceDetails and
        // getServiceContractDetails take.
        val estimationsDisposable =
            apiService.getServiceTypes(
                customerUnit.unitClassId.toInt(),
                subCategoriesAndServices.serviceId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        mView.showServiceTypes(response, subCategoriesAndServices, customerUnit)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(estimationsDisposable)
    }

    override fun getInactiveSlotsForDate(
        date: Date,
        recyclerView: RecyclerView,
        dateInactiveTimeSlotsRequest: DateInactiveTimeSlotsRequest
    ) {
        mView.showProgress(true)
        // Only the request object decides what the server is asked. date and recyclerView are
        // never sent; they are handed back to showDateTimeSlots together with the inactive slots.
        val getInactiveSlotsDisposable =
            apiService.getInactiveSlotsForDate(dateInactiveTimeSlotsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { inactiveTimeSlots ->
                        mView.showDateTimeSlots(date, recyclerView, inactiveTimeSlots)
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(getInactiveSlotsDisposable)
    }

    override fun getMaxCashValue() {
        // Token-based like getLoyaltyPoints: with no stored user there is no request, and the
        // reply goes unchanged to showMaxCashValue.
        val currentUser = AppPreferences.getUser()
        if (currentUser != null) {
            mView.showProgress(true)
            val getMaxCashValueDisposable =
                apiService.getMaxCashValue(currentUser.accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { getMaxCashValue ->
                            mView.showMaxCashValue(getMaxCashValue)
                            mView.showProgress(false)
                        },
                        { error ->
                            mView.showProgress(false)
                            val message = error.message
                            if (message != null) {
                                mView.showErrorMessage("Can not connect to the server")
                            }
                        }
                    )

            subscriptions.addAll(getMaxCashValueDisposable)
        }
    }

    override fun getOneTimeServiceDetails(
        getServiceTypes: GetServiceTypes,
        subCategoriesAndServices: SubCategoriesAndServices,
        customerUnit: CustomerUnit
    ) {
        // Keyed by service id, service type id and the unit's unitTypeID, rather than the
        // unitClassId that getServiceTypes sends. Like the contract variant below, it never shows
        // progress itself.
        val oneTimeServiceDetailsDisposable =
            apiService.getOneTimeServiceDetails(
                subCategoriesAndServices.serviceId,
                getServiceTypes.serviceTypeId,
                customerUnit.unitTypeID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { getOneTimeServiceDetailsList ->
                        mView.showOneTimeServiceDetails(
                            getOneTimeServiceDetailsList,
                            getServiceTypes,
                            subCategoriesAndServices,
                            customerUnit
                        )
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(oneTimeServiceDetailsDisposable)
    }

    override fun getServiceContractDetails(
        getServiceTypes: GetServiceTypes,
        subCategoriesAndServices: SubCategoriesAndServices,
        customerUnit: CustomerUnit
    ) {
        // Unlike getOneTimeServiceDetails, no service type id is sent: only the service id and
        // unitTypeID are used. getServiceTypes is still passed back to the view alongside the
        // reply.
        val serviceContractDetailsDisposable =
            apiService.getServiceContractDetails(
                subCategoriesAndServices.serviceId,
                customerUnit.unitTypeID
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { getOneTimeServiceDetailsList ->
                        mView.showServiceContractDetails(
                            getOneTimeServiceDetailsList,
                            getServiceTypes,
                            subCategoriesAndServices,
                            customerUnit
                        )
                        mView.showProgress(false)
                    },
                    { error ->
                        mView.showProgress(false)
                        val message = error.message
                        if (message != null) {
                            mView.showErrorMessage("Can not connect to the server")
                        }
                    }
                )

        subscriptions.addAll(serviceContractDetailsDisposable)
    }

    override fun paymentUrl(serviceOrderId: Int) {
        // Makes no request: the order id is turned into text, so 42 becomes "42", and handed to
        // showPaymentUrl.
        mView.showPaymentUrl(serviceOrderId.toString())
    }

    /**
     * Builds a multipart order. Every scalar is sent as a text/plain part built from its toString,
     * so Floats go out like "12.5" and Booleans as "true" or "false". The parameter names come
     * from another revision of the order API; the values arrive in the contract's order, which is
     * the order of ApiService.serviceOrderCreate's parts, so each is sent as the part at its place
     * (ServiceId here, for one, carries the unit class id).
     */
    override fun serviceOrderCreate(
        EntityLookupID: Int,
        ContractingMethodLookUpID: Int,
        PredecessorID: Int,
        ASP_ID: Int,
        Quantity: Float,
        Square: Float,
        TotalPrice: Float,
        DiscountAmount: Float,
        LoyaltyUSedPoints: Float,
        PaymentMode: String,
        CustomerRemarks: String,
        MultipleTime: Boolean,
        ServiceName: String,
        ServiceCategotyId: Int,
        ServiceId: Int,
        ServiceCompaniesId: Int,
        SkillSetId: Int,
        IsFirstSession: Boolean,
        PriceUnitType: Int,
        TeamSkillSet: String,
        EstimatedHour: Float,
        UnitZone: String,
        SessionsDates: List<String>,
        Attachment: List<File>,
        OfferAmount: Float,
        PrivateMaintenanceId: Int,
        MaintenanceAndProjects: Int
    ) {
        val currentUser = AppPreferences.getUser()
        // Without a stored user no order is sent and nothing is shown.
        if (currentUser != null) {
            mView.showProgress(true)
            // Every part is built here before subscribing, including the file parts. CustomerId
            // comes from the stored user rather than from a parameter. SessionsDates is sent as
            // the list's toString, so listOf("a", "b") goes out as "[a, b]".
            val createServiceOrderDisposable =
                apiService.serviceOrderCreate(
                    authorization = currentUser.accessToken,
                    ServiceOrderId = RequestBody.create("text/plain".toMediaTypeOrNull(), EntityLookupID.toString()),
                    ServicePriceId = RequestBody.create("text/plain".toMediaTypeOrNull(), ContractingMethodLookUpID.toString()),
                    OrderedQuantity = RequestBody.create("text/plain".toMediaTypeOrNull(), PredecessorID.toString()),
                    CustomerUnitId = RequestBody.create("text/plain".toMediaTypeOrNull(), ASP_ID.toString()),
                    AmountExcludingVAT = RequestBody.create("text/plain".toMediaTypeOrNull(), Quantity.toString()),
                    VatAmount = RequestBody.create("text/plain".toMediaTypeOrNull(), Square.toString()),
                    AmountIncludingVAT = RequestBody.create("text/plain".toMediaTypeOrNull(), TotalPrice.toString()),
                    RedeemedAmount = RequestBody.create("text/plain".toMediaTypeOrNull(), DiscountAmount.toString()),
                    AmountToPay = RequestBody.create("text/plain".toMediaTypeOrNull(), LoyaltyUSedPoints.toString()),
                    PaymentMode = RequestBody.create("text/plain".toMediaTypeOrNull(), PaymentMode),
                    CustomerRemarks = RequestBody.create("text/plain".toMediaTypeOrNull(), CustomerRemarks),
                    IsAnnualContract = RequestBody.create("text/plain".toMediaTypeOrNull(), MultipleTime.toString()),
                    ServiceName = RequestBody.create("text/plain".toMediaTypeOrNull(), ServiceName),
                    UnitTypeId = RequestBody.create("text/plain".toMediaTypeOrNull(), ServiceCategotyId.toString()),
                    UnitClassId = RequestBody.create("text/plain".toMediaTypeOrNull(), ServiceId.toString()),
                    ServiceTypeId = RequestBody.create("text/plain".toMediaTypeOrNull(), ServiceCompaniesId.toString()),
                    ServiceId = RequestBody.create("text/plain".toMediaTypeOrNull(), SkillSetId.toString()),
                    IsAutoSchedule = RequestBody.create("text/plain".toMediaTypeOrNull(), IsFirstSession.toString()),
                    MinOrderQuantity = RequestBody.create("text/plain".toMediaTypeOrNull(), PriceUnitType.toString()),
                    TeamSkillSet = RequestBody.create("text/plain".toMediaTypeOrNull(), TeamSkillSet),
                    VisitDurationInHours = RequestBody.create("text/plain".toMediaTypeOrNull(), EstimatedHour.toString()),
                    UnitZone = RequestBody.create("text/plain".toMediaTypeOrNull(), UnitZone),
                    SessionsDates = RequestBody.create("text/plain".toMediaTypeOrNull(), SessionsDates.toString()),
                    parts = createIncidentFile(Attachment),
                    NetAmount = RequestBody.create("text/plain".toMediaTypeOrNull(), OfferAmount.toString()),
                    CustomerId = RequestBody.create("text/plain".toMediaTypeOrNull(), currentUser.customer.customerID.toString()),
                    SchedulingType = RequestBody.create("text/plain".toMediaTypeOrNull(), PrivateMaintenanceId.toString()),
                    PromotionId = RequestBody.create("text/plain".toMediaTypeOrNull(), MaintenanceAndProjects.toString())
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { createServiceOrder ->
                            mView.showServiceOrderCreate(createServiceOrder)
                            mView.showProgress(false)
                        },
                        { error ->
                            mView.showProgress(false)
                            // Unlike the other methods, this one passes the error's own text to
                            // showErrorServiceOrderCreate rather than the fixed connection text; a
                            // null message still shows nothing.
                            val message = error.message
                            if (message != null) {
                                mView.showErrorServiceOrderCreate(message)
                            }
                        }
                    )

            // Tracked like the others, so unsubscribe also cancels an order that is still in
            // flight.
            subscriptions.addAll(createServiceOrderDisposable)
        }
    }

    private fun prepareFilePart(partName: String, file: File): MultipartBody.Part {
        // Every file is labelled image/png whatever its real type, and the part keeps the file's
        // own name. The file contents are read when OkHttp writes the request body, not at this
        // point.
        val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), file)
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    /**
     * All parts share the field name Attachment, so the server receives that field once per file,
     * in the order of the input list. An empty list yields no parts, and the order then goes out
     * without attachments.
     */
    private fun createIncidentFile(files: List<File>): List<MultipartBody.Part> {
        val list = arrayListOf<MultipartBody.Part>()
        val length = files.size
        for (n in 0 until length) {
            list.add(prepareFilePart("Attachment", files[n]))
        }
        return list
    }
}
