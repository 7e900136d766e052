/*
 * Runs the form for creating, editing or deleting a customer unit: the user picks a type,
 * category, city and area from lists that open under their fields, types two names and may pick a
 * map location, then the presenter is asked to add, update or delete. onCreate attaches the
 * presenter, hands it the four RecyclerViews and requests cities and unit types. The show*
 * callbacks then fill the adapters and, when a unit came in through the intent, preselect its
 * stored values. The chosen ids live in the fields' tag property and are read back in onClick. GPS
 * and permission state is kept in isLocationPermissionDenied, which is set by system permission
 * results, Dexter callbacks and activity results.
 */
package com.fenlezo.ejadah.ui.addunit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.common.CustomJsonParser
import com.fenlezo.ejadah.extensions.isNotEmptyOrNullableString
import com.fenlezo.ejadah.models.AddUnitResponse
import com.fenlezo.ejadah.models.Area
import com.fenlezo.ejadah.models.City
import com.fenlezo.ejadah.models.CustomerCategories
import com.fenlezo.ejadah.models.CustomerType
import com.fenlezo.ejadah.models.CustomerUnit
import com.fenlezo.ejadah.models.DeleteCustomerUnit
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.ui.addunit.adapters.AddUnitAreaAdapter
import com.fenlezo.ejadah.ui.addunit.adapters.AddUnitCategoryAdapter
import com.fenlezo.ejadah.ui.addunit.adapters.AddUnitCityAdapter
import com.fenlezo.ejadah.ui.addunit.adapters.AddUnitTypeAdapter
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.profile.ProfileActivity
import com.fenlezo.ejadah.utils.openSettings
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showOrHideList
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import dagger.android.AndroidInjection
import java.util.Locale
import javax.inject.Inject

/**
 * Serves as the presenter's view, as the click listener for the button and the form fields, and as
 * a Dexter single-permission listener whose callbacks only update the denial flag and may show a
 * settings Snackbar.
 */
class AddUnitActivity : BaseActivity(), AddUnitContract.View, View.OnClickListener, PermissionListener {

    /**
     * Set only in showExtras, from the BUNDLE_CUSTOMER_UNIT extra. Whether it is initialized
     * decides edit versus add mode in showCities, showAreas, showUnitTypes, showUnitCategories and
     * onClick, so it must be checked with isInitialized before it is read.
     */
    lateinit var customerUnit: CustomerUnit

    /**
     * Created in the matching show*List callbacks. The data callbacks such as showUnitTypes and
     * showCities call setters on them, so those callbacks must come after list setup, or lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var addUnitTypeAdapter: AddUnitTypeAdapter
    lateinit var addUnitCategoryAdapter: AddUnitCategoryAdapter
    lateinit var addUnitCityAdapter: AddUnitCityAdapter
    lateinit var addUnitAreaAdapter: AddUnitAreaAdapter
    /**
     * While true, onResume stops asking for permission, and tapping the location field asks for
     * permission again instead of opening the map. It is reset to false by a granted request, by
     * any other request code in onRequestPermissionsResult, and by RESULT_OK in onActivityResult.
     */
    private var isLocationPermissionDenied: Boolean = false
    /**
     * Null until MapsActivity returns RESULT_OK with a LOCATION_KEY value. Its coordinates are
     * sent on add, and on update when isLocationSelectedFromMap is true. They are also passed back
     * to the map on the next open.
     */
    private var place: LatLng? = null
    /**
     * Turned on only in onActivityResult. In edit mode it picks the new map coordinates over the
     * unit's stored latitude and longitude.
     */
    private var isLocationSelectedFromMap = false
    /**
     * Set to true in showExtras whenever extras exist but carry no BUNDLE_CUSTOMER_UNIT string.
     */
    private var fromServiceCategory = false
    private lateinit var locationServicesManager: LocationManager
    /**
     * Lazy, so the client is built from this activity on first use in getLastKnownLocation, not
     * when the object is constructed.
     */
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Filled by AndroidInjection.inject at the top of onCreate; any use before that throws.
     */
    @Inject
    lateinit var presenter: AddUnitContract.Presenter

    companion object {
        /**
         * Passed to ActivityCompat.requestPermissions and matched in both
         * onRequestPermissionsResult and onActivityResult.
         */
        const val REQUEST_LOCATION_CODE = 9637
        const val ADD_UNIT_REQUEST_CODE: Int = 1236
        /**
         * Extra key under which showCustomerUnit returns the newly added unit to the caller.
         */
        const val ADDED_UNIT_DETAILS: String = "ADDED_UNIT_DETAILS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter exists before any lifecycle code
        // can reach it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_unit)
        showToolbar(this@AddUnitActivity, findViewById(R.id.addUnitToolbar), R.drawable.ic_back_accent)
        // Attaching comes before subscribe and the data requests so that replies can reach this
        // view.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getCities()
        presenter.getUnitTypes()
        // Each RecyclerView goes to the presenter; the view's showTypeList, showCategoryList,
        // showAreaList and showCityList take such a RecyclerView and install the adapter with its
        // selection callback.
        presenter.getTypeList(findViewById(R.id.rcVAddUnitType) as RecyclerView)
        presenter.getCategoryList(findViewById(R.id.rcVAddUnitCategory) as RecyclerView)
        presenter.getAreaList(findViewById(R.id.rcVAddUnitArea) as RecyclerView)
        presenter.getCityList(findViewById(R.id.rcVAddUnitCity) as RecyclerView)
        // The intent goes through the presenter; showExtras is the view method that reads it and
        // switches between add and edit mode.
        presenter.getExtras(intent)
        findViewById<Button>(R.id.btnAddUnit).setOnClickListener(this)
        findViewById<TextInputEditText>(R.id.edAddUnitType).setOnClickListener(this)
        findViewById<TextInputEditText>(R.id.edAddUnitCategory).setOnClickListener(this)
        findViewById<TextInputEditText>(R.id.edAddUnitCity).setOnClickListener(this)
        findViewById<TextInputEditText>(R.id.edAddUnitArea).setOnClickListener(this)
        findViewById<TextInputEditText>(R.id.edAddUnitLocation).setOnClickListener(this)
        findViewById<Button>(R.id.btnDeleteUnit).setOnClickListener(this)
        // Assigned last in onCreate; onResume and the location checks read it, and onResume runs
        // after onCreate.
        locationServicesManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Returns true only when neither fine nor coarse location is granted, and a true result makes
     * the callers request both. If only coarse is granted, fine denied (-1) and coarse granted (0)
     * make the second test false, so the result is false and the last location is fetched.
     */
    private fun checkForLocationsPermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Reached only from the else branches of onResume and getCurrentLocation, that is after
     * checkForLocationsPermissions returned false, so at least one location permission is held.
     */
    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation() {
        fusedLocationClient.lastLocation.addOnSuccessListener {
            // the received location is not used
        }
    }

    /**
     * Both the submit button and its progress bar are passed to showLoader, which toggles the
     * loading state between them.
     */
    override fun showProgress(show: Boolean) {
        val button = findViewById<Button>(R.id.btnAddUnit)
        val progressBar = findViewById<ProgressBar>(R.id.addUnitProgressBar)
        showLoader(show, button, progressBar)
    }

    /**
     * showLoader(false) runs first so a failed request ends the loading state begun by
     * showProgress(true), then the error text appears briefly under the submit button.
     */
    override fun showErrorMessage(error: String) {
        val button = findViewById<Button>(R.id.btnAddUnit)
        val progressBar = findViewById<ProgressBar>(R.id.addUnitProgressBar)
        showLoader(false, button, progressBar)
        Snackbar.make(findViewById<Button>(R.id.btnAddUnit), error, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * A type pick stores the numeric type in the field's tag and shows its name. It then empties
     * the category, because categories belong to a type, closes the list and asks for that type's
     * categories, which arrive in showUnitCategories.
     */
    override fun showTypeList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        addUnitTypeAdapter = AddUnitTypeAdapter(this) { customerType: CustomerType ->
            // set the customer type text
            findViewById<TextInputEditText>(R.id.edAddUnitType).setText(customerType.customerName)
            findViewById<TextInputEditText>(R.id.edAddUnitType).tag = customerType.customerType
            findViewById<TextInputEditText>(R.id.edAddUnitType).error = null
            // clear category values
            findViewById<TextInputEditText>(R.id.edAddUnitCategory).setText(null)
            // Clearing the tag matters: in edit mode onClick reads this tag as Int, and null makes
            // it show "Category is required" and stop.
            findViewById<TextInputEditText>(R.id.edAddUnitCategory).tag = null
            findViewById<TextInputEditText>(R.id.edAddUnitCategory).error = null
            showOrHideList(
                findViewById(R.id.rcVAddUnitType) as RecyclerView,
                findViewById<TextInputEditText>(R.id.edAddUnitType)
            )
            // Get Unit Categories based on the Unit Type selected
            presenter.getUnitCategories(customerType.customerType)
        }
        recyclerView.adapter = addUnitTypeAdapter
    }

    /**
     * A category pick shows unitSize as text and stores unitTypeId in the tag; onClick sends that
     * tag as the category argument.
     */
    override fun showCategoryList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        addUnitCategoryAdapter = AddUnitCategoryAdapter(this) { category: CustomerCategories ->
            // set the category type text
            findViewById<TextInputEditText>(R.id.edAddUnitCategory).setText(category.unitSize)
            findViewById<TextInputEditText>(R.id.edAddUnitCategory).tag = category.unitTypeId
            findViewById<TextInputEditText>(R.id.edAddUnitCategory).error = null
            showOrHideList(
                findViewById(R.id.rcVAddUnitCategory) as RecyclerView,
                findViewById<TextInputEditText>(R.id.edAddUnitCategory)
            )
        }
        recyclerView.adapter = addUnitCategoryAdapter
    }

    /**
     * The city field keeps text only and no tag. The city name is used just to load its areas, and
     * only the area id reaches the presenter.
     */
    override fun showCityList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Changing the city clears the area text, tag and error until a new area is picked.
        addUnitCityAdapter = AddUnitCityAdapter(this) { city: City ->
            // set the city type text
            findViewById<TextInputEditText>(R.id.edAddUnitCity).setText(city.city)
            findViewById<TextInputEditText>(R.id.edAddUnitCity).error = null
            // if city has been changed, we need to clear the area
            findViewById<TextInputEditText>(R.id.edAddUnitArea).setText(null)
            findViewById<TextInputEditText>(R.id.edAddUnitArea).tag = null
            findViewById<TextInputEditText>(R.id.edAddUnitArea).error = null
            showOrHideList(
                findViewById(R.id.rcVAddUnitCity) as RecyclerView,
                findViewById<TextInputEditText>(R.id.edAddUnitCity)
            )
            // since we selected city, we need to select the areas for this city
            presenter.getAreas(city.city)
        }
        recyclerView.adapter = addUnitCityAdapter
    }

    /**
     * An area pick stores areaID in the tag; onClick casts it to Int and sends it as the area
     * argument.
     */
    override fun showAreaList(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        addUnitAreaAdapter = AddUnitAreaAdapter(this) { area: Area ->
            // set the area text
            findViewById<TextInputEditText>(R.id.edAddUnitArea).setText(area.area)
            findViewById<TextInputEditText>(R.id.edAddUnitArea).tag = area.areaID
            findViewById<TextInputEditText>(R.id.edAddUnitArea).error = null
            showOrHideList(
                findViewById(R.id.rcVAddUnitArea) as RecyclerView,
                findViewById<TextInputEditText>(R.id.edAddUnitArea)
            )
        }
        recyclerView.adapter = addUnitAreaAdapter
    }

    /**
     * Three cases. No extras gives add-mode titles with the delete button hidden. A
     * BUNDLE_CUSTOMER_UNIT JSON string gives edit mode, with the delete button shown and the
     * free-text fields prefilled. Extras without that string only set fromServiceCategory. Type,
     * category, city and area are not filled here; the show* list callbacks preselect them once
     * their data arrives.
     */
    override fun showExtras(intent: Intent) {
        if (intent.extras != null) {
            if (intent.extras!!.getString("BUNDLE_CUSTOMER_UNIT") != null) {
                val unit = intent.extras!!.getString("BUNDLE_CUSTOMER_UNIT")
                // From here on customerUnit is initialized, which switches every later callback
                // into edit mode. A string that is not valid JSON makes Gson throw.
                customerUnit = Gson().fromJson(unit, CustomerUnit::class.java)
                findViewById<Button>(R.id.btnDeleteUnit).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.edAddUnitShortAddress).setText(customerUnit.unitLocation)
                if (customerUnit.locationLatitude != null && customerUnit.locationLongitude != null &&
                    customerUnit.locationLatitude.isNotEmptyOrNullableString() &&
                    customerUnit.locationLongitude.isNotEmptyOrNullableString()
                )
                    // Shown as "latitude - longitude", for example "25.2 - 55.3", the same format
                    // onActivityResult writes after a map pick. The field stays empty when either
                    // coordinate is null or empty.
                    findViewById<TextInputEditText>(R.id.edAddUnitLocation).setText("${customerUnit.locationLatitude} - ${customerUnit.locationLongitude}")
                findViewById<TextInputEditText>(R.id.edAddUnitAddress).setText(customerUnit.unitFriendlyName)
                findViewById<TextView>(R.id.txtUnitToolbar).setText(R.string.add_unit_update)
                findViewById<Button>(R.id.btnAddUnit).setText(R.string.add_unit)
            } else {
                intent.extras!!.getBoolean("BUNDLE_FROM_SERVICE_CATEGORY")
                fromServiceCategory = true
            }
        } else {
            findViewById<Button>(R.id.btnDeleteUnit).visibility = View.GONE
            findViewById<TextView>(R.id.txtUnitToolbar).setText(R.string.add_unit_toolbar_title)
            findViewById<Button>(R.id.btnAddUnit).setText(R.string.add_unit)
        }
    }

    /**
     * Ends the loading state and fills the city adapter, then preselects a city and loads its
     * areas. Edit mode matches customerUnit.city exactly. Add mode matches "dubai" after
     * lowercasing with the default locale, so "Dubai" matches too. The loop does not break, so
     * duplicate names call getAreas once per match.
     */
    override fun showCities(citiesList: List<City>) {
        val button = findViewById<Button>(R.id.btnAddUnit)
        val progressBar = findViewById<ProgressBar>(R.id.addUnitProgressBar)
        showLoader(false, button, progressBar)
        addUnitCityAdapter.setCityList(citiesList)
        if (this::customerUnit.isInitialized) {
            for (city in citiesList) {
                if (city.city == customerUnit.city) {
                    findViewById<TextInputEditText>(R.id.edAddUnitCity).setText(city.city)
                    presenter.getAreas(city.city)
                }
            }
        } else {
            for (city in citiesList) {
                if (city.city.lowercase(Locale.getDefault()) == "dubai") {
                    findViewById<TextInputEditText>(R.id.edAddUnitCity).setText(city.city)
                    presenter.getAreas(city.city)
                }
            }
        }
    }

    /**
     * Loads the area list, and in edit mode restores the text and tag of the area whose id equals
     * customerUnit.areaId. In add mode nothing is preselected.
     */
    override fun showAreas(areasList: List<Area>) {
        addUnitAreaAdapter.setAreaList(areasList)
        if (this::customerUnit.isInitialized) {
            for (area in areasList) {
                if (area.areaID == customerUnit.areaId) {
                    findViewById<TextInputEditText>(R.id.edAddUnitArea).setText(area.area)
                    findViewById<TextInputEditText>(R.id.edAddUnitArea).tag = area.areaID
                }
            }
        }
    }

    /**
     * Runs on each return to the screen, for example after the GPS settings screen or the map.
     * With GPS on and no recorded denial, it requests both permissions if neither is held,
     * otherwise it fetches the last location. With GPS off the dialog is shown whatever the denial
     * flag says. With GPS on and a recorded denial it does nothing.
     */
    override fun onResume() {
        super.onResume()
        if (locationServicesManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !isLocationPermissionDenied
        ) {
            if (checkForLocationsPermissions()) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), REQUEST_LOCATION_CODE
                )
            } else {
                getLastKnownLocation()
            }
        } else if (!locationServicesManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledAlert()
        }
    }

    /**
     * Builds a dialog from a custom layout. Yes opens the system location-source settings, and the
     * next onResume checks the GPS again. No just dismisses it, so the dialog returns on the next
     * onResume while GPS stays off.
     */
    private fun showGpsDisabledAlert() {
        val dialogView = LayoutInflater.from(this@AddUnitActivity)
            .inflate(R.layout.dialog_ask_to_enable_gps, null)
        val btnYes: Button = dialogView.findViewById(R.id.ok)
        val btnNo: Button = dialogView.findViewById(R.id.cancel)

        val dialog = AlertDialog.Builder(
            this@AddUnitActivity
        )
            .setView(dialogView)
            .create()
        btnYes.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        btnNo.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Counts denial if any result is not granted. For example, grantResults [-1, 0] (fine denied,
     * coarse granted) gives a count of 1, so the flag is set and the settings Snackbar appears. An
     * empty array counts 0 and is treated as granted. Any other request code clears the flag, and
     * super is called last in every case.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_LOCATION_CODE) {
            if (grantResults.count { it != PackageManager.PERMISSION_GRANTED } > 0) {
                // permission is denied.
                isLocationPermissionDenied = true
                Snackbar.make(
                    findViewById<Button>(R.id.btnAddUnit),
                    R.string.permission_permanently_denied_location_text,
                    Snackbar.LENGTH_LONG
                ).setActionTextColor(Color.WHITE)
                    .setAction(R.string.permission_settings) {
                        applicationContext.openSettings()
                    }.show()
            } else {
                // permission granted
                isLocationPermissionDenied = false
            }
        } else {
            isLocationPermissionDenied = false
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Same checks as onResume, but its else also covers GPS on with a denial. It is called only
     * from onActivityResult right after the flag was cleared, so there the dialog appears only
     * when GPS is off.
     */
    private fun getCurrentLocation() {
        if (locationServicesManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !isLocationPermissionDenied
        ) {
            if (checkForLocationsPermissions()) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), REQUEST_LOCATION_CODE
                )
            } else {
                getLastKnownLocation()
            }
        } else {
            showGpsDisabledAlert()
        }
    }

    /**
     * Fills the type adapter. In edit mode, the type whose number equals unitClassId.toInt() is
     * restored in text and tag, and its categories are requested, so showUnitCategories can then
     * restore the stored category.
     */
    override fun showUnitTypes(customerTypeList: List<CustomerType>) {
        addUnitTypeAdapter.setTypeList(customerTypeList)
        if (this::customerUnit.isInitialized) {
            for (customerType in customerTypeList) {
                if (customerType.customerType == customerUnit.unitClassId.toInt()) {
                    findViewById<TextInputEditText>(R.id.edAddUnitType).setText(customerType.customerName)
                    findViewById<TextInputEditText>(R.id.edAddUnitType).tag = customerType.customerType
                    presenter.getUnitCategories(customerType.customerType)
                }
            }
        }
    }

    /**
     * Fills the category list and in edit mode restores the category whose unitTypeId equals
     * customerUnit.unitTypeID, setting the tag that onClick needs for the update.
     */
    override fun showUnitCategories(customerCategoriesList: List<CustomerCategories>) {
        addUnitCategoryAdapter.setCategoryList(customerCategoriesList)
        if (this::customerUnit.isInitialized) {
            for (category in customerCategoriesList) {
                if (category.unitTypeId == customerUnit.unitTypeID) {
                    findViewById<TextInputEditText>(R.id.edAddUnitCategory).setText(category.unitSize)
                    findViewById<TextInputEditText>(R.id.edAddUnitCategory).tag = category.unitTypeId
                }
            }
        }
    }

    /**
     * Add succeeded. The loader stops and the new unit is returned under ADDED_UNIT_DETAILS with
     * RESULT_OK, then the screen finishes at once.
     */
    override fun showCustomerUnit(success: AddUnitResponse) {
        val button = findViewById<Button>(R.id.btnAddUnit)
        val progressBar = findViewById<ProgressBar>(R.id.addUnitProgressBar)
        showLoader(false, button, progressBar)
        Snackbar.make(
            findViewById<Button>(R.id.btnAddUnit),
            R.string.add_unit_success_message,
            Snackbar.LENGTH_SHORT
        ).show()
        val intent = Intent()
        intent.putExtra(ADDED_UNIT_DETAILS, success.unit)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Update succeeded. After the Snackbar, a ProfileActivity instance goes to the presenter;
     * showActivity, the view method that takes an activity, ignores its argument and closes this
     * screen.
     */
    override fun showCustomerUnitUpdated(success: Success) {
        val button = findViewById<Button>(R.id.btnAddUnit)
        val progressBar = findViewById<ProgressBar>(R.id.addUnitProgressBar)
        showLoader(false, button, progressBar)
        Snackbar.make(
            findViewById<Button>(R.id.btnAddUnit),
            R.string.add_unit_updated_success_message,
            Snackbar.LENGTH_SHORT
        ).show()
        presenter.getActivity(ProfileActivity())
    }

    /**
     * Delete succeeded. Unlike the add and update paths, no showLoader call is made here before
     * the presenter is handed a ProfileActivity.
     */
    override fun showDeletedCustomerUnit(deleteCustomerUnit: DeleteCustomerUnit) {
        Snackbar.make(
            findViewById<Button>(R.id.btnAddUnit),
            R.string.profile_delete_unit_message,
            Snackbar.LENGTH_SHORT
        ).show()
        presenter.getActivity(ProfileActivity())
    }

    /**
     * The given activity is not used. After 1000 ms the screen finishes with RESULT_OK and an
     * empty intent, so the success Snackbar stays visible for that second.
     */
    override fun showActivity(activity: AppCompatActivity) {
        Handler().postDelayed({
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }, 1000)
    }

    /**
     * Dispatches on the clicked view's id: the submit and delete buttons, the four list fields,
     * and the location field.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnAddUnit -> {
                hideKeyboard()
                if (this::customerUnit.isInitialized) {
                    // Both tags must hold an Int by now. A field without a tag is marked as required
                    // and the update stops. This happens for example with the area when no area id
                    // matched in showAreas.
                    val areaId: Int? = findViewById<TextInputEditText>(R.id.edAddUnitArea).tag as? Int
                    val category: Int? = findViewById<TextInputEditText>(R.id.edAddUnitCategory).tag as? Int
                    if (areaId == null || category == null) {
                        if (areaId == null) findViewById<TextInputEditText>(R.id.edAddUnitArea).error = "Area is required"
                        if (category == null) findViewById<TextInputEditText>(R.id.edAddUnitCategory).error = "Category is required"
                        return
                    }
                    // Sends the unit id, both names, area and category ids, and coordinates. The
                    // coordinates come from the map pick when one was made, otherwise they are the
                    // unit's stored strings. The text fields are not checked for emptiness on this
                    // path.
                    presenter.updateCustomerUnit(
                        customerUnit.customerUnitId,
                        findViewById<TextInputEditText>(R.id.edAddUnitAddress).text.toString(),
                        findViewById<TextInputEditText>(R.id.edAddUnitShortAddress).text.toString(),
                        areaId, category,
                        if (isLocationSelectedFromMap) {
                            place?.latitude.toString()
                        } else {
                            customerUnit.locationLatitude
                        },
                        if (isLocationSelectedFromMap) {
                            place?.longitude.toString()
                        } else {
                            customerUnit.locationLongitude
                        },
                    )
                } else {
                    // Add mode needs text in all six fields before sending. The area and category
                    // ids come from tags set by the adapter callbacks, and the coordinates from
                    // the map pick.
                    if (findViewById<TextInputEditText>(R.id.edAddUnitAddress).length() > 0 &&
                        findViewById<TextInputEditText>(R.id.edAddUnitCity).length() > 0 &&
                        findViewById<TextInputEditText>(R.id.edAddUnitType).length() > 0 &&
                        findViewById<TextInputEditText>(R.id.edAddUnitCategory).length() > 0 &&
                        findViewById<TextInputEditText>(R.id.edAddUnitArea).length() > 0 &&
                        findViewById<TextInputEditText>(R.id.edAddUnitShortAddress).length() > 0
                    ) {
                        val areaId: Int = findViewById<TextInputEditText>(R.id.edAddUnitArea).tag as Int
                        val category: Int = findViewById<TextInputEditText>(R.id.edAddUnitCategory).tag as Int
                        presenter.addCustomerUnit(
                            findViewById<TextInputEditText>(R.id.edAddUnitAddress).text.toString(),
                            findViewById<TextInputEditText>(R.id.edAddUnitShortAddress).text.toString(),
                            areaId,
                            category,
                            place?.latitude.toString(),
                            place?.longitude.toString()
                        )
                    } else {
                        // Each empty field gets its own error in one pass, so the user sees every
                        // missing field at once; errors on fields already filled are not cleared
                        // here.
                        if (findViewById<TextInputEditText>(R.id.edAddUnitAddress).length() == 0) {
                            findViewById<TextInputEditText>(R.id.edAddUnitAddress).error =
                                "Unit Friendly Name is required"
                        }
                        if (findViewById<TextInputEditText>(R.id.edAddUnitShortAddress).length() == 0) {
                            findViewById<TextInputEditText>(R.id.edAddUnitShortAddress).error =
                                "Short Address is required"
                        }
                        if (findViewById<TextInputEditText>(R.id.edAddUnitType).length() == 0) {
                            findViewById<TextInputEditText>(R.id.edAddUnitType).error =
                                "Unit type is required"
                        }
                        if (findViewById<TextInputEditText>(R.id.edAddUnitCategory).length() == 0) {
                            findViewById<TextInputEditText>(R.id.edAddUnitCategory).error =
                                "Category is required"
                        }
                        if (findViewById<TextInputEditText>(R.id.edAddUnitCity).length() == 0) {
                            findViewById<TextInputEditText>(R.id.edAddUnitCity).error =
                                "City is required"
                        }
                        if (findViewById<TextInputEditText>(R.id.edAddUnitArea).length() == 0) {
                            findViewById<TextInputEditText>(R.id.edAddUnitArea).error =
                                "Area is required"
                        }
                    }
                }
            }
            R.id.edAddUnitType -> {
                // Closing the keyboard first keeps it from covering the list that showOrHideList
                // toggles under the field.
                hideKeyboard()
                showOrHideList(
                    findViewById(R.id.rcVAddUnitType) as RecyclerView,
                    findViewById<TextInputEditText>(R.id.edAddUnitType)
                )
            }
            R.id.edAddUnitCategory -> {
                hideKeyboard()
                showOrHideList(
                    findViewById(R.id.rcVAddUnitCategory) as RecyclerView,
                    findViewById<TextInputEditText>(R.id.edAddUnitCategory)
                )
            }
            R.id.edAddUnitCity -> {
                hideKeyboard()
                showOrHideList(
                    findViewById(R.id.rcVAddUnitCity) as RecyclerView,
                    findViewById<TextInputEditText>(R.id.edAddUnitCity)
                )
            }
            R.id.edAddUnitArea -> {
                // areas can only be chosen once a city is set
                if (findViewById<TextInputEditText>(R.id.edAddUnitCity).length() > 0) {
                    hideKeyboard()
                    showOrHideList(
                        findViewById(R.id.rcVAddUnitArea) as RecyclerView,
                        findViewById<TextInputEditText>(R.id.edAddUnitArea)
                    )
                }
            }
            R.id.edAddUnitLocation -> {
                // open maps screen
                if (!locationServicesManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showGpsDisabledAlert()
                } else if (isLocationPermissionDenied) {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), REQUEST_LOCATION_CODE
                    )
                } else {
                    hideKeyboard()
                    val locationIntent = Intent(this, MapsActivity::class.java)
                    // In edit mode with stored coordinates, the map gets the last picked place if
                    // there is one, else the stored values. In add mode it gets coordinates only
                    // after a previous pick, otherwise it starts with no position extras.
                    if (this::customerUnit.isInitialized && customerUnit.locationLatitude != null &&
                        customerUnit.locationLongitude != null &&
                        customerUnit.locationLatitude.isNotEmptyOrNullableString() &&
                        customerUnit.locationLongitude.isNotEmptyOrNullableString()
                    ) {
                        locationIntent.putExtra(
                            "UNIT_LOCATION_LAT",
                            if (place != null) {
                                place?.latitude.toString()
                            } else {
                                customerUnit.locationLatitude
                            }
                        )
                        locationIntent.putExtra(
                            "UNIT_LOCATION_LONG",
                            if (place != null) {
                                place?.longitude.toString()
                            } else {
                                customerUnit.locationLongitude
                            }
                        )
                    } else {
                        if (place != null) {
                            locationIntent.putExtra("UNIT_LOCATION_LAT", place?.latitude.toString())
                            locationIntent.putExtra("UNIT_LOCATION_LONG", place?.longitude.toString())
                        }
                    }
                    // Request code 1 is the one matched by the first block of onActivityResult.
                    startActivityForResult(locationIntent, 1)
                }
            }
            R.id.btnDeleteUnit -> {
                if (this::customerUnit.isInitialized) {
                    hideKeyboard()
                    presenter.deleteCustomerUnit(customerUnit.customerUnitId)
                }
            }
        }
    }

    /**
     * Declared as a member extension on Activity. It does nothing when no view has focus, since
     * the window token comes from the focused view.
     */
    fun Activity.hideKeyboard() {
        currentFocus?.let {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Request code 1 handles the map: OK parses the LOCATION_KEY JSON into a LatLng, stores it,
     * marks the map pick and writes "lat - lng" into the field; cancel and error show a Snackbar.
     * The REQUEST_LOCATION_CODE block is separate, and since that code differs from 1, at most one
     * block runs per result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) { // location requestCode
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val bundle: Bundle? = data?.extras
                    val jsonData = bundle?.getString("LOCATION_KEY")
                    place = CustomJsonParser.fromJson(jsonData, LatLng::class.java)
                    val lat = place?.latitude
                    val lng = place?.longitude
                    isLocationSelectedFromMap = true
                    findViewById<TextInputEditText>(R.id.edAddUnitLocation).setText("$lat - $lng")
                }
                Activity.RESULT_CANCELED -> {
                    // The user canceled the operation.
                    Snackbar.make(
                        findViewById<Button>(R.id.btnAddUnit),
                        R.string.place_user_cancel,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    // An error occurred.
                    val status = data?.let { Autocomplete.getStatusFromIntent(it) }
                    Snackbar.make(
                        findViewById<Button>(R.id.btnAddUnit),
                        status?.statusMessage.toString(),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
        if (requestCode == REQUEST_LOCATION_CODE) { // location permission
            when (resultCode) {
                // OK clears the denial and rechecks GPS and permission through getCurrentLocation;
                // cancel and error both set the denial, so the location field will ask for
                // permission again.
                Activity.RESULT_OK -> {
                    isLocationPermissionDenied = false
                    getCurrentLocation()
                }
                Activity.RESULT_CANCELED -> {
                    // The user canceled the operation.
                    isLocationPermissionDenied = true
                    Snackbar.make(
                        findViewById<Button>(R.id.btnAddUnit),
                        R.string.location_user_cancel,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    isLocationPermissionDenied = true
                    Snackbar.make(
                        findViewById<Button>(R.id.btnAddUnit),
                        R.string.permission_permanently_denied_location_text, Snackbar.LENGTH_LONG
                    ).setActionTextColor(Color.WHITE)
                        .setAction(R.string.permission_settings) {
                            applicationContext.openSettings()
                        }.show()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow takes the same path as system back; the result stays Activity's
        // default RESULT_CANCELED unless one was already set.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        /* if the activity is destroyed
        * stop listening on return values
        */
        presenter.unsubscribe()
    }

    /**
     * Only fine location counts here: if it is not granted, for example when only coarse was
     * allowed, the flag is set to denied even though this callback reports a grant.
     */
    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isLocationPermissionDenied = false
        } else {
            isLocationPermissionDenied = true
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest?,
        token: PermissionToken?
    ) {
        // Continuing the token lets Dexter go on to the system dialog without a custom rationale
        // screen.
        token?.continuePermissionRequest()
    }

    /**
     * Any denial sets the flag, but the Snackbar with a settings action appears only for a
     * permanent denial, since the system dialog can no longer be shown then.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        isLocationPermissionDenied = true
        if (response?.isPermanentlyDenied!!) {
            Snackbar.make(
                findViewById<Button>(R.id.btnAddUnit),
                R.string.permission_permanently_denied_location_text, Snackbar.LENGTH_LONG
            ).setActionTextColor(Color.WHITE)
                .setAction(R.string.permission_settings) {
                    applicationContext.openSettings()
                }.show()
        }
    }

    @IdRes
    override fun snackBarResourceId(): Int {
        return R.id.btnAddUnit
    }
}
