package com.fenlezo.ejadah.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.fenlezo.ejadah.common.CustomJsonParser
import com.fenlezo.ejadah.models.GetLoyaltyPoints
import com.fenlezo.ejadah.models.User
import com.google.gson.Gson

object AppPreferences {

    /**
     * Holds nothing until init runs; any read or write before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    private const val USER = "USER"
    private const val REMEMBER_ME = "REMEMBER_ME"
    private const val PUSH_TOKEN = "PUSH_TOKEN"
    private const val USER_REFRESH_TOKEN = "USER_REFRESH_TOKEN"
    private const val USER_EMAIL = "USER_EMAIL"
    private const val LOYALTY_POINTS = "LOYALTY_POINTS"

    @get:JvmName("user") val user: User? get() = getUser()
    @get:JvmName("rememberMe") val rememberMe: Boolean? get() = getRememberMe()
    @get:JvmName("pushToken") val pushToken: String? get() = getPushToken()
    @get:JvmName("refreshToken") val refreshToken: String? get() = getRefreshToken()
    @get:JvmName("userEmail") val userEmail: String? get() = getUserEmail()
    @get:JvmName("loyaltyPoints") val loyaltyPoints: GetLoyaltyPoints? get() = getLoyaltyPoints()

    /**
     * Initialize the Shared preferences
     *
     * @param context context used to get the default preferences
     */
    fun init(context: Context) {
        // Must be called once, typically from the application, before any other method here.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Helper function to access the shared preferences
     */
    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        // Batches every change made in operation into one asynchronous apply.
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }

    /**
     * Save User information
     *
     * @param user user information
     */
    fun saveUser(user: User) {
        val json = Gson().toJson(user)
        sharedPreferences.set(USER, json)
    }

    /**
     * Fetch the User information
     *
     * @return user information
     */
    fun getUser(): User? {
        // A missing key passes null to the parser, so the result may be null when no user was
        // saved.
        val json = sharedPreferences.getString(USER, null)
        return CustomJsonParser.fromJson(json, User::class.java)
    }

    /**
     * Save Remember me information
     *
     * @param remember true to remember, false if not
     */
    fun saveRememberMe(remember: Boolean) {
        sharedPreferences.set(REMEMBER_ME, remember)
    }

    /**
     * Get the remember information
     *
     * @return current value of remember
     */
    fun getRememberMe(): Boolean = sharedPreferences.getBoolean(REMEMBER_ME, false)

    /**
     * Save Push Notification Token
     *
     * @param token push notification token
     */
    fun savePushToken(token: String) {
        sharedPreferences.set(PUSH_TOKEN, token)
    }

    /**
     * Get the push token from preferences
     *
     * @return current push token
     */
    fun getPushToken(): String? = sharedPreferences.getString(PUSH_TOKEN, null)

    /**
     * Save the refresh token
     *
     * @param refreshToken refresh token
     */
    fun saveRefreshToken(refreshToken: String) {
        sharedPreferences.set(USER_REFRESH_TOKEN, refreshToken)
    }

    /**
     * Get the refresh token
     *
     * @return stored refresh token
     */
    fun getRefreshToken(): String? = sharedPreferences.getString(USER_REFRESH_TOKEN, null)

    /**
     * Save the user email
     *
     * @param email user email
     */
    fun saveUserEmail(email: String) {
        sharedPreferences.set(USER_EMAIL, email)
    }

    /**
     * Get the user email
     *
     * @return stored user email
     */
    fun getUserEmail(): String? = sharedPreferences.getString(USER_EMAIL, null)

    /**
     * Save Loyalty points
     *
     * @param getLoyaltyPoints loyalty points amounts
     */
    fun saveLoyaltyPoints(getLoyaltyPoints: GetLoyaltyPoints) {
        val json = Gson().toJson(getLoyaltyPoints)
        sharedPreferences.set(LOYALTY_POINTS, json)
    }

    /**
     * Fetch the loyalty points
     *
     * @return loyalty points
     */
    fun getLoyaltyPoints(): GetLoyaltyPoints? {
        val gson = Gson()
        // Returns an empty string when nothing was saved; Gson then yields null.
        val json = sharedPreferences[LOYALTY_POINTS, ""]
        return gson.fromJson(json, GetLoyaltyPoints::class.java)
    }

    //Clear the preferences, keeping the login details when remember me is set
    fun clearAllData() {
        // Read first, because the remember branch rewrites the flag and the else branch wipes it.
        val isRemember = getRememberMe()
        if (isRemember) {
            // If remember is set but no user is stored, nothing at all is cleared.
            val user = getUser()
            user?.let {
                // Copies the login details into their own keys before the user entry is removed.
                saveUserEmail(user.customer.email)
                saveRefreshToken(user.refreshToken)
                saveRememberMe(isRemember)
                // Remembered login keeps email, refresh token and the remember flag; only user,
                // points and push token go.
                sharedPreferences.edit().remove(USER).remove(LOYALTY_POINTS).remove(PUSH_TOKEN).apply()
            }
        } else {
            // Without remember me every key is removed, push token included.
            sharedPreferences.edit().clear().apply()
        }
    }

    /**
     * Store the value to shared preferences
     *
     * @param key preference key
     * @param value new data
     */
    private operator fun SharedPreferences.set(key: String, value: Any?) {
        // Each call commits on its own; apply writes to disk asynchronously.
        with(edit()) {
            // A null value matches String? and stores a null string; other types throw.
            when (value) {
                is String? -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
        }.apply()
    }

    /**
     * Get preferences data from preferences key
     *
     * @param key preference key
     * @param defaultValue default data
     * @return data saved in preferences
     */
    private inline operator fun <reified T : Any> SharedPreferences.get(
        key: String,
        defaultValue: T? = null
    ): T? {
        // Dispatches on the reified type; primitive defaults fall back to -1 or false when none is
        // given.
        val res: Any? = when (T::class) {
            String::class -> getString(key, defaultValue as? String)
            Int::class -> getInt(key, defaultValue as? Int ?: -1)
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
            Float::class -> getFloat(key, defaultValue as? Float ?: -1f)
            Long::class -> getLong(key, defaultValue as? Long ?: -1)
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // The unchecked cast relies on the branch above matching T.
        return res as T?
    }
}
