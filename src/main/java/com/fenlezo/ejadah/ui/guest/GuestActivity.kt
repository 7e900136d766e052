package com.fenlezo.ejadah.ui.guest

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.quickpay.QuickPayActivity
import com.fenlezo.ejadah.utils.showToolbar

import dagger.android.AndroidInjection

import kotlinx.android.synthetic.main.activity_guest.*

import javax.inject.Inject

/**
 * Guest access, opened from the log-in and welcome screens: a visitor without an account pays a
 * service order through quick pay, which is told it serves a guest.
 */
class GuestActivity : BaseActivity(), GuestContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: GuestContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so presenter is set before the base class's onCreate
        // runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest)
        showToolbar(this, guestToolbar, R.drawable.ic_back_accent)

        presenter.attach(this)
        presenter.subscribe()

        btnGuestQuickPay.setOnClickListener(this)
    }

    /**
     * Screens opened from here run as a guest; after a guest payment they return to log in.
     */
    override fun showActivity(activity: AppCompatActivity) {
        // Only the class of the passed activity is used; that instance is never shown or started.
        val intent = Intent(this, activity.javaClass)
        // The key string must match what the started screen reads.
        intent.putExtra("isGuestUser", true)
        startActivity(intent)
    }

    override fun onClick(view: View?) {
        // Throws on a null view; only btnGuestQuickPay is given this listener.
        when (view!!.id) {
            R.id.btnGuestQuickPay -> presenter.getActivity(QuickPayActivity())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts as back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's subscriptions with this screen; see GuestPresenter.unsubscribe.
        presenter.unsubscribe()
    }

    override fun snackBarResourceId(): Int {
        return R.id.btnGuestQuickPay
    }
}
