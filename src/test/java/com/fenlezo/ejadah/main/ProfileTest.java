/*
 * Checks the profile screen and editing it: the profile shows the signed-in customer and opens
 * units and editing, and the edit screen saves name, phone and a gallery photo to the backend and
 * to preferences, or shows its own and the server's refusals.
 */
package com.fenlezo.ejadah.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.Customer;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.editprofile.EditProfileActivity;
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity;
import com.fenlezo.ejadah.ui.profile.ProfileActivity;
import com.fenlezo.ejadah.utils.AppPreferences;
import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The profile and editing it. */
public class ProfileTest extends MainAreaTestCase {

    @Test
    public void profileShowsTheCustomerAndOpensUnitsAndEdit() {
        signedInUser("sara@example.com", "secret1");
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Sara Ali", field(profile, R.id.edProfileName));
        assertEquals("sara@example.com", field(profile, R.id.edProfileEmail));
        assertEquals("0501234567", field(profile, R.id.edProfilePhone));

        // The manage units button and the edit action must each start their screen.
        view(profile, R.id.btnManageUnits).performClick();
        assertEquals(ManageUnitsActivity.class.getName(), waitForStarted(profile).getComponent().getClassName());
        // The edit entry is an options menu item, so it is clicked through the activity's shadow.
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        assertEquals(EditProfileActivity.class.getName(), waitForStarted(profile).getComponent().getClassName());
    }

    @Test
    public void editProfileSavesNamePhoneAndPhoto() {
        User user = signedInUser("sara@example.com", "secret1");
        // Granting storage and camera up front keeps the photo flow from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditProfileActivity edit = start(EditProfileActivity.class);
        assertEquals("Sara Ali", field(edit, R.id.edEditProfileName));

        view(edit, R.id.imgEditProfile).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // pick
        // Drains the main looper so the dialog's pick action has started its intent.
        idle();
        // The gallery intent is read straight from the shadow instead of through the test base's
        // helper.
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        // Registers a short byte stream for the content URI, so the app gets data when it opens
        // the picked photo.
        shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        // Returns the URI as the gallery's result, as a real picker would.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));

        set(edit, R.id.edEditProfileName, "Sara Khan");
        set(edit, R.id.edEditProfilePhoneNumber, "0509998877");
        view(edit, R.id.btnEditProfileSave).performClick();
        // The save counts as done once preferences hold the new name.
        waitUntil(() -> AppPreferences.INSTANCE.getUser().getCustomer().getFullName().equals("Sara Khan"));
        // Advances the main looper by one second so a finish delayed after the save can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(edit.isFinishing());

        Customer saved = api().getProfileDetails(user.getAccessToken()).blockingFirst();
        assertEquals("Sara Khan", saved.getFullName());
        assertEquals("0509998877", saved.getPhoneNumber());
        assertFalse(saved.getProfileImageURL().isEmpty());
        // The image URL in preferences must match what the backend stored.
        assertEquals(saved.getProfileImageURL(), AppPreferences.INSTANCE.getUser().getCustomer().getProfileImageURL());

        // A fresh profile screen must show the edited name and phone.
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Sara Khan", field(profile, R.id.edProfileName));
        assertEquals("0509998877", field(profile, R.id.edProfilePhone));
    }

    @Test
    public void editProfileNeedsNameAndPhone() {
        User user = signedInUser("sara@example.com", "secret1");
        EditProfileActivity edit = start(EditProfileActivity.class);
        set(edit, R.id.edEditProfileName, "");
        // A blank name must trip the screen's own check for both fields.
        view(edit, R.id.btnEditProfileSave).performClick();
        idle();
        assertTrue(shows(edit, "Please enter your name and phone number."));

        set(edit, R.id.edEditProfileName, "Sara Khan");
        set(edit, R.id.edEditProfilePhoneNumber, "12"); // the stand-in refuses it
        view(edit, R.id.btnEditProfileSave).performClick();
        // The server's refusal of the short phone number is what appears.
        waitUntil(() -> shows(edit, "Error updating you profile"));
        // The refused update left the stored name unchanged.
        assertEquals("Sara Ali", api().getProfileDetails(user.getAccessToken()).blockingFirst().getFullName());
    }


}
