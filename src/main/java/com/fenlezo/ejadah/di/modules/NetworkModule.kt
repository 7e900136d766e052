/*
 * Builds the app's singleton HTTP stack for Dagger. The logging interceptor and the cache go into
 * the OkHttp client, the client goes into Retrofit, and Retrofit creates ApiService and
 * PaymentService. ApiService is also placed in the shared APIServiceHolder.
 */
package com.fenlezo.ejadah.di.modules

import android.app.Application
import android.content.pm.ApplicationInfo
import com.fenlezo.ejadah.R
import com.fenlezo.ejadah.api.ApiService
import com.fenlezo.ejadah.api.PaymentService
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * Builds the HTTP stack of the app's backend, whose address is the string resource api_base_url.
 */
@Module
class NetworkModule(private val application: Application) {

    /**
     * Bodies are logged only when the installed app carries FLAG_DEBUGGABLE; in any other build
     * logging is off.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(
            if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        )

    /**
     * A disk cache of 10 × 1024 × 1024 = 10,485,760 bytes in the app's cache directory.
     */
    @Provides
    @Singleton
    fun provideOkHttpCache(): Cache = Cache(application.cacheDir, 10L * 1024 * 1024)

    @Provides
    @Singleton
    fun apiServiceHolder(): APIServiceHolder = APIServiceHolder()

    @Provides
    @Singleton
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        cache: Cache,
        apiServiceHolder: APIServiceHolder
    ): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * Retrofit rejects a base URL with a path unless it ends in "/". The RxJava2 adapter lets
     * service methods return Rx types, and Gson converts the request and response bodies.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(application.getString(R.string.api_base_url))
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Creating the service also stores it in the holder. Until this provider has run, the holder's
     * apiService stays null.
     */
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit, apiServiceHolder: APIServiceHolder): ApiService =
        retrofit.create(ApiService::class.java).also { apiServiceHolder.apiService = it }

    /**
     * Uses the same Retrofit instance, so it shares the base URL, the client, the cache and the
     * logging with ApiService.
     */
    @Provides
    @Singleton
    fun providePaymentService(retrofit: Retrofit): PaymentService =
        retrofit.create(PaymentService::class.java)
}
