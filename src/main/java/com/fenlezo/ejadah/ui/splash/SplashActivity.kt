/*
 * Work runs in one pass: inject, set the layout, configure and start the Lottie view found by
 * imgSplashScreen, then attach a listener. Lottie loads image assets from the assets folder
 * "images/". Only onAnimationEnd acts, by starting the next screen; the other three callbacks do
 * nothing.
 */
package com.fenlezo.ejadah.ui.splash

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.ui.base.BaseActivity
import com.fenlezo.ejadah.ui.login.LogInActivity
import com.fenlezo.ejadah.ui.main.MainActivity
import com.fenlezo.ejadah.utils.AppPreferences
import dagger.android.AndroidInjection

/**
 * Plays the splash animation, then opens the main screen for a logged-in user or the log-in screen otherwise.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger Android injection has to come before super.onCreate, so injected members exist
        // before BaseActivity's setup runs.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash_screen)

        findViewById<LottieAnimationView>(R.id.imgSplashScreen)!!.setImageAssetsFolder("images/")
        findViewById<LottieAnimationView>(R.id.imgSplashScreen)!!.enableMergePathsForKitKatAndAbove(true)
        findViewById<LottieAnimationView>(R.id.imgSplashScreen)!!.playAnimation()
        findViewById<LottieAnimationView>(R.id.imgSplashScreen)!!.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // A missing user and a user without a token both lead to log-in. Calling finish on
                // either path keeps the splash screen out of the back stack.
                if (AppPreferences.user?.accessToken != null) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                } else {
                    startActivity(Intent(this@SplashActivity, LogInActivity::class.java))
                    finish()
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    override fun snackBarResourceId(): Int {
        return 2131362219
    }
}
