package com.fenlezo.ejadah.ui.servicecategory

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.GetServiceDetails
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity
import com.fenlezo.ejadah.utils.hideListGrey
import com.fenlezo.ejadah.utils.openSettings
import com.fenlezo.ejadah.utils.showOrHideListGrey
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.shuhart.stepview.StepView
import javax.inject.Inject
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class ServiceCategoryActivity : BaseActivity(), ServiceCategoryContact.View, View.OnClickListener,
    MultiplePermissionsListener {
    @Inject
    lateinit var presenter: ServiceCategoryContact.Presenter
    private lateinit var easyImage: EasyImage
    private var stepNo = 0
    private var isConfirmed = false
    private var isCbChecked = false
    private var isBack = false
    private var isHouseKeeping = false
    private var isInspection = false
    private var isServiceContractAndOneOf = false
    private var canProceed = false
    private var isAmountToPayZero = false
    private var numberPicker: NumberPicker? = null
    private var getServiceDetails: GetServiceDetails? = null
    override fun onBackPressed() {
        // An open confirmation overlay swallows the back press so the step position is kept.
        if (findViewById<ConstraintLayout>(R.id.confirmation_layout).isVisible) {
            findViewById<ConstraintLayout>(R.id.confirmation_layout).isGone = true
        } else {
            // means inspection service selected
            if (isInspection) {
                // Inspection flows always step back one at a time, ignoring the contract and
                // auto-schedule skips; no lower bound is checked here, so this relies on the back
                // button not being reachable at step 0.
                stepNo--
                loadStep(stepNo)
            } else {
                // Order matters: the annual-contract check at step 5 must come before the
                // auto-schedule checks, otherwise a step-5 back press with both set would jump to
                // step 3 instead of 4.
                when {
                    stepNo == 5 && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractYes).isChecked -> {
                        stepNo = 4
                        loadStep(stepNo)
                    }
                    stepNo == 5 && findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).isChecked && isAmountToPayZero && findViewById<RadioButton>(
                        R.id.rbServiceCategoryAnnualContractNo
                    ).isChecked -> {
                        // auto-schedule without annual contract and nothing to pay: back to step four
                        stepNo = 4
                        loadStep(stepNo)
                    }
                    // Auto-schedule skips step 4 going forward when something is owed, so back
                    // from 5 returns to 3.
                    stepNo == 5 && findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).isChecked -> {
                        stepNo = 3
                        loadStep(stepNo)
                    }
                    // With auto-schedule on, back from step 4 also lands on 3; the general branch
                    // below would give the same result, kept separate to mirror the forward skips.
                    stepNo == 4 && findViewById<CheckBox>(R.id.checkBoxServiceCategoryAutoSchedule).isChecked -> {
                        stepNo = 3
                        loadStep(stepNo)
                    }
                    stepNo == 4 -> {
                        stepNo--
                        loadStep(stepNo)
                    }
                    stepNo > 0 -> {
                        stepNo--
                        loadStep(stepNo)
                    }
                    else -> {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Only hides the loading overlay; the error text is not shown.
     */
    override fun showErrorServiceOrderCreate(error: String) {
        findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).isGone = true
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.dialogClose -> {
                findViewById<ConstraintLayout>(R.id.confirmation_layout).isGone = true
            }
            R.id.dialogAccept -> {
                isConfirmed = true
                proceedService()
            }
            // Bypasses the step handling in onBackPressed and leaves the screen directly.
            R.id.btnSignUp -> super.onBackPressed()
            R.id.edServiceCategorySelectService -> {
                val rcvSelectService =
                    findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService)
                val edSelectService =
                    findViewById<TextInputEditText>(R.id.edServiceCategorySelectService)
                rcvSelectService.showOrHideListGrey(edSelectService)
            }
            R.id.btnServiceCategorySelectServiceNext -> {
                validateFields()
                proceedService()
                // Step only advances when validation set canProceed and no skip rule applies: at
                // step 4 with an annual contract and nothing to pay, and at step 5 with an annual
                // contract, or with no contract and nothing to pay, proceedService handles the
                // flow instead of moving to the next step.
                if (canProceed && !(stepNo == 4 && !isInspection && findViewById<RadioButton>(
                        R.id.rbServiceCategoryAnnualContractYes
                    ).isChecked && isAmountToPayZero) &&
                    !(stepNo == 5 && !isInspection && findViewById<RadioButton>(R.id.rbServiceCategoryAnnualContractNo).isChecked && isAmountToPayZero) &&
                    !(stepNo == 5 && !isInspection && findViewById<RadioButton>(
                        R.id.rbServiceCategoryAnnualContractYes
                    ).isChecked)
                ) {
                    // Caps the wizard at step 6; a Next press at step 6 leaves stepNo unchanged.
                    if (stepNo < 6) {
                        stepNo += 1
                        loadStep(stepNo)
                    }
                }
            }
            R.id.btnServiceCategorySelectServiceBack -> onBackPressed()
            R.id.btnServiceCategoryManageUnits -> {
                presenter.getActivity(ManageUnitsActivity())
            }
            R.id.edServiceCategorySelectUnit -> {
                val rcVServiceCategorySelectUnit =
                    findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit)
                val edServiceCategorySelectUnit =
                    findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit)
                rcVServiceCategorySelectUnit.showOrHideListGrey(edServiceCategorySelectUnit)
            }
            R.id.edServiceCategoryPaymentMethod -> {
                val rcVServiceCategoryPaymentMethod =
                    findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod)
                val edServiceCategoryPaymentMethod =
                    findViewById<TextInputEditText>(R.id.edServiceCategoryPaymentMethod)
                rcVServiceCategoryPaymentMethod.showOrHideListGrey(
                    edServiceCategoryPaymentMethod
                )
            }
            R.id.btnScheduleAService -> {
                // Scheduling adds a step to the indicator (6 to 7); the date/time back button
                // below restores it to 6 and returns to step 2.
                findViewById<StepView>(R.id.step_view).stepsNumber = 7
                stepNo = 2
                loadStep(stepNo)
            }
            R.id.btnServiceCatalogue -> {
                presenter.getActivity(ServiceCatalogueActivity())
            }
            R.id.btnServiceCategorySelectDateTimeBack -> {
                findViewById<StepView>(R.id.step_view).stepsNumber = 6
                stepNo = 2
                loadStep(stepNo)
            }
            R.id.edServiceCategorySessions -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Choose Value")
                builder.setPositiveButton("Yes") { dialog, which ->
                    if (numberPicker != null) {
                        if (numberPicker!!.value > 0) {
                            // Picker values start at 1 while displayedValues is zero-based, so
                            // value 3 reads displayedValues[2]. A value of 0 is treated as no
                            // selection.
                            val selectedValue: String? =
                                numberPicker?.displayedValues?.get(numberPicker!!.value - 1)
                            selectedValue?.let {
                                // Only housekeeping with an annual contract re-picks the service
                                // details to the entry whose contract visit count equals the
                                // chosen session count; toInt throws if the displayed value is not
                                // numeric.
                                if (isServiceContractAndOneOf && isHouseKeeping && findViewById<RadioButton>(
                                        R.id.rbServiceCategoryAnnualContractYes
                                    ).isChecked
                                ) {
                                    getServiceDetails =
                                        mGetServiceDetailsList.find { it.totalContrActualVisits == selectedValue.toInt() }
                                }
                                // Label is pluralised for more than one session; the tag keeps the
                                // numeric count for later price calculation.
                                if (selectedValue.toInt() > 1) {
                                    findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText(
                                        "$selectedValue Sessions"
                                    )
                                    findViewById<TextInputEditText>(
                                        R.id.edServiceCategorySessions
                                    ).tag = selectedValue.toInt()
                                } else {
                                    findViewById<TextInputEditText>(R.id.edServiceCategorySessions).setText(
                                        "$selectedValue Session"
                                    )
                                    findViewById<TextInputEditText>(
                                        R.id.edServiceCategorySessions
                                    ).tag = selectedValue.toInt()
                                }
                                calculatePrice()
                            }
                        }
                    }
                    dialog.dismiss()
                }
                // a picker still attached to an earlier dialog has to be detached first
                if (numberPicker?.parent != null)
                    (numberPicker?.parent as ViewGroup).removeView(numberPicker)
                builder.setView(numberPicker)
                builder.show()
            }
            R.id.ivServiceCategoryEquipment -> {
                Dexter.withActivity(this).withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).withListener(this).check()
            }
            R.id.ivServiceCategoryT_C -> {
                startActivityForResult(
                    Intent(this, TermsAndConditionsActivity::class.java),
                    1002
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is first offered to EasyImage so camera and gallery picks are handled
        // whatever request code comes back; each picked file is compressed.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, object: DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<out MediaFile>, source: MediaSource) {
                if (imageFiles.isNotEmpty()) {
                    for (media in imageFiles) {
                        compressFile(media.file)
                    }
                }
            }

            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                error.printStackTrace()
            }

            override fun onCanceled(source: MediaSource) {
            }
        })
        // Result from adding a unit: the new unit becomes the selection, the chosen service is
        // cleared because services depend on the unit class, and services are reloaded for it. A
        // null unit returns early, leaving the overlay hidden and skipping the 1002, 1003 and 6587
        // checks below.
        if (resultCode == RESULT_OK && requestCode == 1236) {
            val unit = data!!.getParcelableExtra<CustomerUnit>("ADDED_UNIT_DETAILS")
            findViewById<TextView>(R.id.txtSelectUnitErrorMessage).isGone = true
            findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit).setText(unit?.unitFriendlyName)
            findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit).tag = unit?.unitClassId
            val rcVServiceCategorySelectUnit =
                findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit)
            val edServiceCategorySelectUnit =
                findViewById<TextInputEditText>(R.id.edServiceCategorySelectUnit)
            rcVServiceCategorySelectUnit.showOrHideListGrey(edServiceCategorySelectUnit)
            findViewById<TextInputEditText>(R.id.edServiceCategorySelectService).setText(null)
            findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService).hideListGrey(
                findViewById(R.id.edServiceCategorySelectService)
            )
            presenter.getServicesByUnitClassId(unit ?: return)
            // Overlay blocks input until the service list for the new unit arrives.
            findViewById<ConstraintLayout>(R.id.serviceCategoryTransparentView).isVisible = true
            super.onActivityResult(requestCode, resultCode, data)
        }

        if (resultCode == RESULT_OK && requestCode == 1002) {
            // Terms screen result: the checkbox mirrors what was accepted there. data is assumed
            // non-null; a null data throws here.
            isCbChecked = data?.getBooleanExtra("isChecked", false)!!
            isBack = data.getBooleanExtra("isBack", false)
            findViewById<CheckBox>(R.id.checkBoxServiceCategoryTerms).isChecked = isCbChecked
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Refreshes every list and value the form depends on after returning from 1003.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            val rcVManageUnits = findViewById<RecyclerView>(R.id.rcVServiceCategorySelectUnit)
            presenter.getUnitList(rcVManageUnits)
            val rcVServiceCategorySelectService =
                findViewById<RecyclerView>(R.id.rcVServiceCategorySelectService)
            presenter.getServiceList(rcVServiceCategorySelectService)
            val rcVServiceCategoryPaymentMethod =
                findViewById<RecyclerView>(R.id.rcVServiceCategoryPaymentMethod)
            presenter.getPaymentMethodList(rcVServiceCategoryPaymentMethod)
            presenter.getLoyaltyPoints()
            presenter.getCustomerUnits()
            presenter.getMaxCashValue()
            val rcVServiceCategoryBookDateTime =
                findViewById<RecyclerView>(R.id.rcVServiceCategoryBookDateTime)
            presenter.getDateAndTimeList(rcVServiceCategoryBookDateTime, 1)
        }
        // Finishes this screen before opening the status screen; CLEAR_TOP removes any status
        // screen already above it in the stack.
        if (resultCode == RESULT_OK && requestCode == 6587) {
            finish()
            val intent = Intent(this, ServiceStatusActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // Continues straight to the system dialog without showing a rationale.
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // Camera and storage are both required before the choice between camera and gallery is
        // offered.
        if (report?.areAllPermissionsGranted()!!) {

            AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.picker_image)
                .setNegativeButton(R.string.take) { _, _ ->
                    easyImage.openCameraForImage(this)
                }
                .setPositiveButton(R.string.pick) { _, _ ->
                    easyImage.openGallery(this)
                }
                .show()
        }

        // check for permanent denial of any permission
        else if (report.isAnyPermissionPermanentlyDenied) {
            // permission is denied permanently, navigate user to app settings
            Snackbar.make(
                findViewById<Button>(R.id.btnSignUp),
                R.string.permission_permanently_denied_storage_text,
                Snackbar.LENGTH_LONG
            )
                .setActionTextColor(Color.WHITE)
                .setAction(
                    R.string.permission_settings
                ) { openSettings(this) }.show()
        }
    }

}
