/*
 * Declares the two sides of the service-category booking screen: a View that displays results and
 * a Presenter that the view calls to request them. Most Presenter requests pair with a View
 * callback of the same stem, such as getLoyaltyPoints with showLoyaltyPoints. The selection
 * objects passed into a request come back unchanged with its result. Picking a customer unit, then
 * a service, then a service type, then details threads CustomerUnit, SubCategoriesAndServices and
 * GetServiceTypes through each step, so the view does not have to keep them in fields of its own.
 */
package com.fenlezo.ejadah.ui.servicecategory

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DateInactiveTimeSlotsRequest
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.GetMaxCashValue
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.InactiveTimeSlots
import com.fenlezo.ejadah.models.ServiceOrderCreate
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.ui.base.BaseContract

import java.io.File
import java.util.Date

/**
 * Holds no members other than the two nested interfaces and serves only to group them.
 */
class ServiceCategoryContact {

    /**
     * Callbacks receive finished data or a RecyclerView to place on screen, leaving the view to
     * render them.
     */
    interface View : BaseContract.View {

        fun showProgress(show: Boolean)

        fun showErrorMessage(error: String)

        fun showErrorServiceOrderCreate(error: String)

        fun showActivity(activity: AppCompatActivity)

        fun showServiceList(recyclerView: RecyclerView)

        fun showUnitList(recyclerView: RecyclerView)

        fun showPaymentMethodList(recyclerView: RecyclerView)

        fun showDateAndTimeList(recyclerView: RecyclerView, numberOfSessions: Int)

        fun showMaxAllowedHour(maxHour: Int)

        fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints)

        fun showMaxCashValue(getMaxCashValue: GetMaxCashValue)

        fun showCashState(isEnabled: Boolean)

        /**
         * Type and subcategory are passed through unchanged so the view keeps the selection that
         * produced the details.
         */
        fun showOneTimeServiceDetails(
            getServiceDetailsList: List<GetServiceDetails>,
            getServiceTypes: GetServiceTypes,
            subCategoriesAndServices: SubCategoriesAndServices,
            customerUnit: CustomerUnit
        )

        /**
         * Takes the same four arguments as showOneTimeServiceDetails, so the only thing that tells
         * the view which flow it is in is which of the two callbacks was called.
         */
        fun showServiceContractDetails(
            getServiceDetailsList: List<GetServiceDetails>,
            getServiceTypes: GetServiceTypes,
            subCategoriesAndServices: SubCategoriesAndServices,
            customerUnit: CustomerUnit
        )

        fun showCallCenterNumber(number: String)

        fun showServiceTypes(
            getServiceTypesList: List<GetServiceTypes>,
            subCategoriesAndServices: SubCategoriesAndServices,
            customerUnit: CustomerUnit
        )

        /**
         * The unit is echoed back, which keeps the service list tied to the unit that was queried.
         */
        fun showServicesByUnitClassId(
            servicesByUnitClassIdList: List<SubCategoriesAndServices>,
            customerUnit: CustomerUnit
        )

        fun showCustomerUnits(customerUnitList: List<CustomerUnit>)

        /**
         * Returns the date and RecyclerView that were handed to getInactiveSlotsForDate alongside
         * the inactive slots, so the result can be shown in the list that asked for it.
         */
        fun showDateTimeSlots(
            date: Date,
            recyclerView: RecyclerView,
            inactiveSlots: InactiveTimeSlots
        )

        fun showPaymentUrl(paymentUrl: String)

        fun showServiceOrderCreate(serviceOrderCreate: ServiceOrderCreate)
    }

    /**
     * Every method returns Unit, so results reach the view only later, through View callbacks.
     */
    interface Presenter : BaseContract.Presenter<View> {

        /**
         * Despite the get prefix, this passes the activity into the presenter rather than fetching
         * it.
         */
        fun getActivity(activity: AppCompatActivity)

        fun getServiceList(recyclerView: RecyclerView)

        fun getUnitList(recyclerView: RecyclerView)

        fun getPaymentMethodList(recyclerView: RecyclerView)

        fun getDateAndTimeList(recyclerView: RecyclerView, numberOfSessions: Int)

        fun getMaxAllowedHour()

        fun getLoyaltyPoints()

        fun getMaxCashValue()

        fun getServiceContractDetails(
            getServiceTypes: GetServiceTypes,
            subCategoriesAndServices: SubCategoriesAndServices,
            customerUnit: CustomerUnit
        )

        fun getOneTimeServiceDetails(
            getServiceTypes: GetServiceTypes,
            subCategoriesAndServices: SubCategoriesAndServices,
            customerUnit: CustomerUnit
        )

        fun getCashState()

        fun getInspectionCashState()

        fun getCallCenterNumber()

        fun getServiceTypes(
            subCategoriesAndServices: SubCategoriesAndServices,
            customerUnit: CustomerUnit
        )

        /**
         * Only the unit is sent, and the services that come back are delivered through
         * showServicesByUnitClassId together with that same unit.
         */
        fun getServicesByUnitClassId(customerUnit: CustomerUnit)

        fun getCustomerUnits()

        /**
         * The request object describes what to query, while date and recyclerView are passed
         * through to showDateTimeSlots.
         */
        fun getInactiveSlotsForDate(
            date: Date,
            recyclerView: RecyclerView,
            dateInactiveTimeSlotsRequest: DateInactiveTimeSlotsRequest
        )

        /**
         * Takes the id of an existing service order, so it comes after an order has been created.
         */
        fun paymentUrl(serviceOrderId: Int)

        /**
         * The values go, in this order, to the parts of ApiService.serviceOrderCreate; the
         * customer id is added by the presenter from the stored user.
         */
        fun serviceOrderCreate(
            customerId: Int,
            contractId: Int,
            sessionCount: Int,
            customerUnitId: Int,
            adminFeesAmount: Float,
            vatValue: Float,
            remainingAmount: Float,
            totalAmount: Float,
            totalPayment: Float,
            paymentType: String,
            notes: String,
            isAnnualContract: Boolean,
            serviceName: String,
            unitTypeId: Int,
            unitClassId: Int,
            serviceTypeId: Int,
            serviceId: Int,
            autoSchedule: Boolean,
            minOrderQuantity: Int,
            teamSkillSet: String,
            visitDurationHours: Float,
            zone: String,
            arrayJson: List<String>,
            filesToUpload: List<File>,
            netAmount: Float,
            schedulingType: Int,
            promotionId: Int
        )
    }

}
