/*
 * Shows the signed-in customer's profile, loyalty points and avatar, and routes navigation and
 * log-out through the injected presenter. The activity serves as the presenter's view: it attaches
 * itself in onCreate, the presenter calls back into showUser, showLoyaltyPoints, showActivity or
 * logout, and onDestroy drops pending requests. Profile data is read from AppPreferences on each
 * resume. On log-out, a background task deletes the Firebase instance ID while the presenter
 * reports the log-out to the server. Only a successful reply clears stored data and restarts at
 * the splash screen.
 */
package com.fenlezo.ejadah.ui.profile

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.amulyakhare.textdrawable.TextDrawable
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.editprofile.EditProfileActivity
import com.fenlezo.ejadah.ui.manageunits.ManageUnitsActivity
import com.fenlezo.ejadah.ui.newpassword.NewPasswordActivity
import com.fenlezo.ejadah.ui.splash.SplashActivity
import com.fenlezo.ejadah.ui.welcome.WelcomeActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.load
import com.fenlezo.ejadah.utils.showLoader
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_profile.*
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class ProfileActivity : BaseActivity(), ProfileContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: ProfileContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and any use of presenter, which is lateinit
        // and would throw if it were read earlier.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        FirebaseApp.initializeApp(this)
        setContentView(R.layout.activity_profile)
        showToolbar(this, profileToolbar, R.drawable.ic_back_accent)
        // attach must come first, because the presenter's view reference is lateinit and
        // getLoyaltyPoints would throw without it.
        presenter.attach(this)
        presenter.subscribe()
        presenter.getLoyaltyPoints()
        btnProfileSave.setOnClickListener(this)
        txtLogOut.setOnClickListener(this)
        edChangePassword.setOnClickListener(this)
        btnManageUnits.setOnClickListener(this)
    }

    override fun showProgress(show: Boolean) {
        showLoader(show, profileProgressBar)
    }

    override fun showErrorMessage(error: String) {
        showLoader(false, profileProgressBar)
        Snackbar.make(btnProfileSave, error, Snackbar.LENGTH_SHORT).show()
    }

    override fun showUser(user: User) {
        edProfileName.setText(user.customer.fullName)
        edProfileEmail.setText(user.customer.email)
        edProfilePhone.setText(user.customer.phoneNumber)
    }

    override fun showActivity(activity: AppCompatActivity) {
        val i = Intent(this, activity.javaClass)
        // Only a WelcomeActivity target, compared by simple class name, clears the task and
        // finishes this screen. Any other target is pushed on top of it.
        if (activity.javaClass.simpleName == WelcomeActivity().javaClass.simpleName) {
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(i)
            finish() //to finish activity
        } else {
            startActivity(i) //intent to move to activity
        }
    }

    override fun showLoyaltyPoints(loyaltyPoints: GetLoyaltyPoints) {
        AppPreferences.saveLoyaltyPoints(loyaltyPoints)
        txtProfileLoyaltyPoints.text = String.format(Locale.getDefault(), resources.getString(R.string.loyalty_points), loyaltyPoints.loyaltyPoints.toFloat())
    }

    override fun onClick(v: View?) {
        // A click on btnProfileSave matches no branch, so it does nothing.
        when (v!!.id) {
            R.id.txtLogOut -> {
                // Deleting the Firebase instance ID runs in the background and is not awaited
                // before the server call below.
                ClearTokenTask().execute()
                // With no push token stored an empty one is sent, as on log-in.
                presenter.logout(AppPreferences.pushToken ?: "")
            }
            R.id.btnManageUnits -> presenter.getActivity(ManageUnitsActivity())
            R.id.edChangePassword -> presenter.getActivity(NewPasswordActivity())
        }
    }

    override fun logout() {
        // Runs only after the server confirms log-out. It wipes stored user data, and then
        // finishAffinity closes this task's activities before the splash screen starts.
        AppPreferences.clearAllData()
        val intent = Intent(this@ProfileActivity, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        finishAffinity()
        startActivity(intent)
    }

    override fun snackBarResourceId(): Int {
        return R.id.btnManageUnits
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                // return true leaves the method directly instead of yielding a value from the
                // when.
                return true
            }
            R.id.action_edit -> {
                presenter.getActivity(EditProfileActivity())
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A nested (non-inner) class holds no reference to the activity, so the background work does
     * not keep it alive.
     */
    class ClearTokenTask : AsyncTask<Unit, Unit, Unit>() {
        override fun doInBackground(vararg params: Unit?) {
            try {
                // Any IOException here is ignored, so log-out goes on whether or not deletion
                // succeeded.
                FirebaseInstanceId.getInstance().deleteInstanceId()
            } catch (e: IOException) {
            }
        }

        override fun onPostExecute(result: Unit) {

        }
    }

    override fun onResume() {
        super.onResume()
        // The user is read again on every resume, so changes saved to preferences while another
        // screen was open appear here.
        AppPreferences.getUser()?.let {
            presenter.getUser(it)

            // A null or empty image URL falls back to an initials avatar. For example, "Amal Noor
            // Said" gives "ANS", which is cut to "AN", and a blank name yields one space instead
            // of empty text.
            if (it.customer.profileImageURL.isNullOrEmpty()) {
                // Round avatar with the initials of the full name
                val textDrawable = TextDrawable.builder()
                        .buildRound(it.customer.fullName.split(' ')
                                .mapNotNull { name -> name.firstOrNull()?.toString() }
                                .fold("") { name1, name2 -> name1 + name2 }
                                .ifEmpty { " " }
                                .let { initials ->
                                    if (initials.length > 2) initials.substring(0, 2) else initials
                                }.take(2), resources.getColor(R.color.colorPrimary))

                imgProfile.setImageDrawable(textDrawable)
            } else {
                imgProfile.load(it.customer.profileImageURL, true)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending presenter requests so their callbacks no longer reach this destroyed
        // view.
        presenter.unsubscribe()
    }
}
