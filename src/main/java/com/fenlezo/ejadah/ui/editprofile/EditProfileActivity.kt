/*
 * Lets the signed-in user edit their name, phone number and profile picture. `onCreate` injects
 * and attaches the presenter, then fills the fields from the user saved in `AppPreferences`.
 * Tapping the picture runs a Dexter permission check, then an EasyImage camera or gallery pick
 * whose result lands in `onActivityResult` and is kept in `file`. Saving sends the fields and
 * `file` to the presenter. A successful update chains `showUpdatedProfile` → `getProfileDetails` →
 * `showProfileDetails`, which stores the merged user and leads to `showActivity` closing the
 * screen. The presenter is subscribed in `onCreate` and unsubscribed in `onDestroy`.
 */
package com.fenlezo.ejadah.ui.editprofile

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Customer
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.profile.ProfileActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.load
import com.fenlezo.ejadah.utils.openSettings
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import dagger.android.AndroidInjection
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_profile.*
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class EditProfileActivity : BaseActivity(), EditProfileContract.View, View.OnClickListener,
    MultiplePermissionsListener {

    /**
     * Image picked in `onActivityResult`. It stays null until a pick succeeds, and null is then
     * passed unchanged to `updateProfile`.
     */
    private var file: File? = null
    /**
     * Built in `onCreate` before any click listener can fire, so the permission dialog and
     * `onActivityResult` can use it.
     */
    private lateinit var easyImage: EasyImage

    @Inject
    lateinit var presenter: EditProfileContract.Presenter

    override fun snackBarResourceId(): Int = R.id.btnEditProfileSave

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the presenter is touched two lines below; reading the
        // lateinit `presenter` earlier would throw.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_edit_profile)
        showToolbar(editProfileToolbar, R.drawable.ic_back_accent)
        // Attach first so the presenter has a view before `subscribe` and `getUser` can reach it.
        presenter.attach(this)
        presenter.subscribe()
        this.btnEditProfileSave.setOnClickListener(this)
        this.imgEditProfile.setOnClickListener(this)
        this.easyImage = EasyImage.Builder(this@EditProfileActivity).build()
        val user = AppPreferences.getUser()
        // With no saved user, the fields stay blank and no picture is loaded.
        if (user != null) {
            presenter.getUser(user)
            imgEditProfile.load(user.customer.profileImageURL, loadImage = true)
        }
    }

    override fun showProgress(show: Boolean) {
        showLoader(show, btnEditProfileSave, editProfileProgressBar)
    }

    /**
     * The loader is hidden first so the save button becomes usable again after a failure.
     */
    override fun showErrorMessage(error: String) {
        showLoader(false, btnEditProfileSave, editProfileProgressBar)
        Snackbar.make(btnEditProfileSave, error, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The `activity` argument is not used. The screen closes 1000 ms later, leaving the update
     * snackbar briefly visible.
     */
    override fun showActivity(activity: AppCompatActivity) {
        showLoader(false, btnEditProfileSave, editProfileProgressBar)
        Handler().postDelayed({
            this.finish()
        }, 1000)
    }

    override fun showUser(user: User) {
        edEditProfileName.setText(user.customer.fullName)
        edEditProfilePhoneNumber.setText(user.customer.phoneNumber)
    }

    /**
     * Success does not close the screen directly. It first fetches fresh profile details so the
     * stored user can be refreshed.
     */
    override fun showUpdatedProfile(success: Success) {
        if (success.isSuccess) {
            Snackbar.make(btnEditProfileSave, R.string.edit_profile_update, Snackbar.LENGTH_SHORT)
                .show()
            presenter.getProfileDetails()
        } else {
            Snackbar.make(btnEditProfileSave, "Error updating you profile", Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Builds a new `User` that keeps the tokens, errors, flag and message and swaps in only the
     * new customer. If no user is saved, nothing is stored and the screen stays open.
     */
    override fun showProfileDetails(customer: Customer) {
        val user = AppPreferences.getUser()
        if (user != null) {
            val newUser = User(
                user.accessToken,
                user.refreshToken,
                customer,
                user.errors,
                user.isSuccess,
                user.message
            )
            AppPreferences.saveUser(newUser)
            presenter.getActivity(ProfileActivity())
        }

    }

    override fun onClick(view: View?) {
        // `view!!` throws if Android ever passes a null view.
        when (view!!.id) {
            R.id.btnEditProfileSave ->
                if (edEditProfileName.length() > 0 && edEditProfilePhoneNumber.length() > 0) {
                    presenter.updateProfile(
                        edEditProfileName.text.toString(),
                        edEditProfilePhoneNumber.text.toString(),
                        file
                    )
                } else {
                    Snackbar.make(btnEditProfileSave, R.string.error_edit_profile_fields, Snackbar.LENGTH_SHORT)
                        .show()
                }
            R.id.imgEditProfile -> {
                // Asks for storage and camera together. Dexter reports the outcome to
                // `onPermissionsChecked` because this activity is the listener.
                Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .withListener(this)
                    .check()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to EasyImage, which reports through the callback
        // below.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                error.printStackTrace()
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // Only the first picked file is kept; any others are ignored.
                if (imageFiles.isNotEmpty()) {
                    //keep the picked image for the profile update
                    file = imageFiles[0].file
                    //update image preview
                    imgEditProfile.load(file, loadImage = true)
                }
            }

            // Cancelling leaves any earlier pick in `file` untouched.
            override fun onCanceled(source: MediaSource) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with `subscribe` in `onCreate`.
        presenter.unsubscribe()
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
        // Continues the request without showing a rationale, so the system prompt appears again.
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // `report!!` throws if Dexter delivers a null report.
        val arePermissionsGranted = report!!.areAllPermissionsGranted()
        if (arePermissionsGranted) {
            AlertDialog.Builder(this@EditProfileActivity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.picker_image)
                .setNegativeButton(R.string.take) { _, _ -> easyImage.openCameraForImage(this@EditProfileActivity) }
                .setPositiveButton(R.string.pick) { _, _ -> easyImage.openGallery(this@EditProfileActivity) }
                .show()
        } else {
            // A plain, non-permanent denial shows nothing; the user can tap the picture to be
            // asked again. Only a permanent denial offers the settings shortcut.
            if (report.isAnyPermissionPermanentlyDenied) {
                Snackbar.make(
                    btnEditProfileSave, R.string.permission_permanently_denied_storage_text,
                    Snackbar.LENGTH_LONG
                )
                    .setActionTextColor(Color.WHITE)
                    .setAction(R.string.permission_settings) { _ -> openSettings(this) }
                    .show()
            }
        }
    }
}
