package com.fenlezo.ejadah.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Makes toolbar the screen's action bar, without its title, with icon as the home button.
 */
fun AppCompatActivity.showToolbar(toolbar: Toolbar, icon: Int) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(icon)
}

/**
 * Needed because this function and the extension above compile to the same static JVM signature;
 * the new name gives Java callers a distinct method.
 */
@JvmName("showToolbarOf")
fun showToolbar(activity: AppCompatActivity, toolbar: Toolbar, icon: Int) = activity.showToolbar(toolbar, icon)

fun showLoader(show: Boolean, progressBar: View) {
    progressBar.visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Puts the progress bar in the place of the button while show is set.
 */
fun showLoader(show: Boolean, button: View, progressBar: View) {
    // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while the
    // bar shows.
    button.visibility = if (show) View.INVISIBLE else View.VISIBLE
    progressBar.visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Opens or closes the drop-down list under its field.
 */
@JvmName("showOrHideListOf")
fun showOrHideList(list: RecyclerView, field: EditText) = list.showOrHideList(field)

fun RecyclerView.showOrHideList(field: EditText) {
    // Each call flips the list; the field's selected state then matches whether the list is open.
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    field.isSelected = visibility == View.VISIBLE
}

/**
 * As showOrHideList, and greys the field while its list is open.
 */
@JvmName("showOrHideListGreyOf")
fun showOrHideListGrey(list: RecyclerView, field: EditText) = list.showOrHideListGrey(field)

fun RecyclerView.showOrHideListGrey(field: EditText) {
    showOrHideList(field)
    // Reads visibility after the toggle, so the grey follows the new state.
    field.setBackgroundColor(if (visibility == View.VISIBLE) Color.LTGRAY else Color.TRANSPARENT)
}

@JvmName("hideListGreyOf")
fun hideListGrey(list: RecyclerView, field: EditText) = list.hideListGrey(field)

fun RecyclerView.hideListGrey(field: EditText) {
    visibility = View.GONE
    field.isSelected = false
    field.setBackgroundColor(Color.TRANSPARENT)
}

/**
 * Opens the app's page of the system settings, where the user grants a refused permission.
 */
fun Context.openSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

@JvmName("openSettingsOf")
fun openSettings(context: Context) = context.openSettings()

/**
 * Shows an image from a URL or a File; loadImage false skips Glide's caches.
 */
fun ImageView.load(source: Any?, loadImage: Boolean) {
    Glide.with(context).load(source)
        .skipMemoryCache(!loadImage)
        .diskCacheStrategy(if (loadImage) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
        .into(this)
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.enableView() = setViewEnabled(this, true)

fun View.disableView() = setViewEnabled(this, false)

private fun setViewEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
    // Half alpha marks the disabled state; only direct children are disabled, not deeper
    // descendants.
    view.alpha = if (enabled) 1f else 0.5f
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            view.getChildAt(i).isEnabled = enabled
        }
    }
}

/**
 * Legacy mode separates block elements with blank lines.
 */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

@Suppress("DEPRECATION")
fun progressDialog(activity: Activity, title: String, message: String, tag: String): ProgressDialog =
    ProgressDialog(activity).apply {
        setTitle(title)
        setMessage(message)
        // Back and outside touches do not dismiss it; the caller must.
        setCancelable(false)
        // Tags the dialog's decor view; nothing is tagged if the window is absent.
        window?.decorView?.tag = tag
    }
