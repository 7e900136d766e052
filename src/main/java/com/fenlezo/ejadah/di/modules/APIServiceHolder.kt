package com.fenlezo.ejadah.di.modules

import com.fenlezo.ejadah.api.ApiService

/**
 * Hands the ApiService, once built, to what the OkHttp client was built with before it.
 */
class APIServiceHolder {
    /**
     * Stays null until provideApiService first runs.
     */
    var apiService: ApiService? = null
}
