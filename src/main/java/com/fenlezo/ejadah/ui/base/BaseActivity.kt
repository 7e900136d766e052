package com.fenlezo.ejadah.ui.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Each subclass names a view from its own layout as the snackbar anchor.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * The view that the screen's snackbars are anchored to.
     */
    abstract fun snackBarResourceId(): Int
}
