/*
 * Shows the stored user's customer units in a list. From this screen the user can edit a unit by
 * tapping it, add one with the button, or delete one by long press after confirming. The setup
 * order matters: injection, then attaching the view, then building the list adapter, then loading
 * units, because the presenter and the adapter are lateinit until their step runs. The add and
 * edit screens are both opened with request code 1. A successful result from either marks
 * unitChanged and reloads the list, and leaving the screen then hands RESULT_OK back to whoever
 * opened it.
 */
package com.fenlezo.ejadah.ui.manageunits

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DeleteCustomerUnit
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.profile.adapter.ProfileUnitsAdapter
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_manage_units.*
import javax.inject.Inject

class ManageUnitsActivity : BaseActivity(), ManageUnitsContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: ManageUnitsContract.Presenter
    /**
     * Created in showManageUnitsList; showCustomerUnits and the delete dialog both use it, so the
     * list must be built before any units arrive.
     */
    lateinit var profileUnitsAdapter: ProfileUnitsAdapter
    /**
     * Becomes true once an add or edit screen returns RESULT_OK, and stays true for the life of
     * this screen.
     */
    private var unitChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the presenter calls below, since presenter is unset until injection.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_manage_units)

        showToolbar(
            this,
            this.manageUnitsToolbar,
            R.drawable.ic_back_accent)

        // Attach comes first because every presenter method calls back into its lateinit view.
        presenter.attach(this)
        presenter.subscribe()
        // Installs the adapter synchronously, so it exists before getCustomerUnits delivers its
        // result on the main thread.
        presenter.getManageUnitsList(rcVManageUnits)
        presenter.getCustomerUnits()

        btnManageAddUnit.setOnClickListener(this)


    }

    override fun showProgress(show: Boolean) {
       showLoader(show,btnManageAddUnit,manageUnitsProgressBar)
    }

    override fun showErrorMessage(error: String) {
     showLoader(false, btnManageAddUnit, manageUnitsProgressBar)
        Snackbar.make(btnManageAddUnit, error, Snackbar.LENGTH_SHORT).show()
    }
    override fun showActivity(activity: AppCompatActivity){
        // Only the class of the given instance is used, and Android starts a fresh one; request
        // code 1 routes its result to onActivityResult.
        startActivityForResult(Intent(this, activity.javaClass), 1)
    }
    override fun snackBarResourceId(): Int {
        return R.id.btnManageAddUnit
    }

    override fun showManageUnitsList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        profileUnitsAdapter = ProfileUnitsAdapter(
                this,
                itemLongClick = { customerUnit ->
                    AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.profile_delete_unit)
                        .setPositiveButton(android.R.string.yes) { dialog, _ ->
                            profileUnitsAdapter.removeItem(customerUnit)
                            // The row leaves the list before the server answers; success only
                            // shows a snackbar and the list is not reloaded.
                            presenter.deleteCustomerUnit(customerUnit.customerUnitId)
                            dialog.dismiss()
                        }.setNegativeButton(android.R.string.no) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                },

                itemClick = { customerUnit ->
                    startActivityForResult(Intent(this, AddUnitActivity::class.java)
                            .putExtra("BUNDLE_CUSTOMER_UNIT", Gson().toJson(customerUnit)), 1)
                })
        recyclerView.adapter = profileUnitsAdapter
    }


    override fun showCustomerUnits(customerUnitList: MutableList<CustomerUnit>) {
        // An empty list means the customer has no units yet, so the adapter is emptied and the add
        // screen is opened straight away.
        if (customerUnitList.isNotEmpty()) {
            profileUnitsAdapter.setUnitsList(customerUnitList)
        } else {
            profileUnitsAdapter.clear()
            presenter.getActivity(AddUnitActivity())
        }
    }

    override fun showDeletedCustomerUnit(deleteCustomerUnit: DeleteCustomerUnit) {
        Snackbar.make(btnManageAddUnit, R.string.profile_delete_unit_message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnManageAddUnit -> {
                presenter.getActivity(AddUnitActivity())
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 covers both adding and editing; any other result code leaves the list and
        // unitChanged untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            unitChanged = true
            presenter.getCustomerUnits()
        }
    }
    override fun onBackPressed() {
        if (unitChanged) {
            // The caller receives RESULT_OK with an empty intent only when a unit was added or
            // edited here.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else super.onBackPressed()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow reports a change the same way as the back key.
            if (unitChanged) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }else finish()
            true
        } else super.onOptionsItemSelected(item)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes requests still in flight, so their callbacks do not reach this
        // destroyed view.
        presenter.unsubscribe()
    }
}
