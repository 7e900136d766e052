/*
 * Drives registration through the presenter and back. onClick checks that the six text fields are
 * filled, then calls signUp with them, the type code and any picked photo. showRegisteredUser
 * fetches the push token and calls getUser to log in. showUser saves the user, then either
 * finishes or asks the presenter for the main screen, which arrives in showActivity. A tap on the
 * photo takes its own path: Dexter asks for permissions, onPermissionsChecked offers camera or
 * gallery through EasyImage, and onActivityResult stores the pick in file.
 */
package com.fenlezo.ejadah.ui.signup

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.Success
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.main.MainActivity
import com.fenlezo.ejadah.ui.signup.adapter.SignUpCustomerTypeAdapter
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.load
import com.fenlezo.ejadah.utils.openSettings
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showOrHideList
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import dagger.android.AndroidInjection
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sign_up.*
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

/**
 * Registration: name, email, phone, password twice, customer type and an optional photo. A
 * successful registration logs the new user in, then closes the log-in flow (when opened with
 * FINISH_LOGIN_ACTIVITY_AFTER_LOGIN_SUCCESS) or opens the main screen.
 */
class SignUpActivity : BaseActivity(), SignUpContract.View, View.OnClickListener,
    MultiplePermissionsListener {

    @Inject
    lateinit var presenter: SignUpContract.Presenter

    /**
     * Forwarded by LogInActivity; null when the extra is absent.
     */
    private var finishLoginOnlyAfterSuccess: Boolean? = null

    /**
     * Picked photo to upload; null sends the registration without one.
     */
    private var file: File? = null
    /**
     * Code of the chosen customer type, set together with the type field's text when a row of the
     * type list is tapped; it is 0 until then.
     */
    private var customerType = 0
    /**
     * Built in onCreate; the permission dialog and onActivityResult use it, and both run after
     * onCreate.
     */
    private lateinit var easyImage: EasyImage

    override fun snackBarResourceId(): Int = R.id.btnSignUp

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Initialises Firebase before showRegisteredUser asks FirebaseInstanceId for the push
        // token.
        FirebaseApp.initializeApp(this)
        setContentView(R.layout.activity_sign_up)
        showToolbar(signUpToolbar, R.drawable.ic_back_accent)

        // Attached before subscribe, so what the presenter reports goes to this screen.
        presenter.attach(this)
        presenter.subscribe()

        // getBoolean with a default gives false when extras exist but lack the key; only a missing
        // extras bundle leaves null.
        finishLoginOnlyAfterSuccess = intent?.extras?.getBoolean("FINISH_LOGIN_ACTIVITY_AFTER_LOGIN_SUCCESS", false)
        easyImage = EasyImage.Builder(this@SignUpActivity).build()

        rvSignUpCustomerType.layoutManager = LinearLayoutManager(this)
        // A tapped type stores its code, shows its name in the field and toggles the list closed
        // again.
        rvSignUpCustomerType.adapter = SignUpCustomerTypeAdapter(this) { customerType ->
            this.customerType = customerType.customerType
            edSignUpCustomerType.setText(customerType.customerName)
            showOrHideList(rvSignUpCustomerType, edSignUpCustomerType)
        }

        btnSignUp.setOnClickListener(this)
        imgSignUpProfile.setOnClickListener(this)
        edSignUpCustomerType.setOnClickListener(this)
        textSignUpPrivacyPolicy.setOnClickListener(this)
    }

    override fun showProgress(show: Boolean) {
        // An invisible button takes no taps, so the form cannot be sent again while the request
        // runs.
        showLoader(show, btnSignUp, signUpProgressBar)
    }

    override fun showErrorMessage(error: String) {
        // Brings the button back even if progress was still showing when the error came.
        showLoader(false, btnSignUp, signUpProgressBar)
        Snackbar.make(btnSignUp, error, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * A registered user is logged in at once with the same email and password and the push token.
     */
    override fun showRegisteredUser(success: Success) {
        if (success.isSuccess) {
            // The token fetch is asynchronous and the log-in waits for it; a failed task or a null
            // token still logs in, with an empty token, and saves none.
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
                val token = if (task.isSuccessful) task.result?.token else null
                if (token != null) AppPreferences.savePushToken(token)
                // Logs in with the email and password still in the fields, the pair just sent to
                // signUp.
                presenter.getUser(
                    edSignUpEmail.text.toString(),
                    edSignUpPassword.text.toString(),
                    token ?: ""
                )
            }
        } else
            Snackbar.make(btnSignUp, success.errors.joinToString { it }, Snackbar.LENGTH_SHORT).show()
    }

    override fun showUser(user: User) {
        if (user.isSuccess) {
            AppPreferences.saveUser(user)
            // Compared with true because the flag is nullable; null goes the same way as false.
            if (finishLoginOnlyAfterSuccess == true)
                finish()
            else
                presenter.getActivity(MainActivity())
        } else
            Snackbar.make(btnSignUp, user.errors.joinToString { it }, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The fetched url is not forwarded; the terms screen shows the privacy policy itself.
     */
    override fun showPrivacyPolicyUrl(url: String) {
        val intent = Intent(this, TermsAndConditionsActivity::class.java)
        intent.putExtra("PrivacyPolicyUrl", true)
        startActivity(intent)
    }

    /**
     * Opens the given screen and closes the sign-up and log-in screens under it.
     */
    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity.javaClass))
        // Closes this activity and those below it with the same affinity, so back from the main
        // screen does not return to sign-up or log-in.
        ActivityCompat.finishAffinity(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            // Only emptiness is checked here; the two passwords go to the presenter as typed, and
            // file may be null.
            R.id.btnSignUp ->
                if (edSignUpFullName.length() > 0 && edSignUpEmail.length() > 0 &&
                    edSignUpPhoneNumber.length() > 0 && edSignUpPassword.length() > 0 &&
                    edSignUpRePassword.length() > 0 && edSignUpCustomerType.length() > 0
                ) {
                    presenter.signUp(
                        edSignUpFullName.text.toString(),
                        edSignUpEmail.text.toString(),
                        edSignUpPhoneNumber.text.toString(),
                        edSignUpPassword.text.toString(),
                        edSignUpRePassword.text.toString(),
                        customerType,
                        file
                    )
                } else {
                    Snackbar.make(btnSignUp, R.string.error_sign_up_fields, Snackbar.LENGTH_SHORT).show()
                }
            R.id.edSignUpCustomerType -> showOrHideList(rvSignUpCustomerType, edSignUpCustomerType)
            R.id.textSignUpPrivacyPolicy -> presenter.privacyPolicyUrl()
            R.id.imgSignUpProfile -> {
                // Storage and camera permissions are asked for together; the answer comes to
                // onPermissionsChecked.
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
        // Hands the result to EasyImage, which calls back below when it is a camera or gallery
        // pick.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                error.printStackTrace()
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // Keeps only the first picked file; it replaces any earlier pick.
                if (imageFiles.isNotEmpty()) {
                    file = imageFiles[0].file
                    // loadImage true lets Glide use its memory and disk caches.
                    imgSignUpProfile.load(file, loadImage = true)
                }
            }

            override fun onCanceled(source: MediaSource) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
        // Continues without a rationale, so the system permission dialog shows at once.
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // Both granted: the negative button opens the camera and the positive one the gallery.
        if (report!!.areAllPermissionsGranted()) {
            AlertDialog.Builder(this@SignUpActivity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.picker_image)
                .setNegativeButton(R.string.take) { _, _ -> easyImage.openCameraForImage(this@SignUpActivity) }
                .setPositiveButton(R.string.pick) { _, _ -> easyImage.openGallery(this@SignUpActivity) }
                .show()
        } else if (report.isAnyPermissionPermanentlyDenied) {
            Snackbar.make(btnSignUp, R.string.permission_permanently_denied_storage_text, Snackbar.LENGTH_LONG)
                .setActionTextColor(Color.WHITE)
                .setAction(R.string.permission_settings) { _ -> openSettings(this) }
                .show()
        }
    }
}
