/*
 * Checks the unit screens through the app's own flow: listing, deleting and opening a unit for
 * editing, sending a customer with no unit to add one, adding a unit by picking city, area, type,
 * category and map location, the required-field errors, and editing an existing unit. Units are
 * arranged on the backend through the inherited unit helper, and results are passed between
 * activities by hand with receiveResult.
 */
package com.fenlezo.ejadah.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.addunit.AddUnitActivity;
import com.fenlezo.ejadah.ui.addunit.MapsActivity;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity;
import com.fenlezo.ejadah.ui.profile.ProfileActivity;
import com.google.gson.Gson;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Managing units, adding and editing one. */
public class UnitsTest extends MainAreaTestCase {

    @Test
    public void manageUnitsListsDeletesAndEdits() {
        User user = signedInUser("sara@example.com", "secret1");
        unit(user, "My Villa");
        unit(user, "My Office");
        ManageUnitsActivity manage = start(ManageUnitsActivity.class);
        RecyclerView list = view(manage, R.id.rcVManageUnits);
        // The list fills asynchronously; both units must be loaded before touching rows.
        waitUntil(() -> count(list) == 2);

        // A long-press on the first row asks to delete; the positive button confirms.
        row(manage, list, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shows(manage, "The unit was deleted."));
        List<CustomerUnit> left = api().getCustomerUnits(user.getAccessToken()).blockingFirst();
        assertEquals(1, left.size());
        // The unit left is the second one created, so the first row held the first one.
        assertEquals("My Office", left.get(0).getUnitFriendlyName());

        // A plain click on the remaining row opens it for editing.
        row(manage, list, 0).performClick();
        Intent edit = waitForStarted(manage);
        assertEquals(AddUnitActivity.class.getName(), edit.getComponent().getClassName());
        // The unit travels as JSON in a string extra; parsed back, it must equal the unit the
        // backend returns.
        assertEquals(left.get(0), new Gson().fromJson(edit.getStringExtra("BUNDLE_CUSTOMER_UNIT"), CustomerUnit.class));
    }

    @Test
    public void noUnitsSendsTheCustomerToAddOne() {
        signedInUser("sara@example.com", "secret1");
        ManageUnitsActivity manage = start(ManageUnitsActivity.class);
        // With no units the screen starts the add screen by itself.
        assertEquals(AddUnitActivity.class.getName(), waitForStarted(manage).getComponent().getClassName());
    }

    @Test
    public void addUnitFromTheProfilePicksCityAreaTypeCategoryAndLocation() {
        User user = signedInUser("sara@example.com", "secret1");
        MainActivity main = start(MainActivity.class);
        // Tapping the main toolbar opens the profile.
        view(main, R.id.mainToolbarConstraint).performClick();
        ProfileActivity profile = start(ProfileActivity.class, waitForStarted(main));
        view(profile, R.id.btnManageUnits).performClick();
        ManageUnitsActivity manage = start(ManageUnitsActivity.class, waitForStarted(profile));
        Intent adding = waitForStarted(manage); // no unit yet
        AddUnitActivity add = start(AddUnitActivity.class, adding);
        // The add screen starts with Dubai and loads its four areas and two unit types before any
        // pick.
        waitUntil(() -> field(add, R.id.edAddUnitCity).equals("Dubai") && count(view(add, R.id.rcVAddUnitArea)) == 4
                && count(view(add, R.id.rcVAddUnitType)) == 2);

        // Picking the second city reloads the area list for it, two areas this time.
        pick(add, R.id.edAddUnitCity, R.id.rcVAddUnitCity, 1);
        waitUntil(() -> count(view(add, R.id.rcVAddUnitArea)) == 2);
        assertEquals("Sharjah", field(add, R.id.edAddUnitCity));
        pick(add, R.id.edAddUnitArea, R.id.rcVAddUnitArea, 0);
        assertEquals("Al Nahda", field(add, R.id.edAddUnitArea));
        pick(add, R.id.edAddUnitType, R.id.rcVAddUnitType, 0);
        // Choosing a unit type loads its four categories.
        waitUntil(() -> count(view(add, R.id.rcVAddUnitCategory)) == 4);
        pick(add, R.id.edAddUnitCategory, R.id.rcVAddUnitCategory, 1);
        assertEquals("1 Bedroom", field(add, R.id.edAddUnitCategory));
        set(add, R.id.edAddUnitAddress, "Beach House");
        set(add, R.id.edAddUnitShortAddress, "Street 9, Al Nahda");

        // With the GPS provider on, clicking the location field opens the map instead of stopping.
        shadowOf((LocationManager) add.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        view(add, R.id.edAddUnitLocation).performClick();
        Intent picking = waitForStarted(add);
        MapsActivity map = start(MapsActivity.class, picking);
        view(map, R.id.btnMapsConfirm).performClick();
        assertTrue(map.isFinishing());
        // Hands the map's result back to the add screen by hand, since Robolectric does not
        // deliver it between activities.
        shadowOf(add).receiveResult(picking, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The location field shows latitude and longitude joined by a spaced dash.
        assertEquals("25.2048 - 55.2708", field(add, R.id.edAddUnitLocation));

        view(add, R.id.btnAddUnit).performClick();
        waitUntil(add::isFinishing);
        CustomerUnit saved = api().getCustomerUnits(user.getAccessToken()).blockingFirst().get(0);
        // The add screen's result carries the saved unit, equal to what the backend stores.
        assertEquals(saved, shadowOf(add).getResultIntent().getParcelableExtra(AddUnitActivity.ADDED_UNIT_DETAILS));
        assertEquals("Beach House", saved.getUnitFriendlyName());
        // The area picked in the second city is saved as area id 5 and the first unit type as id
        // 2.
        assertEquals(5, saved.getAreaId());
        assertEquals(2, saved.getUnitTypeID());
        assertEquals("25.2048", saved.getLocationLatitude());
        assertEquals("55.2708", saved.getLocationLongitude());
        // Passing the add screen's result to the manage screen makes it show the new unit.
        shadowOf(manage).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView units = view(manage, R.id.rcVManageUnits);
        waitUntil(() -> count(units) == 1);
        // The unit row shows the friendly name as the field's hint.
        assertEquals("Beach House", ((EditText) row(manage, units, 0).findViewById(R.id.edItemProfileUnit)).getHint().toString());
    }

    @Test
    public void addUnitChecksEmptyFields() {
        signedInUser("sara@example.com", "secret1");
        AddUnitActivity add = start(AddUnitActivity.class);
        // The city is pre-selected, so once loaded it is the only field that gets no error.
        waitUntil(() -> field(add, R.id.edAddUnitCity).equals("Dubai"));
        // Every check runs on the click and sets an inline error on each empty field.
        view(add, R.id.btnAddUnit).performClick();
        assertEquals("Unit Friendly Name is required", error(add, R.id.edAddUnitAddress));
        assertEquals("Short Address is required", error(add, R.id.edAddUnitShortAddress));
        assertEquals("Unit type is required", error(add, R.id.edAddUnitType));
        assertEquals("Category is required", error(add, R.id.edAddUnitCategory));
        assertEquals("Area is required", error(add, R.id.edAddUnitArea));
        assertNull(error(add, R.id.edAddUnitCity));
        // Failing checks keep the add screen open.
        assertTrue(!add.isFinishing());
    }

    @Test
    public void editUnitShowsItAndSavesChanges() {
        User user = signedInUser("sara@example.com", "secret1");
        CustomerUnit villa = unit(user, "My Villa");
        AddUnitActivity edit = start(AddUnitActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddUnitActivity.class)
                .putExtra("BUNDLE_CUSTOMER_UNIT", new Gson().toJson(villa)));
        // Editing shows the unit's area, category and type names once their lists have loaded.
        waitUntil(() -> field(edit, R.id.edAddUnitArea).equals("Al Barsha") && field(edit, R.id.edAddUnitCategory).equals("Studio")
                && field(edit, R.id.edAddUnitType).equals("Residential"));
        assertEquals("My Villa", field(edit, R.id.edAddUnitAddress));

        // another city clears the area: the update waits until one is picked
        pick(edit, R.id.edAddUnitCity, R.id.rcVAddUnitCity, 1);
        waitUntil(() -> count(view(edit, R.id.rcVAddUnitArea)) == 2);
        // With the area cleared by the city change, saving stops at the area error.
        view(edit, R.id.btnAddUnit).performClick();
        assertEquals("Area is required", error(edit, R.id.edAddUnitArea));
        // Picking the first city again restores the unit's original area.
        pick(edit, R.id.edAddUnitCity, R.id.rcVAddUnitCity, 0);
        waitUntil(() -> field(edit, R.id.edAddUnitArea).equals("Al Barsha"));

        set(edit, R.id.edAddUnitAddress, "Family Villa");
        view(edit, R.id.btnAddUnit).performClick();
        // The update succeeds once an area is set again.
        waitUntil(() -> shows(edit, "The unit was updated."));
        // Advances the main looper by one second so a finish delayed after the update can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(edit.isFinishing());
        CustomerUnit saved = api().getCustomerUnits(user.getAccessToken()).blockingFirst().get(0);
        assertEquals("Family Villa", saved.getUnitFriendlyName());
        // Going back to the first city leaves area id 1, and the latitude the unit helper gave is
        // kept.
        assertEquals(1, saved.getAreaId());
        assertEquals("25.1", saved.getLocationLatitude());
    }

    /** Opens a field's list and taps its row at position. */
    private static void pick(Activity activity, int field, int list, int position) {
        // The click opens the field's list; row then lays it out and returns the row to tap.
        view(activity, field).performClick();
        row(activity, view(activity, list), position).performClick();
    }

    private static String error(Activity activity, int id) {
        // getError returns null for a field with no error, and null is passed through as is.
        CharSequence error = ((EditText) view(activity, id)).getError();
        return error == null ? null : error.toString();
    }
}
