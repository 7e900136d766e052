package com.fenlezo.ejadah.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.AppVersionResponse
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.chatbot.ChatBotActivity
import com.fenlezo.ejadah.ui.contact.ContactUsFragment
import com.fenlezo.ejadah.ui.home.HomeFragment
import com.fenlezo.ejadah.ui.notification.NotificationFragment
import com.fenlezo.ejadah.ui.promotions.PromotionsFragment
import com.fenlezo.ejadah.utils.AppPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import me.leolin.shortcutbadger.ShortcutBadger

class MainActivity : BaseActivity(), MainContract.View, View.OnClickListener,
    NotificationFragment.UnreadNotificationCounter {

    @Inject
    lateinit var presenter: MainContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate so the presenter is set before any restored
        // fragments or lifecycle callbacks reach it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // Firebase is initialised before the instance ID request below, which depends on it.
        FirebaseApp.initializeApp(this)
        presenter.attach(this)
        presenter.subscribe()
        presenter.getFragment(HomeFragment.newInstance())
        cVMain.setOnClickListener(this)
        cVMainNotification.setOnClickListener(this)
        cVMainCalendar.setOnClickListener(this)
        cVMainChat.setOnClickListener(this)
        cVMainPromotions.setOnClickListener(this)
        // Runs asynchronously; the token is stored locally first and then sent to the server
        // through the presenter.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            // Get new Instance ID token
            val token = task.result?.token ?: return@addOnCompleteListener
            AppPreferences.savePushToken(token)
            presenter.providePushToken(token)
        }
        presenter.getAppVersion()
    }

    override fun snackBarResourceId(): Int {
        return R.id.mainConstraint
    }

    override fun showActivity(activity: AppCompatActivity) {
        startActivity(Intent(this, activity.javaClass))
    }

    override fun showFragment(fragment: Fragment) {
        // Fragments are tagged by class simple name, so requesting the fragment already shown does
        // nothing and avoids a redundant replace.
        if (supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName) == null) {
            val newFragmentName = fragment.javaClass.simpleName
            selectedIcon(newFragmentName)
            // Tab switches are kept off the back stack, so back never walks through previous tabs.
            supportFragmentManager.beginTransaction().disallowAddToBackStack()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.content_frame, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }

    override fun showUnreadNotificationCounter(number: Int) {
        if (number > 0) {
            txtMainNotificationNumber.visibility = View.VISIBLE
            // Counts above 99 are capped to "99+" to fit the badge; zero or negative hides it.
            if (number > 99) {
                txtMainNotificationNumber.text = "99+"
            } else {
                txtMainNotificationNumber.text = number.toString()
            }
        } else {
            txtMainNotificationNumber.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cVMain -> {
                val frag: HomeFragment? = supportFragmentManager.
                    findFragmentByTag("HomeFragment") as HomeFragment?
                presenter.getFragment(HomeFragment.newInstance())
            }
            R.id.cVMainNotification -> presenter.getFragment(NotificationFragment.newInstance())
            R.id.cVMainCalendar -> presenter.getFragment(ContactUsFragment.newInstance())
            R.id.cVMainPromotions -> presenter.getFragment(PromotionsFragment.newInstance())
             // The ChatBotActivity instance is only used for its class to build an explicit
             // Intent.
             R.id.cVMainChat -> presenter.getActivity(ChatBotActivity())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closes this activity and every activity below it in the task, so back from the main
        // screen leaves the app.
        ActivityCompat.finishAffinity(this)
    }

    override fun showProgress(show: Boolean) {
    }

    override fun showErrorMessage(error: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.getUnreadNotificationCounter()
    }

    override fun showAppVersion(appVersionResponse: AppVersionResponse) {
        // The installed version is compared as an exact string, so any difference, including an
        // older server value, shows the update prompt.
        val appVersion = "1.0.130".trim()
        val appVersionCode = appVersionResponse.appVersion
        if (appVersion != appVersionCode) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.update_avilable_message)
                    .setNegativeButton(R.string.common_google_play_services_update_button) { _, _ ->
                        val appPackageName = packageName
                        // Tries the store app first; without a handler for the market scheme the
                        // web store page is opened instead.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$appPackageName")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        }
                    }
                    .setPositiveButton(R.string.cancel) { _, _ -> }
                    .show()
        }
    }

    /**
     * Every tab background is cleared first so exactly one, or none for an unmatched name, is
     * highlighted.
     */
    private fun selectedIcon(fragmentName: String) {
        imgMainNotification.background = null
        imgMainCalendar.background = null
        imgMain.background = null
        imgMainChat.background = null
        imgMainPromotions.background = null
        // Names must match fragment class simple names, since showFragment passes the same tag
        // string.
        if (fragmentName == "NotificationFragment") {
            imgMainNotification.background = ContextCompat.getDrawable(this, R.drawable.oval_white)
        } else if (fragmentName == "ContactUsFragment") {
            imgMainCalendar.background = ContextCompat.getDrawable(this, R.drawable.oval_white)
        } else if (fragmentName == "HomeFragment") {
            imgMain.background = ContextCompat.getDrawable(this, R.drawable.oval_white)
        } else if (fragmentName == "QuickPayFragment") {
            imgMainChat.background = ContextCompat.getDrawable(this, R.drawable.oval_white)
        } else if (fragmentName == "PromotionsFragment") {
            imgMainPromotions.background = ContextCompat.getDrawable(this, R.drawable.oval_white)
        }
    }
    /**
     * Same badge rules as showUnreadNotificationCounter, but a positive count also updates the
     * launcher icon badge.
     */
    override fun onComplete(number: Int) {
        if (number > 0) {
            txtMainNotificationNumber.visibility = View.VISIBLE
            if (number > 99) {
                txtMainNotificationNumber.text = "99+"
            } else {
                txtMainNotificationNumber.text = number.toString()
            }
            ShortcutBadger.applyCount(this, number)
        } else {
            txtMainNotificationNumber.visibility = View.GONE
        }
    }

    companion object {
        var CHANNEL_ID = "CHANNEL_ID"
    }
}
