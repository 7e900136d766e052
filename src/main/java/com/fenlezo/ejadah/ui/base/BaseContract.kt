/*
 * Base presenter and marker view types that the screen contracts extend.
 */
package com.fenlezo.ejadah.ui.base

class BaseContract {

    interface Presenter<in T> {
        fun subscribe()

        fun unsubscribe()

        fun attach(view: T)
    }

    interface View
}
