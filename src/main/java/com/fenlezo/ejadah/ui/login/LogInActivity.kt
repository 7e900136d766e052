/*
 * Runs the login screen: it checks the email and password fields, waits for a Firebase instance
 * token, and passes everything to the injected presenter, which calls back showProgress, showUser,
 * showErrorMessage and showActivity. With remember-me set, the email is pre-filled and
 * isSavedLogin makes the request carry the stored refresh token, until either field is edited. The
 * presenter is attached in onCreate and unsubscribed in onDestroy. The background video restarts
 * on completion and on resume. If a stored user already has an access token, resuming leaves this
 * screen at once.
 */
package com.fenlezo.ejadah.ui.login

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.models.User
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordActivity
import com.fenlezo.ejadah.ui.guest.GuestActivity
import com.fenlezo.ejadah.ui.main.MainActivity
import com.fenlezo.ejadah.ui.menu.MenuActivity
import com.fenlezo.ejadah.ui.signup.SignUpActivity
import com.fenlezo.ejadah.utils.AppPreferences
import com.fenlezo.ejadah.utils.showToolbar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import dagger.android.AndroidInjection
import java.io.Serializable
import javax.inject.Inject
import kotlin.random.Random

class LogInActivity : BaseActivity(), LogInContract.View, View.OnClickListener, MediaPlayer.OnCompletionListener {

    @Inject
    lateinit var presenter: LogInContract.Presenter
    /**
     * Read from the launching intent in onCreate; it is null until then. When true, the activity
     * finishes after a successful login or on resume, and does not open MainActivity from
     * onResume. The same value is passed on to sign-up.
     */
    private var finishLoginOnlyAfterSuccess: Boolean? = null

    /**
     * While true, onClick sends AppPreferences.refreshToken with the request. Any edit to either
     * field sets it back to false.
     */
    var isSavedLogin = false

    override fun snackBarResourceId(): Int {
        return R.id.log_in_content
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection must run before presenter.attach below; otherwise the lateinit presenter would
        // still be unset.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        // FirebaseInstanceId is used in onClick, so the default Firebase app is set up here first.
        FirebaseApp.initializeApp(this)
        setContentView(R.layout.activity_log_in)
        val toolbar: Toolbar = findViewById(R.id.logInToolbar)

        showToolbar(this, toolbar, R.drawable.ic_main_menu_white)

        presenter.attach(this)
        presenter.subscribe()

        if (AppPreferences.rememberMe == true) {
            isSavedLogin = true
            findViewById<CheckBox>(R.id.checkBox).isChecked = true
            findViewById<TextInputEditText>(R.id.edLogInEmail).setText(AppPreferences.userEmail)
            // The real password is not stored, so the field gets a random number from 0 to
            // 1073741823 (30 random bits). This lets the non-empty check in onClick pass, and that
            // text is sent as the password alongside the refresh token.
            findViewById<TextInputEditText>(R.id.edLogInPassword).setText(Random.nextBits(30).toString())
        }

        // The watchers are added after the pre-fill above, so those setText calls leave
        // isSavedLogin true. Any later keystroke in either field turns it off, and the next login
        // then uses the typed credentials.
        findViewById<TextInputEditText>(R.id.edLogInPassword).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                isSavedLogin = false
            }
        })
        findViewById<TextInputEditText>(R.id.edLogInEmail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                isSavedLogin = false
            }
        })

        findViewById<Button>(R.id.btnLogIn).setOnClickListener(this)
        findViewById<TextView>(R.id.txtForgotPassword).setOnClickListener(this)

        // If the intent has no extras, the result is null. If the key is missing, getBoolean
        // returns false.
        finishLoginOnlyAfterSuccess = intent?.extras?.getBoolean("FINISH_LOGIN_ACTIVITY_AFTER_LOGIN_SUCCESS", false)

        // Starts the looping background video; onCompletion below restarts it each time it ends.
        findViewById<View>(R.id.videoLogInBackground).findViewById<VideoView>(R.id.videoView).setVideoURI(Uri.parse("android.resource://" + packageName + "/2131755012"))
        findViewById<View>(R.id.videoLogInBackground).findViewById<VideoView>(R.id.videoView).start()
        findViewById<View>(R.id.videoLogInBackground).findViewById<VideoView>(R.id.videoView).setOnCompletionListener(this)

        findViewById<TextView>(R.id.crateAccount).setOnClickListener {
            val intent = Intent(this, SignUpActivity::class.java)
            // The cast selects the Serializable overload of putExtra, so a null flag can be passed
            // on as well.
            intent.putExtra("FINISH_LOGIN_ACTIVITY_AFTER_LOGIN_SUCCESS", finishLoginOnlyAfterSuccess as Serializable?)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.guestAccess).setOnClickListener {
            startActivity(Intent(this, GuestActivity::class.java))
        }
    }

    override fun showProgress(show: Boolean) {
        showLoader(show)
    }

    /**
     * Hides the loader first, so the login button is visible again beside the error.
     */
    override fun showErrorMessage(error: String) {
        showLoader(false)
        Snackbar.make(findViewById<Button>(R.id.btnLogIn), error, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Before every navigation this sets the clearChatBotCash flag in the "app" preferences. Only
     * the class of the passed instance is used to build the intent.
     */
    override fun showActivity(activity: AppCompatActivity) {
        val editor = getSharedPreferences("app", Context.MODE_PRIVATE).edit()

        editor.putBoolean("clearChatBotCash", true).apply()
        val intent = Intent(this, activity::class.java)

        // Classes are matched by simple name. For MainActivity, the intent clears the task top and
        // this screen finishes. Other targets, such as ForgotPasswordActivity, are stacked on top
        // and the login screen stays.
        if (activity::class.java.simpleName == MainActivity().javaClass.simpleName) {
            showLoader(false)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.finish()
        }
        startActivity(intent)
    }

    override fun showUser(user: User) {
        // On success the checkbox state and the user are saved. finish() does not return early, so
        // navigation to MainActivity is still requested. On failure the server errors are joined
        // with ", " into one snackbar.
        if (user.isSuccess) {
            AppPreferences.saveRememberMe(findViewById<CheckBox>(R.id.checkBox).isChecked)
            AppPreferences.saveUser(user)
            if (finishLoginOnlyAfterSuccess == true)
                finish()
            presenter.getActivity(MainActivity())
        } else
            Snackbar.make(findViewById<Button>(R.id.btnLogIn), user.errors.joinToString { it }, Snackbar.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        // For the login button, checks run in this order: both fields non-empty, then the email
        // pattern, then the token fetch. Each failure shows its own snackbar string.
        when (v!!.id) {
            R.id.btnLogIn -> {
                if (findViewById<TextInputEditText>(R.id.edLogInEmail).length() > 0 && findViewById<TextInputEditText>(R.id.edLogInPassword).length() > 0) {
                    if (Patterns.EMAIL_ADDRESS.toRegex().matches(findViewById<TextInputEditText>(R.id.edLogInEmail).text.toString())) {
                        // The login request waits for the Firebase instance token; a missing token
                        // is sent as an empty one, as on sign-up.
                        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener {
                            // The token is null when the task failed or returned no result. The
                            // field text is read inside this callback, so it is the text present
                            // when the token arrives.
                            task -> val token = if (task.isSuccessful) task.result?.token else null
                            if (token != null) AppPreferences.savePushToken(token)
                            presenter.getUser(findViewById<TextInputEditText>(R.id.edLogInEmail).text.toString(),
                                    findViewById<TextInputEditText>(R.id.edLogInPassword).text.toString(),
                                    token ?: "",
                                    if (isSavedLogin) AppPreferences.refreshToken
                                    else null)

                        }
                    } else {
                        Snackbar.make(findViewById<Button>(R.id.btnLogIn), R.string.error_email_validation, Snackbar.LENGTH_SHORT).show()
                    }
                } else {
                    Snackbar.make(findViewById<Button>(R.id.btnLogIn), R.string.error_log_in_fields, Snackbar.LENGTH_SHORT).show()
                }
            }
            // Navigation goes through the presenter, which calls back showActivity.
            R.id.txtForgotPassword -> presenter.getActivity(ForgotPasswordActivity())
        }
    }

    override fun onCompletion(player: MediaPlayer) {
        findViewById<View>(R.id.videoLogInBackground).findViewById<VideoView>(R.id.videoView).start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's navigation icon opens MenuActivity on top of this screen.
            android.R.id.home -> {
                presenter.getActivity(MenuActivity())
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val user = AppPreferences.user

        // Runs on every resume. Example: a stored user with an access token and the flag unset
        // starts MainActivity and finishes this screen; with the flag true, the screen only
        // finishes.
        if (user?.accessToken != null) {
            if (finishLoginOnlyAfterSuccess == true)
                finish()
            else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
        findViewById<View>(R.id.videoLogInBackground).findViewById<VideoView>(R.id.videoView).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's pending request subscriptions, so their results do not reach this
        // destroyed view.
        presenter.unsubscribe()
    }

    /**
     * Cross-fades the login button and the progress bar over 200 ms. The fading view becomes
     * INVISIBLE only in its end action, and the appearing view is made visible before its fade-in
     * starts.
     */
    private fun showLoader(show: Boolean) {
        if (show) {
            findViewById<Button>(R.id.btnLogIn).animate().alpha(0F).setDuration(200).withEndAction { findViewById<Button>(R.id.btnLogIn).visibility = View.INVISIBLE }
            findViewById<ProgressBar>(R.id.loginProgressBar).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.loginProgressBar).animate().alpha(1F).setDuration(200)
        } else {
            findViewById<ProgressBar>(R.id.loginProgressBar).animate().alpha(0F).setDuration(200).withEndAction { findViewById<ProgressBar>(R.id.loginProgressBar).visibility = View.INVISIBLE }
            findViewById<Button>(R.id.btnLogIn).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnLogIn).animate().alpha(1F).setDuration(200)
        }
    }
}
