package com.fenlezo.ejadah.ui.servicecategory

import android.content.Intent
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.models.GetServiceTypes
import com.fenlezo.ejadah.models.ServiceOrderCreate
import com.fenlezo.ejadah.models.SubCategoriesAndServices
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.android.synthetic.main.activity_service_category.*
import javax.inject.Inject

class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View, View.OnClickListener,
    MultiplePermissionsListener {


    @Inject
    lateinit var presenter: ServiceCategoryContact.Presenter
    private var isConfirmed = false
    private var isHouseKeeping = false
    private var isServiceContractAndOneOf = false
    private var numberPicker: NumberPicker? = null
    private var sessionsDialogChanged = false
    private var getServiceDetails: GetServiceDetails? = null
    private var mGetServiceDetailsList: MutableList<GetServiceDetails> = ArrayList()

    override fun showServiceContractDetails(
        getServiceDetailsList: List<GetServiceDetails>,
        getServiceTypes: GetServiceTypes,
        subCategoriesAndServices: SubCategoriesAndServices,
        customerUnit: CustomerUnit
    ) {

        // first() throws NoSuchElementException on an empty list, so the presenter must deliver at
        // least one entry; the first entry drives the hint text and all session defaults below.
        getServiceDetails = getServiceDetailsList.first()

        txtSelectServiceHintMessage.text =
            (getServiceDetailsList.first().sessionDescription)
        txtSelectServiceHintMessage.visibility = View.VISIBLE
        mGetServiceDetailsList = getServiceDetailsList.toMutableList()
        serviceCategoryTransparentView.visibility = View.GONE

        println("Jordan Vale Contract Details: $isHouseKeeping : $isServiceContractAndOneOf")

        if (isServiceContractAndOneOf) {
            if (isHouseKeeping) {
                if (rbServiceCategoryAnnualContractYes.isChecked) {
                    // One picker entry per contract's actual visit count
                    val dialogList: MutableList<String> = ArrayList()
                    getServiceDetailsList.forEachIndexed { _, serviceDetails ->
                        dialogList.add(serviceDetails.totalContrActualVisits.toString())
                    }
                    println("Jordan Vale Contract Details dialog size: " + dialogList.size)
                    // With one contract or fewer, the picker falls back to the fixed 1–4 labels.
                    // sessionsDialogChanged records which label set is active.
                    if (dialogList.size > 1) {
                        // maxValue is set to the label count so that each displayed label has a
                        // matching picker slot.
                        numberPicker?.maxValue = dialogList.size
                        numberPicker?.displayedValues = dialogList.toTypedArray()
                        sessionsDialogChanged = true
                    } else {
                        numberPicker?.maxValue = 4
                        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                        sessionsDialogChanged = false
                    }
                    edServiceCategorySessions.alpha = 1.0f
                    edServiceCategorySessions.isEnabled = true
                    // The count drives the singular or plural label. The tag keeps the raw number
                    // for later reads, whatever the text says.
                    if (getServiceDetailsList.first().totalContrActualVisits > 1) {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Sessions"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    } else {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Session"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    }

                } else {

                    // Picker entries from the minimum order quantity up to 4
                    val dialogList: MutableList<String> = ArrayList()

                    // Builds the picker range from the minimum order quantity up to 4. For
                    // example, a minimum of 2 gives "2", "3", "4", so the size is 3. A minimum
                    // above 4 leaves the list empty and falls to the fixed 1–4 branch.
                    for (session in getServiceDetailsList.first().minOrderQuantity..4) {
                        dialogList.add(session.toString())
                    }
                    // A single entry (minimum of 4) counts as "no choice". The field is reset to 1
                    // session rather than the minimum.
                    if (dialogList.size > 1) {
                        numberPicker?.maxValue = dialogList.size
                        numberPicker?.displayedValues = dialogList.toTypedArray()
                        sessionsDialogChanged = true
                        if (getServiceDetailsList.first().minOrderQuantity > 1) {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Sessions"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        } else {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Session"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        }
                    } else {

                        sessionsDialogChanged = false
                        numberPicker?.maxValue = 4
                        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                        edServiceCategorySessions.setText("1 Session")
                        edServiceCategorySessions.tag = 1
                    }
                }
            } else {
                // Outside housekeeping, the session field is dimmed and locked, so the count shown
                // here is fixed by the service details.
                edServiceCategorySessions.alpha = 0.6f
                edServiceCategorySessions.isEnabled = false
                if (rbServiceCategoryAnnualContractYes.isChecked) {
                    sessionsDialogChanged = false
                    numberPicker?.maxValue = 4
                    numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                    if (getServiceDetailsList.first().totalContrActualVisits > 1) {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Sessions"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    } else {
                        edServiceCategorySessions.setText(
                            getServiceDetailsList.first().totalContrActualVisits.toString() + " Session"
                        )
                        edServiceCategorySessions.tag = getServiceDetailsList.first().totalContrActualVisits
                    }

                } else {

                    val dialogList: MutableList<String> = ArrayList()
                    for (session in getServiceDetailsList.first().minOrderQuantity..4) {
                        dialogList.add(session.toString())
                    }
                    if (dialogList.size > 1) {
                        numberPicker?.maxValue = dialogList.size
                        numberPicker?.displayedValues = dialogList.toTypedArray()
                        sessionsDialogChanged = true
                        if (getServiceDetailsList.first().minOrderQuantity > 1) {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Sessions"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        } else {
                            edServiceCategorySessions.setText(
                                getServiceDetailsList.first().minOrderQuantity.toString() + " Session"
                            )
                            edServiceCategorySessions.tag = getServiceDetailsList.first().minOrderQuantity
                        }
                    } else {

                        sessionsDialogChanged = false
                        numberPicker?.maxValue = 4
                        numberPicker?.displayedValues = arrayOf("1", "2", "3", "4")
                        edServiceCategorySessions.setText("1 Session")
                        edServiceCategorySessions.tag = 1
                    }
                }
            }
            // Date and time slots load only in the contract or one-off case. The overlay view is
            // shown on top of the list until further input.
            presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
            disableDateAndTimeList.visibility = View.VISIBLE
        }
        // Price is recalculated on every call, including when neither contract branch ran.
        calculatePrice()
    }

    override fun showPaymentUrl(paymentUrl: String) {
        serviceCategoryTransparentView.visibility = View.GONE
        // Clears the confirmation flag so a later confirm can submit again after returning from
        // payment.
        isConfirmed = false

        // The payment URL text is parsed as an Int before it is handed to the gateway. Non-numeric
        // text throws NumberFormatException here.
        PaymentGatewayActivity.openForResult(
            this@ServiceCategoryActivity, paymentUrl.toInt(),
            isBrowserClick = true
        )

    }

    override fun showServiceOrderCreate(serviceOrderCreate: ServiceOrderCreate) {

        serviceCategoryTransparentView.visibility = View.GONE

        println("Jordan Vale showServiceOrderCreate: $serviceOrderCreate")


        // There are three outcomes: success with a positive order number, success with no usable
        // number, and failure with invalid shift dates.
        if (serviceOrderCreate.isSuccess) {
            if (serviceOrderCreate.serviceOrderNo > 0) {

                // Payment is requested at once only when the payment summary is visible, a method
                // other than 1 is tagged, and the method section is enabled. Any other case shows
                // the confirmation dialog first.
                if (tvSummaryPaymentMethod.visibility == View.VISIBLE && edServiceCategoryPaymentMethod.tag != null && edServiceCategoryPaymentMethod.tag as Int != 1 && cLServiceCategoryPaymentMethod.isEnabled) {

                    // The overlay stays visible until showPaymentUrl hides it.
                    serviceCategoryTransparentView.visibility = View.VISIBLE
                    presenter.paymentUrl(serviceOrderCreate.serviceOrderNo)

                } else {

                    val dialog = AlertDialog.Builder(this)
                    dialog.setTitle(R.string.app_name)
                    dialog.setMessage("Your order is created successfully with order number ${serviceOrderCreate.serviceOrderNo}")
                    dialog.setPositiveButton("OK") { dialogInterface, _ ->
                        if (tvSummaryPaymentMethod.visibility == View.VISIBLE) {

                            // The same payment test is repeated after the user accepts the dialog.
                            // The payment URL is requested only if the method still qualifies;
                            // otherwise the flow goes straight to order status.
                            if (edServiceCategoryPaymentMethod.tag != null && edServiceCategoryPaymentMethod.tag as Int != 1 && cLServiceCategoryPaymentMethod.isEnabled) {

                                serviceCategoryTransparentView.visibility = View.VISIBLE
                                presenter.paymentUrl(serviceOrderCreate.serviceOrderNo)
                            } else {
                                startActivity(
                                    Intent(
                                        this@ServiceCategoryActivity,
                                        ServiceStatusActivity::class.java
                                    )
                                )
                                finish()
                            }

                        } else {

                            // When no payment summary is shown, the status screen receives
                            // isSuccess = true. This activity finishes right after, so request
                            // code 1001 is never delivered back here.
                            val intent = Intent(
                                this@ServiceCategoryActivity,
                                ServiceStatusActivity::class.java
                            )
                            intent.putExtra("isSuccess", true)
                            startActivityForResult(intent, 1001)
                            finish()

                        }
                        dialogInterface.dismiss()
                    }
                    dialog.show()
                }
            } else {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(R.string.app_name)
                dialog.setMessage("Order is created but we have problem with serviceOrderNo")
                dialog.setPositiveButton("OK") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                dialog.show()
            }
        } else {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(R.string.app_name)
            dialog.setPositiveButton("OK") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }

            // Each invalid shift is listed twice. The first line holds the item number with its
            // from and to values, and the second joins the item number directly to its to value.
            if (serviceOrderCreate.invalidBookShiftDates.booksShiftDates.isNotEmpty()) {
                val datesFrom = serviceOrderCreate.invalidBookShiftDates.booksShiftDates.joinToString { fromDate ->
                    fromDate.serviceOrderItemNo.toString() + " ," + " From : " + fromDate.from.toString() + " ," + " To : " + fromDate.to.toString()
                }
                val datesTo = serviceOrderCreate.invalidBookShiftDates.booksShiftDates.joinToString { toDate ->
                    toDate.serviceOrderItemNo.toString() + toDate.to
                }

                dialog.setMessage(serviceOrderCreate.invalidBookShiftDates.message + "\n" + datesFrom + "\n" + datesTo)
                dialog.show()

            } else if (serviceOrderCreate.invalidBookShiftDates.message.isNotEmpty()) {
                dialog.setMessage(serviceOrderCreate.invalidBookShiftDates.message)
                dialog.show()
            }
        }
    }


}
