package com.fenlezo.ejadah.di

import com.fenlezo.ejadah.EjadahApplication
import javax.inject.Singleton

/**
 * The application's Dagger graph; DaggerAppComponent is its generated implementation.
 */
@Singleton
interface AppComponent {
    /**
     * Sets the application's injected fields. It must run before those fields are read.
     */
    fun inject(application: EjadahApplication)
}
