/*
 * Welcome screen with log-in, sign-up and guest buttons. A click creates an instance of the target
 * activity class and gives it to the presenter, which passes it back to showActivity. showActivity
 * starts a new activity from that object's class only. The presenter must be attached before any
 * click so its stored view is set.
 */
package com.fenlezo.ejadah.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.guest.GuestActivity
import com.fenlezo.ejadah.ui.login.LogInActivity
import com.fenlezo.ejadah.ui.signup.SignUpActivity

import dagger.android.AndroidInjection

import kotlinx.android.synthetic.main.activity_welcome.*

import javax.inject.Inject

class WelcomeActivity : BaseActivity(), WelcomeContract.View, View.OnClickListener {

    @Inject
    lateinit var presenter: WelcomeContract.Presenter


    // Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter is set before anything else in
        // onCreate uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        presenter.attach(this)
        presenter.subscribe()

        btnWelcomeLogIn.setOnClickListener(this);
        btnWelcomeSignUp.setOnClickListener(this);
        btnWelcomeGuest.setOnClickListener(this);
    }


    // View layer
    override fun showActivity(activity: AppCompatActivity) {
        // Only the runtime class of the passed object is used. The system builds a fresh activity
        // from the Intent, so the object created in onClick is never shown.
        startActivity(Intent(this, activity.javaClass))
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.btnWelcomeLogIn -> presenter.getActivity(LogInActivity())
            R.id.btnWelcomeGuest -> presenter.getActivity(GuestActivity())
            R.id.btnWelcomeSignUp -> presenter.getActivity(SignUpActivity())
        }
    }




    override fun onDestroy() {
        super.onDestroy()
        presenter.unsubscribe()
    }

    /**
     * Gives the guest button's id as the view returned to BaseActivity.
     */
    override fun snackBarResourceId(): Int {
        return R.id.btnWelcomeGuest
    }
}
