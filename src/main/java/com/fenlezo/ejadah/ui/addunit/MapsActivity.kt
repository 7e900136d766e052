package com.fenlezo.ejadah.ui.addunit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

/**
 * Picks a unit's location on a map: the point under the centre pin when the user confirms.
 * Opened by AddUnitActivity for result; optional String extras UNIT_LOCATION_LAT and
 * UNIT_LOCATION_LONG centre the map on a location picked or stored before. Returns RESULT_OK with
 * the picked LatLng as JSON under LOCATION_KEY, or RESULT_CANCELED when the user backs out.
 */
class MapsActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Null until onMapReady. Until then, confirm can only return the location passed in.
     */
    private var map: GoogleMap? = null
    /**
     * Stays null unless both extras parse as numbers.
     */
    private var location: LatLng? = null

    companion object {
        const val UNIT_LOCATION_LAT = "UNIT_LOCATION_LAT"
        const val UNIT_LOCATION_LONG = "UNIT_LOCATION_LONG"
        const val LOCATION_KEY = "LOCATION_KEY"
        // Dubai, where the add-unit screen preselects its city
        private val DEFAULT_LOCATION = LatLng(25.2048, 55.2708)
        private const val ZOOM = 15f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        showToolbar(findViewById(R.id.mapsToolbar), R.drawable.ic_back_accent)
        // Both extras must parse as doubles. For example, "25.1" with a missing or "abc" longitude
        // leaves location null, and the map opens on DEFAULT_LOCATION.
        val lat = intent.getStringExtra(UNIT_LOCATION_LAT)?.toDoubleOrNull()
        val lng = intent.getStringExtra(UNIT_LOCATION_LONG)?.toDoubleOrNull()
        if (lat != null && lng != null) {
            location = LatLng(lat, lng)
        }
        (supportFragmentManager.findFragmentById(R.id.mapsMap) as SupportMapFragment).getMapAsync(this)
        findViewById<Button>(R.id.btnMapsConfirm).setOnClickListener {
            // Once the map is ready, the camera centre is returned, not the location passed in.
            val picked = map?.cameraPosition?.target ?: location
            // With no map yet and no location passed in, confirm does nothing and the screen stays
            // open.
            if (picked != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra(LOCATION_KEY, Gson().toJson(picked)))
                finish()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The camera starts on the location passed in, so confirming without panning returns that
        // same point.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location ?: DEFAULT_LOCATION, ZOOM))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through onBackPressed, so it ends the same way as the back key.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
