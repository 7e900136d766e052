/*
 * Implements the ThreeDS2Service entry point for the SDK. initialize validates the context, locale
 * and configuration, moves initializationState from UNINITIALIZED to INITIALIZING, and then hands
 * the rest of startup to ChallengeDialogs.runWithCallback with an SdkInitializationTask. The
 * outcome is reported through an InitializationListener, and sendInitSuccess or sendInitFailure
 * broadcast it locally. Once the state is INITIALIZED, createTransaction looks up a directory
 * server in the map built by loadDirectoryServers, and getWarnings reads the sdkState registry.
 * authenticate packs an AuthSpec into AuthRequestData, routes results through the static
 * CallbackDelegate and starts AuthActivity. cleanup requires the initialized state and nulls every
 * field, so initialize can run again.
 */
package com.brirara.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.emvco.threeds.core.AuthCallback;
import org.emvco.threeds.core.AuthSpec;
import org.emvco.threeds.core.ConfigParameters;
import org.emvco.threeds.core.DirectoryServer;
import org.emvco.threeds.core.ThreeDS2Service;
import org.emvco.threeds.core.Transaction;
import org.emvco.threeds.core.Warning;
import org.emvco.threeds.core.exceptions.InvalidInputException;
import org.emvco.threeds.core.exceptions.SDKAlreadyInitializedException;
import org.emvco.threeds.core.exceptions.SDKNotInitializedException;
import org.emvco.threeds.core.ui.UiCustomization;

/**
 * Main EMV 3DS SDK Class
 *
 * This class is responsible
 *  - Initialize the SDK
 *  - Collect SDK information
 *  - Check the results
 *  - Cleanup the SDK
 */

public final class UsdkThreeDS2ServiceImpl implements ThreeDS2Service {

    /**
     * Shared UTF-8 charset for package code. Charset.forName cannot fail here, because every Java
     * platform must support UTF-8.
     */
    static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Package constant. It is separate from the instance field referenceNumber, which
     * getReferenceNumber returns, and this class never copies one into the other.
     */
    static final String SDK_REFERENCE_NUMBER = "3DS_LOA_SDK_MSIG_020200_00462";

    /**
     * Derived from the simple class name, so renaming the class also changes the tag on every log
     * line written with it.
     */
    static final String logTag = UsdkThreeDS2ServiceImpl.class.getSimpleName();
    public static final String USDK_THREE_DS_SERVER_TRANS_ID_KEY = "three_ds_server_trans_id";
    public static final String USDK_LOST_STATE_ACTION = "usdk_lost_state_action";

    //usdk configs parameter group:
    public static final String USDK_CONFIG_PARAMETER_GROUP = "com.u.usdk";

    //uSDK Service Configuration Keys
    public static final String LICENSE_PARAMETER_KEY = "license-key";

    /**
     * Static, so a single delegate is shared by all instances. initializeInternal replaces it,
     * authenticate points it at the caller's callback, getAuthCallback hands it to package code,
     * and cleanup sets it to null.
     */
    private static CallbackDelegate authCallback;
    /**
     * Assigned only in authenticate and cleared in cleanup, so getInstance returns null until some
     * instance has started an authentication.
     */
    private static UsdkThreeDS2ServiceImpl instance;

    /**
     * Local broadcast manager action and extra IDs for the intent to notify the user when app is initialized.
     */
    public static final String INTENT_INITIALIZATION_ACTION = "com.brirara.android.threeds." + "THREEDS2_SERVICE_INITIALIZED";
    /**
     * The boolean under this key goes on both the success and the failure intent. The two error
     * keys below are added only to the failure intent.
     */
    public static final String INITIALIZATION_ACTION_EXTRA_SUCCESS = "success";
    public static final String INITIALIZATION_ACTION_EXTRA_ERROR_TYPE = "error_type";
    public static final String INITIALIZATION_ACTION_EXTRA_ERROR_CODE = "error_code";

    String referenceNumber;
    /**
     * Warning registry read by getWarnings and getSdkState. cleanup sets it back to null.
     */
    AttributeWarningRegistry sdkState;

    /**
     * The Context passed to initialize. It resolves every error string and the
     * LocalBroadcastManager. It is null before initialize and after cleanup, which is why
     * checkInitialized tests it before building its message.
     */
    private Context context;
    private ConfigParameters configParameters;

    private UiCustomization uiCustomization;
    /**
     * Keyed by DirectoryServer.getId(). loadDirectoryServers rebuilds it, newTransaction reads it,
     * and cleanup nulls it, so a lookup outside that window finds no map.
     */
    Map<String, DirectoryServer> directoryServers;

    /**
     * Moves UNINITIALIZED to INITIALIZING inside initializeInternal, and back to UNINITIALIZED in
     * cleanup. Only INITIALIZED passes checkInitialized.
     */
    InitializationState initializationState = InitializationState.UNINITIALIZED;
    private Exception lastException;

    /**
     * Returns the result of ConfigLoader.create for the given context on each call. Nothing in
     * this class caches it.
     */
    AttributeFetcher loadHelper(final Context context) {
        return ConfigLoader.create(context);
    }

    /**
     * Matches by exact equality with Locale.toString(), which uses the underscore form. "en_US"
     * can match an available locale, but "en-US" or "EN_us" never will and falls through to the
     * exception. It reads this.context for the message, so initializeInternal stores the context
     * before calling it.
     */
    private Locale findLocale(final String localeString) {
        for (final Locale candidate : Locale.getAvailableLocales()) {
            if (localeString.equals(candidate.toString())) {
                return candidate;
            }
        }

        // Reached when no available locale has the same string form, for example a tag with a
        // hyphen or an empty string.
        throw new InvalidInputException(context.getString(R.string.invalid_parameter_error_msg, "locale"));
    }

    /**
     * Performs initialization of the 3DS uSDK.  The result is reported through a local broadcast
     * intent with data:
     *   - success: result of the init operation (boolean)
     *   - error_type: description of error as String, if init fails (string - can be null)
     *   - error_code: numeric error code, if init fails (int - can be null)
     *
     * @param context pre-existing app context
     * @param configParameters All configurations required for init
     * @param localeString desired locale text displayed in the challenge, default if null.  "en_US" format is preferred
     * @param uiCustomization customizations for the challenge UI
     * @throws SDKAlreadyInitializedException
     */
    private void initializeInternal(
            final Context context,
            final ConfigParameters configParameters,
            final String localeString,
            final UiCustomization uiCustomization,
            final InitializationListener initListener)
            throws SDKAlreadyInitializedException {

        // Record this usage before any validation.
        new UsdkUsageCounter().recordUsage(context, localeString);

        // Validate and set context
        if (context == null) {
            // Thrown before any field is written, so a null context leaves the instance unchanged.
            // The usage counter above has already run with that null context by this point.
            throw new InvalidInputException("No Android Context given!");
        }
        // Rejects a second initialize while a previous one is still INITIALIZING or already
        // INITIALIZED. The message comes from the newly passed context, because this.context is
        // not yet replaced.
        if (InitializationState.UNINITIALIZED != initializationState) {
            throw new SDKAlreadyInitializedException(context.getString(R.string.already_initialized_error_msg), null);
        }

        // Set up callbacks for later usage
        this.authCallback = new CallbackDelegate();
        // Must come before the locale step, because findLocale and applyLocale both read
        // this.context. From here on a failing call has already replaced the context and the
        // static delegate.
        this.context = context;

        // Validate and set locale
        if (localeString != null) {
            // Runs only for a non-null string. With null, the context keeps whatever locale its
            // resources already use.
            Locale locale = findLocale(localeString);
            // Changes the resource locale before any later error message is built, so the messages
            // below come out in the chosen language.
            applyLocale(locale);
        }

        // Check SDK status and update
        if (InitializationState.UNINITIALIZED != initializationState) {
            // Repeats the state check after the locale step. Only the branch that finds
            // UNINITIALIZED moves on.
            throw new SDKAlreadyInitializedException(context.getString(R.string.already_initialized_error_msg), null);
        } else {
            // From this point checkInitialized rejects createTransaction, getWarnings and cleanup
            // until the state later becomes INITIALIZED.
            initializationState = InitializationState.INITIALIZING;
        }

        Log.i(logTag, "Initializing UsdkThreeDSServiceImpl");
        if (configParameters == null) {
            // Thrown after the state has already moved to INITIALIZING. No asynchronous step has
            // been started at this point.
            throw new InvalidInputException(context.getString(R.string.parameter_null_error_msg, "configParameters"));
        }
        // Stored before the asynchronous step, so getConfigParameters returns this object while
        // initialization is still running.
        this.configParameters = configParameters;

        // Detect the UI Customization
        if (uiCustomization != null) {
            // A null customization leaves the field as it was, which is null on a new or
            // cleaned-up instance.
            this.uiCustomization = UiCustomizationCopier.copy(uiCustomization);
        }

        // Continue initialization with the license key and the manager config URL
        String licenseKey = configParameters.getParamValue(USDK_CONFIG_PARAMETER_GROUP, LICENSE_PARAMETER_KEY);
        // Both values come from the same parameter group, com.u.usdk: one under the license-key
        // key and one under the usdk-manager-config-url key.
        String usdkMgrConfig = configParameters.getParamValue(USDK_CONFIG_PARAMETER_GROUP, "usdk-manager-config-url");
        ChallengeDialogs dialogHelper = new ChallengeDialogs();
        // Startup continues inside runWithCallback, and this method returns without a result.
        // SdkInitializationTask gets this service, the configuration, the context and the
        // listener, so the outcome reaches initListener. When initialize is the caller, that
        // listener is a UsdkInitListenerAdapter wrapping this object.
        dialogHelper.runWithCallback(context, usdkMgrConfig, licenseKey, new SdkInitializationTask(this, configParameters, context, initListener));
    }

    /**
     * Send failure intent if initialization of app fails in some unrecoverable way.
     */
    void sendInitFailure(Exception error) {
        //TODO - need to handle some way of the user knowing that we failed to initialized.

        Intent initIntent = new Intent(INTENT_INITIALIZATION_ACTION);
        // A receiver should read this flag first. Only when it is false do the error code and
        // error type extras exist.
        initIntent.putExtra(INITIALIZATION_ACTION_EXTRA_SUCCESS, false);
        //TODO: distribute different error types to users...
        initIntent.putExtra(INITIALIZATION_ACTION_EXTRA_ERROR_CODE, Error.GENERIC_SDK_ERROR.getCode());
        // Whatever exception is passed in, the broadcast always carries the code and description
        // of Error.GENERIC_SDK_ERROR.
        initIntent.putExtra(INITIALIZATION_ACTION_EXTRA_ERROR_TYPE, Error.GENERIC_SDK_ERROR.getDescription());

        //Send to main app
        LocalBroadcastManager.getInstance(context).sendBroadcast(initIntent);
    }

    /**
     * Send success intent to main activite when app initialization succeeds.
     */
    void sendInitSuccess(List<Attribute> sdkWarnings) {
        //TODO - Attach warnings?
        Intent initIntent = new Intent(INTENT_INITIALIZATION_ACTION);
        // The success broadcast carries only the flag. The sdkWarnings list is not put on the
        // intent.
        initIntent.putExtra(INITIALIZATION_ACTION_EXTRA_SUCCESS, true);

        //Send to main app
        LocalBroadcastManager.getInstance(context).sendBroadcast(initIntent);
    }


    /**
     * Apply the given locale to the context's resources.
     */
    private void applyLocale(Locale newLocale) {
        // Changes the Configuration of the context's own Resources, so later getString calls
        // through this context use the new locale.
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = newLocale;
        // updateConfiguration applies the changed locale. The current display metrics are passed
        // back so the screen metrics stay as they are.
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    private void checkMessageVersion(final String messageVersion) {
        // MessageVersion.isSupported alone decides which strings are accepted. newTransaction
        // calls this only for non-null versions.
        if (!MessageVersion.isSupported(messageVersion)) {
            throw new InvalidInputException(context.getString(R.string.invalid_parameter_error_msg, "messageVersion"));
        }
    }

    private void checkDirectoryServerId(final String directoryServerId) {
        // TextUtils.isEmpty treats both null and "" as missing. Both get the parameter-null
        // message, not the invalid-parameter one.
        if (TextUtils.isEmpty(directoryServerId)) {
            throw new InvalidInputException(context.getString(R.string.parameter_null_error_msg, "directoryServerID"));
        }
    }

    /**
     * Returns null before the first authenticate and after cleanup.
     */
    static UsdkThreeDS2ServiceImpl getInstance() {
        return instance;
    }

    /**
     * Returns the static delegate created in initializeInternal. It is null before that and after
     * cleanup.
     */
    static AuthCallback getAuthCallback() {
        return authCallback;
    }

    /**
     * Hard-coded text. Its version part and the value returned by getSDKVersion are separate
     * literals, so they must be changed together.
     */
    public static String getBuildInfo() {
        return "6.5.49 (19cf970)";
    }

    /**
     * Guard shared by newTransaction, cleanup and getWarnings.
     */
    private void checkInitialized() {
        // Both UNINITIALIZED and INITIALIZING count as not initialized, so calls made during
        // asynchronous startup are rejected too. Before initialize and after cleanup there is no
        // context for the message.
        if (InitializationState.INITIALIZED != initializationState) {
            throw new SDKNotInitializedException(context == null ? null : context.getString(R.string.not_initialized_error_msg), null);
        }
    }

    ConfigParameters getConfigParameters() {
        return configParameters;
    }

    /**
     * Checks run in a fixed order: initialized, directory server ID not empty, message version
     * supported, ID present in the map. A call with an unknown ID and an unsupported version
     * therefore reports the messageVersion error first. skipMessageVersionCheck is passed
     * unchanged to TransactionImpl.
     */
    Transaction newTransaction(final String directoryServerId, final String messageVersion, final boolean skipMessageVersionCheck) {
        this.checkInitialized();
        this.checkDirectoryServerId(directoryServerId);

        // Det. which version to use as default
        final String usedMessageVersion;
        // A null version means "use the default". For example, newTransaction(id, null, false)
        // creates a transaction with MessageVersion.V2_2_0's value and performs no support check.
        if (null == messageVersion) {
            usedMessageVersion = MessageVersion.V2_2_0.getValue();
        } else {
            this.checkMessageVersion(messageVersion);
            usedMessageVersion = messageVersion;
        }

        // The lookup is an exact, case-sensitive string match against the map keys. A key added by
        // the configuration parameters wins over a built-in entry with the same ID.
        final DirectoryServer directoryServer = directoryServers.get(directoryServerId);
        if (directoryServer == null) {
            // Reached when the ID is not empty but no built-in or configured server has it.
            throw new InvalidInputException(context.getString(R.string.invalid_parameter_error_msg, "directoryServerId"));
        }
        // The transaction holds this service, so it sees the current context and configuration
        // while it runs.
        return new TransactionImpl(directoryServer, this, usedMessageVersion, skipMessageVersionCheck);
    }

    /**
     * Load the built-in DS configurations into the SDK, then add the ones from the
     * configuration parameters on top of them.
     */
    void loadDirectoryServers(final ConfigParameters configParameters) {
        // A new map on every call, so calling it again drops any entries that earlier calls or
        // other code had put in.
        directoryServers = new HashMap<>();

        // Each built-in entry passes, in order: ID, an optional second identifier, the public key
        // as JWK JSON, the CA certificate text, a display name and a logo drawable resource. The
        // map key is whatever getId returns.
        DirectoryServer visa = new DirectoryServer(
                "A000000003",
                null,
                "{\"kty\": \"RSA\",\"n\": \"st-HGfPPsX3p6HHEQ9YzourlQj16Nscmm13Cp7cZe4dZB2oWnJq" +
                        "Z7oh_pEoEoOAxBw1x4NFgXKTKdHAeu3VBNVw8SwMTdIC-X16VV-3VIyPbUvJXFp3QoR8WUwP" +
                        "B3F1Lb9SMFNS95boYDZKIOdPW0cP1dRi7pFugsBUZDCP_H3nFfBFHMCBoga-P3AHGj5y8RVp" +
                        "v0hS9jaIsYjX-i58B61OGCB7D0AiADNZJuFzw2-xpNkt6NJJF66FPO8qIh8xR2xGVDf7TtCb" +
                        "ss_CugLRgSqKab9YRB8_TBTcy5bxj6O8HD6aL2zGLcMY9dCobXxCodLEtMjJdVL8N-iZrsI2" +
                        "gtw\",\"e\": \"AQAB\"}",
                "-----BEGIN CERTIFICATE-----\n" +
                        "MIIG4TCCBMmgAwIBAgIPUT6WAAAA5aNthPTd5IBlMA0GCSqGSIb3DQEBCwUAMG8x\n" +
                        "CzAJBgNVBAYTAlVTMQ0wCwYDVQQKDARWSVNBMS8wLQYDVQQLDCZWaXNhIEludGVy\n" +
                        "bmF0aW9uYWwgU2VydmljZSBBc3NvY2lhdGlvbjEgMB4GA1UEAwwXVmlzYSBQdWJs\n" +
                        "aWMgUlNBIFJvb3QgQ0EwHhcNMjEwNjAzMDAwMDAwWhcNNDEwMzExMDAwMDAwWjB2\n" +
                        "MQswCQYDVQQGEwJVUzENMAsGA1UECgwEVklTQTEvMC0GA1UECwwmVmlzYSBJbnRl\n" +
                        "cm5hdGlvbmFsIFNlcnZpY2UgQXNzb2NpYXRpb24xJzAlBgNVBAMMHlZpc2EgZUNv\n" +
                        "bW1lcmNlIElzc3VpbmcgQ0EgLSBHMjCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCC\n" +
                        "AgoCggIBAI9EkpA/PCs8Rbz8/WTlVKxXvj9Y5BIX6nVHV21IEUafNYAvCqL1o9ht\n" +
                        "rdrmUjZn6ci5Y1g9fGHekTfibDouChkkxyiVs2lz8JoEGuJfuDJ/UjUJRRfs5LlH\n" +
                        "CvWibhMiX/AtdFYzbVPQOtWpyPmf/fZURwa9tLtlAEHr6erAUqLWjm77pyofQWcy\n" +
                        "HT9+Ug8EBsFS3RRAW6ILNiKXCV9ZSHNLLWFmkgbvfyvBE7VmAJavYF2cFIOCtBrX\n" +
                        "DZsV/cxFzObC/EMCyZp9Ooa0iYSFxLaytSx8pwmI0shleFRHKoc76eVcooT7Ym13\n" +
                        "hrh388Gng3C4ZR4UIuaoNlhSLfUnoFlNRDIPwky5KC62uuPBh6aHlKmMOsp0+zTf\n" +
                        "q8u1sjMyzuFyJnk/D12kkLPjTpABSv1zeVjlKxzvlrVNlePgY4lSPvtIbLcBn2YH\n" +
                        "ElTe4YoZK12H8RGlhuFDzNm4IWDfqIFiPD7KYFWKp069A6EGA8L93mSoPIs9SCIw\n" +
                        "i2q3shQBOMjeLKhLAB1NgRI1vcL8/deuppey7siKh+15OA0T4vtcLIwtu3SFyMvD\n" +
                        "zMciQV1YbGZmyIWAZwGlqtH0hkkQyeWCrCviIcVZ3MX6dv+oRE1YhI9lXZIbpkhf\n" +
                        "+INbAW7VgEzKAwTruAeme7TLB1UvoYJV3mUCQ0KQaAei/RYeE9tFAgMBAAGjggFx\n" +
                        "MIIBbTAfBgNVHSMEGDAWgBRLTaYO+6AR6K0L4vDzCgAvrIsW+zAdBgNVHQ4EFgQU\n" +
                        "vSdjKKSuVLfII7fBNUIX6cZ4X4UwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8B\n" +
                        "Af8EBAMCAQYwWwYDVR0gBFQwUjAyBggrBgEFBQcCATAmMCQGCCsGAQUFBwIBFhho\n" +
                        "dHRwczovL3d3dy52aXNhLmNvbS9wa2kwCAYGZ4EMAQICMAgGBmeBAwEBATAIBgZn\n" +
                        "gQMBAQIwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMD8GA1UdHwQ4MDYw\n" +
                        "NKAyoDCGLmh0dHA6Ly9lbnJvbGwudmlzYWNhLmNvbS9WaXNhUHVibGljUlNBUm9v\n" +
                        "dC5jcmwwSgYIKwYBBQUHAQEEPjA8MDoGCCsGAQUFBzAChi5odHRwOi8vZW5yb2xs\n" +
                        "LnZpc2FjYS5jb20vVmlzYVB1YmxpY1JTQVJvb3QuY3J0MA0GCSqGSIb3DQEBCwUA\n" +
                        "A4ICAQCBWVbChQzmXCjOwq9UmoDL/MRjfCkh1a+F9+Y3FG+mdI3EbP9q0U9dgH2s\n" +
                        "SQM6WFh3N5PeAUZ1jqA8d3L1nyS1o9/blRyM2viEzYLxQyiAHlwzAwvCz4LyH9Or\n" +
                        "NJ9LUXpa4LNl2KkAr8HHC5lRUCX/igAlEXSeQP/hMb7CJXi7rcZjS7EQjogvmBjL\n" +
                        "2qH04GN2kUluOW5dIfGqTxxKNm9xOgaCGy1mRnr1APcPdYO4dMB/fEcQ6ZF0ONMC\n" +
                        "esxN2wzHxSQsCAFuAH4yBVusfPDbx7sSkT9sYmsuP0Kj3MxWXe6vtfkT+PLOf4rm\n" +
                        "F791yqhBbP4TKjPI9Fkqy0V5EDbPAkFNA3lQpIJ4G2sR8dXiaXJowjCW30HzFlBU\n" +
                        "vbUJOB9IQwBpfuMzuvSVZl89eyOE26lvNbR0zmEDO2t6FZGOcF5XwUihYigpcsru\n" +
                        "DulERt7xfXD5DHJPU/zCwr02RsBY1HtvY2DxycvA1bbVvZo4emz2EzQ5VZd7qlb8\n" +
                        "h7Vaq6CJzHlfiK8SMJY8wwFv0cR3hP7rYzlPGNlfU/2EGt4DOu90o5geZ6DHxD1s\n" +
                        "5iEXSEbviLzPvgX0BgfvzFrBBQ6pyy5SglS5kcFQvqjNCF99Fe969ttz+7I2+g6q\n" +
                        "xaOWHz0rNSoAQ/Bw0vCRO67Ep16qvVoyo5k55Mf63yeFxFi3EQ==\n" +
                        "-----END CERTIFICATE-----",
                "Visa",
                R.drawable.ic_logo_visa);

        // put replaces any earlier entry with the same ID, so the later of two entries with one ID
        // is the one that stays.
        directoryServers.put(visa.getId(), visa);

        DirectoryServer amex = new DirectoryServer(
                "A000000025",
                null,
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"n\":\"4fxwzQQgWlXr8UWEXED9h938ZGbjawNt_xmPX3r3h" +
                        "8tl2qeth08iNZevTvk4GQ_P4lQLKQcRCo0OooE4QzvnDkOhYF40YdSxXUkIAokmq5gIsp62v-C" +
                        "OlXdY5Ne9QWD1wYp5illkpFlQrkZiKThSrvGPQKgI87X24T3owhbydcvH5UaKUr9dKwrc2PeZN" +
                        "emZXnj5ed_U7HblqK_8xKTwOqVwndzoO05FDutnz3_bot8IcGyQWWs4U-IJfzuwXUuUgEmExIo" +
                        "lWkEoPrIivewf0WE0LQflsuA6BCPPnMKozeFsogYigoHmHtulGJaO4_aM5RpvVxwVkHAdgjTZ" +
                        "pdrSkQ\"}",
                "-----BEGIN CERTIFICATE-----\n" +
                        "MIIDpjCCAo6gAwIBAgIUKIUEno8uwk6ousVAaZDnEVRYgTAwDQYJKoZIhvcNAQEL\n" +
                        "BQAwazELMAkGA1UEBhMCVVMxITAfBgNVBAoTGEFtZXJpY2FuIEV4cHJlc3MgQ29t\n" +
                        "cGFueTE5MDcGA1UEAxMwQW1lcmljYW4gRXhwcmVzcyBQcml2YXRlIENlcnRpZmlj\n" +
                        "YXRpb24gQXV0aG9yaXR5MB4XDTE0MDgxMTE0NTMwN1oXDTI5MDgxMTE0NTMwN1ow\n" +
                        "azELMAkGA1UEBhMCVVMxITAfBgNVBAoTGEFtZXJpY2FuIEV4cHJlc3MgQ29tcGFu\n" +
                        "eTE5MDcGA1UEAxMwQW1lcmljYW4gRXhwcmVzcyBQcml2YXRlIENlcnRpZmljYXRp\n" +
                        "b24gQXV0aG9yaXR5MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvEEf\n" +
                        "8v/HaYba4PeyMcoHP4yRpRi7GcVVkQlHltb40/KuR1/dzAtvS3gxVO0COetO1zsf\n" +
                        "pAvfyJ8MJl2HA++264XqUZ8y/OUjyup0Wu9BPKgeRn2D7AOFa3ybY4tXvJjUom40\n" +
                        "A4G/VZWpKHKzn+ltLs2POYyN9MDPPHb8GJnVtNBKecUdJH4RR9vunVRyxqqjYnPX\n" +
                        "/WfYdrEIkV8bZb5D0tnFXJYXAqnSlYmY2SJs2rVWfvpsIfwvAQvfa0zYTs32FsjA\n" +
                        "mySN7GNSWyTAoSBfGxiXcR29Dm0jgveAvwiK46z/tNVD/uLARf4P3JcgkDcCIBQ/\n" +
                        "WAfAdqlhqF/AY4bjiwIDAQABo0IwQDAPBgNVHRMBAf8EBTADAQH/MA4GA1UdDwEB\n" +
                        "/wQEAwIBxjAdBgNVHQ4EFgQUpeoTDAJApCDbS1ox5CT6mqtJ+2owDQYJKoZIhvcN\n" +
                        "AQELBQADggEBAE1GH7WI23sLPHAPW/Ye9TIsg1zEyOzogVdWWD5z45kPzzNzJv/7\n" +
                        "IDfYpIfwwf1K7dKTvkTr91bEear+vsgAXabKDppaXjOqxQIV4q9whoZzy0xcu3wA\n" +
                        "D80slzlAMyUqmKqI5JRHkq900nYw5VF27m2gevefQRoo24BtSC5uBgKq5NS9+vnY\n" +
                        "kT/USgt0/bhc0zW9ytckI/E5oO0cu3l2yDJBHmsbg7OLpKTnVacBSiR25gk3fzCo\n" +
                        "ucdkKEMnocZ8YTKU623oEs440NYYmGhRh6S0RBqREHELPzoKpxZa20FLRpbWdTCp\n" +
                        "iSuhpMJJkPctEBxB6Osop+M+ZwSlGrl+o14=\n" +
                        "-----END CERTIFICATE-----",
                "American Express",
                R.drawable.ic_logo_amex);

        directoryServers.put(amex.getId(), amex);

        // Unlike most entries, this one passes a non-null second argument, and it equals the "kid"
        // member inside its JWK.
        DirectoryServer mc = new DirectoryServer(
                "A000000004",
                "3cec63e38a45d0757df05e0136e09616843b076b",
                "{\"kty\":\"RSA\",\"kid\":\"3cec63e38a45d0757df05e0136e09616843b076b\",\"n\":\"xhfEFuMQfwKcHwSm1rbHmT82eKSCmgpf-8QZwuIBC" +
                        "ofl62Y5XDli5eOQeo5-iToJKKgEroMLrIjvvXDSp5MHu0mDmTChD4hiy9s4cAkJokBObgU9HorCOsjSwqNuFovO3jXM" +
                        "p4lgeCTFsF5iAJTZBPN0Nyg2mVZ4kjyAc_4V5oaKEmCgA-Kbi0UNum9n2wN_UYpNiZktk-lr0XrCoOs7KKxGQ2upI7L" +
                        "r3pO0unIput0IcGQCcehQM4UYvd31x5u8harrun7c6H3jmpPoqEy3DqojvxR05B7zlkqUdbYGu579pCMRijXMyyRfrW" +
                        "Eip44pEzJLz1kNCUcvPV8G3ltP3Q\",\"e\":\"AQAB\"}",
                "\"-----BEGIN CERTIFICATE-----\n" +
                        "MIIFxzCCA6+gAwIBAgIQFsjyIuqhw80wNMjXU47lfjANBgkqhkiG9w0BAQsFADB8\n" +
                        "MQswCQYDVQQGEwJVUzETMBEGA1UEChMKTWFzdGVyQ2FyZDEoMCYGA1UECxMfTWFz\n" +
                        "dGVyQ2FyZCBJZGVudGl0eSBDaGVjayBHZW4gMzEuMCwGA1UEAxMlUFJEIE1hc3Rl\n" +
                        "ckNhcmQgSWRlbnRpdHkgQ2hlY2sgUm9vdCBDQTAeFw0xNjA3MTQwNzI0MDBaFw0z\n" +
                        "MDA3MTUwODEwMDBaMHwxCzAJBgNVBAYTAlVTMRMwEQYDVQQKEwpNYXN0ZXJDYXJk\n" +
                        "MSgwJgYDVQQLEx9NYXN0ZXJDYXJkIElkZW50aXR5IENoZWNrIEdlbiAzMS4wLAYD\n" +
                        "VQQDEyVQUkQgTWFzdGVyQ2FyZCBJZGVudGl0eSBDaGVjayBSb290IENBMIICIjAN\n" +
                        "BgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAxZF3nCEiT8XFFaq+3BPT0cMDlWE7\n" +
                        "6IBsdx27w3hLxwVLog42UTasIgzmysTKpBc17HEZyNAqk9GrCHo0Oyk4JZuXHoW8\n" +
                        "0goZaR2sMnn49ytt7aGsE1PsfVup8gqAorfm3IFab2/CniJJNXaWPgn94+U/nsoa\n" +
                        "qTQ6j+6JBoIwnFklhbXHfKrqlkUZJCYaWbZRiQ7nkANYYM2Td3N87FmRanmDXj5B\n" +
                        "G6lc9o1clTC7UvRQmNIL9OdDDZ8qlqY2Fi0eztBnuo2DUS5tGdVy8SgqPM3E12ft\n" +
                        "k4EdlKyrWmBqFcYwGx4AcSJ88O3rQmRBMxtk0r5vhgr6hDCGq7FHK/hQFP9LhUO9\n" +
                        "1qxWEtMn76Sa7DPCLas+tfNRVwG12FBuEZFhdS/qKMdIYUE5Q6uwGTEvTzg2kmgJ\n" +
                        "T3sNa6dbhlYnYn9iIjTh0dPGgiXap1Bhi8B9aaPFcHEHSqW8nZUINcrwf5AUi+7D\n" +
                        "+q/AG5ItiBtQTCaaFm74gv51yutzwgKnH9Q+x3mtuK/uwlLCslj9DeXgOzMWFxFg\n" +
                        "uuwLGX39ktDnetxNw3PLabjHkDlGDIfx0MCQakM74sTcuW8ICiHvNA7fxXCnbtjs\n" +
                        "y7at/yXYwAd+IDS51MA/g3OYVN4M+0pG843Re6Z53oODp0Ymugx0FNO1NxT3HO1h\n" +
                        "d7dXyjAV/tN/GGcCAwEAAaNFMEMwDgYDVR0PAQH/BAQDAgGGMBIGA1UdEwEB/wQI\n" +
                        "MAYBAf8CAQEwHQYDVR0OBBYEFNSlUaqS2hGLFMT/EXrhHeEx+UqxMA0GCSqGSIb3\n" +
                        "DQEBCwUAA4ICAQBLqIYorrtVz56F6WOoLX9CcRjSFim7gO873a3p7+62I6joXMsM\n" +
                        "r0nd9nRPcEwduEloZXwFgErVUQWaUZWNpue0mGvU7BUAgV9Tu0J0yA+9srizVoMv\n" +
                        "x+o4zTJ3Vu5p5aTf1aYoH1xYVo5ooFgl/hI/EXD2lo/xOUfPKXBY7twfiqOziQmT\n" +
                        "GBuqPRq8h3dQRlXYxX/rzGf80SecIT6wo9KavDkjOmJWGzzHsn6Ryo6MEClMaPn0\n" +
                        "te87ukNN740AdPhTvNeZdWlwyqWAJpsv24caEckjSpgpoIZOjc7PAcEVQOWFSxUe\n" +
                        "sMk4Jz5bVZa/ABjzcp+rsq1QLSJ5quqHwWFTewChwpw5gpw+E5SpKY6FIHPlTdl+\n" +
                        "qHThvN8lsKNAQg0qTdEbIFZCUQC0Cl3Ti3q/cXv8tguLJNWvdGzB600Y32QHclMp\n" +
                        "eyabT4/QeOesqpx6Da70J2KvLT1j6Ch2BsKSzeVLahrjnoPrdgiIYYBOgeA3T8SE\n" +
                        "1pgagt56R7nIkRQbtesoRKi+NfC7pPb/G1VUsj/cREAHH1i1UKa0aCsIiANfEdQN\n" +
                        "5Ok6wtFJJhp3apAvnVkrZDfOG5we9bYzvGoI7SUnleURBJ+N3ihjARfL4hDeeRHh\n" +
                        "YyLkM3kEyEkrJBL5r0GDjicxM+aFcR2fCBAkv3grT5kz4kLcvsmHX+9DBw==\n" +
                        "-----END CERTIFICATE-----",
                "Mastercard",
                R.drawable.ic_logo_mastercard);

        directoryServers.put(mc.getId(), mc);

        DirectoryServer discover = new DirectoryServer(
                "A000000152",
                null,
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"n\":\"rmGJq5hk39NQB185obcME9eh8vsCe6r_cJIoyteJOW" +
                        "SW5WOy9iXXO9P4xJYERGwgOwJEj6y11CCVaZ3xouM_gMYThPq3oE61aqbSsvfAahlo9cvUM4XOztY7-" +
                        "Df75cIUCf5VuL3Gzvck54uV-wjafP9KKcxZ3CHFqx8HWqrEEyY0Dt0DbC3Fm8l3QciIKuhni0LglFc" +
                        "1sG6jPoHcpsFC_QISIYxz8YB0-PTfAiXq79FS-5EmS16CHw9wp_uMhZ2hOhFGhrpluE3qojC-rRIWH" +
                        "BP0soLxhyeGQxIUP9l3OfaLP-rTygJ_PF_dghzdhYbPApSAi96BRKwU9YqzhA7jCQ\"}",
                "\"-----BEGIN CERTIFICATE-----\n" +
                        "MIIEoTCCA4mgAwIBAgICAI0wDQYJKoZIhvcNAQEFBQAwgZwxCzAJBgNVBAYTAlVT\n" +
                        "MREwDwYDVQQIEwhJbGxpbm9pczETMBEGA1UEBxMKUml2ZXJ3b29kczEkMCIGA1UE\n" +
                        "ChMbRGlzY292ZXIgRmluYW5jaWFsIFNlcnZpY2VzMRkwFwYDVQQLExBQYXltZW50\n" +
                        "IFNlcnZpY2VzMSQwIgYDVQQDExtleHRlbnRlZHJvb3QucHJvdGVjdGJ1eS5jb20w\n" +
                        "HhcNMTQwMzE5MDAwMDAwWhcNMzQxMjMxMDAwMDAwWjCBnDELMAkGA1UEBhMCVVMx\n" +
                        "ETAPBgNVBAgTCElsbGlub2lzMRMwEQYDVQQHEwpSaXZlcndvb2RzMSQwIgYDVQQK\n" +
                        "ExtEaXNjb3ZlciBGaW5hbmNpYWwgU2VydmljZXMxGTAXBgNVBAsTEFBheW1lbnQg\n" +
                        "U2VydmljZXMxJDAiBgNVBAMTG2V4dGVudGVkcm9vdC5wcm90ZWN0YnV5LmNvbTCC\n" +
                        "ASAwDQYJKoZIhvcNAQEBBQADggENADCCAQgCggEBALNsyG9oPkqHwiJ0MeXTkeHO\n" +
                        "+HB7Nktvac0tjRY3ieiloPI90mVaS2etV2yLJw3R7qHq5HjNK5Zr+eg63T6zZwh/\n" +
                        "EIxivpR2qwOVv/+ckTuycKfHGgsteKkC/NQEaIXly4voQUhRdkr3bemBBQR9G2Pa\n" +
                        "+zxuPE5PgC5jnBqabE07exgBemRQpaSlwDCoEZ7w6zcS64HnvA6VqLyPt/spbvHS\n" +
                        "6kVjjEjDUFoRRq8teFaKoAzkQYp3DyIRmj70UW8EPVsHK1psKIqoblKDsfwZ4xR8\n" +
                        "E6bMsE/tW7LrnGWFrRxzUzZz3y0BaZbGb/lzdbcxu/ZczQx+176HO4t3f6ZMJiEC\n" +
                        "AQOjgewwgekwIgYDVR0jAQEABBgwFoAUzRpCPovmFP5lf7UtRZ3jArTB/wcwIAYD\n" +
                        "VR0OAQEABBYEFM0aQj6L5hT+ZX+1LUWd4wK0wf8HMBIGA1UdEwEB/wQIMAYBAf8C\n" +
                        "AQEwDwYDVR0PAQH/BAUDAwCGADAqBgNVHSUBAQAEIDAeBggrBgEFBQcDAQYIKwYB\n" +
                        "BQUHAwIGCCsGAQUFBwMJMFAGA1UdHwEBAARGMEQwQqJAhj5odHRwOi8vd3d3LmRp\n" +
                        "c2NvdmVyZmluYW5jaWFsY2VydC5jb20vY3Jscy9SZXZvY2F0aW9uTGlzdF8xLmNy\n" +
                        "bDANBgkqhkiG9w0BAQUFAAOCAQEAWEQpwrxMRthv6LbAeLL5jE5C7li1P9KxNTWS\n" +
                        "5NY+JlC1PmEIsqdWOdweXTyfIQ7rWuKJjEy1EZY7t/WKJYEk/mLS4Gr0RdP2wkus\n" +
                        "tKWaoFjWKp0xcRotKoB8ybGY53KwqDpsTZHZBKNTcpPLdcqX+XWSEHNqkyNizKcF\n" +
                        "xH/wJodPhQLzHnPAOBIl34IaOx8r98/bAoTC/XQ87tnh8PK+ZgHyr9igvhuL/L3v\n" +
                        "EJT4iUu5AwGTFDtFRls03Le1BK2aVwf1e+tWatlbQhqxBuj9w8k0BoR/+eM9vdPI\n" +
                        "I7PvKE8UlqzD4CulHpFaKnltBPkZllf9TDI+Nmwx4JQ2kKBpOg==\n" +
                        "-----END CERTIFICATE-----\n" +
                        "\"",
                "Discover",
                R.drawable.ic_logo_discover);

        directoryServers.put(discover.getId(), discover);

        DirectoryServer jcb = new DirectoryServer(
                "A000000065",
                null,
                "{\"kty\":\"RSA\",\"n\":\"y5PAzMFBQZCGEoFQD0hwTBctkVwmUH85avvF9FCs0aG0R9_ZgbZSQmC" +
                        "hRGvklg_cJ-9FGFapWcjnnNDB2Y5hbEKorjxNvbqQIbsMLUw9ICeMY1pJbUuwOjpxgl8TxGc" +
                        "CKijdQZrqDxCIGgUl0rL4h1VAyrdyoeNprr9is7s3sRXf0E1D0VRM3iOwG3_qSk8OCb9iN6rIp" +
                        "Zww0G7H8vAyEtoeI4sL_DGq8HMD9BpgX9nbhHDKwhdfJ6l1Rah-nCtvOzdeh7OIiqc1Kjvvh0c" +
                        "qoZ4K7lRhIf5si4inGMTpNc6KnaIHgWBfzZz0QF9xaMv5vXrnitOjT9EiAWmwanjoeQ\",\"e\":\"AQAB\"}",
                "-----BEGIN CERTIFICATE-----\n" +
                        "MIIDVzCCAj+gAwIBAgIBATANBgkqhkiG9w0BAQsFADBNMQswCQYDVQQGEwJKUDEW\n" +
                        "MBQGA1UEChMNSkNCIENvLiwgTHRkLjEmMCQGA1UEAxMdSkNCIERTIFJvb3QgQ0Eg\n" +
                        "RU1WIDMtRCBTZWN1cmUwHhcNMTgwMTA5MDIzOTMzWhcNMzYwMTA5MDIzOTMzWjBN\n" +
                        "MQswCQYDVQQGEwJKUDEWMBQGA1UEChMNSkNCIENvLiwgTHRkLjEmMCQGA1UEAxMd\n" +
                        "SkNCIERTIFJvb3QgQ0EgRU1WIDMtRCBTZWN1cmUwggEiMA0GCSqGSIb3DQEBAQUA\n" +
                        "A4IBDwAwggEKAoIBAQCmSll0tye7bZoLVu+fEMczcGKHmEVv6hFcDSjjiyl+O2yH\n" +
                        "l+uwtJQ3liRLb/c88a12OOtvitC8jPb2mRJu4F2RBjh+/k+DRuHO/FNRHp44aCF3\n" +
                        "L4gDKU456rHKr3Ue3WJnGum9Xb/X5POp5hNf0/KZIojtSbgmFLkzEaL+gFxuNPlC\n" +
                        "WSHa0P4wmZP97IAHh6qfGt15Al11qarpqwCjLSKsv9IxTCC80n6da5AWgb59k6pP\n" +
                        "dLRmVCWiz+zXziWSzQN6DHLGJpPWVN+Wk33Z05dS6AZa7VifMg31lCdFCt9FuPFx\n" +
                        "AJ++nWydNOQp/Pw31U47IOsrg97Ung6mytMWzjWRAgMBAAGjQjBAMA8GA1UdEwEB\n" +
                        "/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgHGMB0GA1UdDgQWBBTu+hXcLdA0GBsvzGca\n" +
                        "RnEKVakh3jANBgkqhkiG9w0BAQsFAAOCAQEAcUt8ELxW/wQwxDTKZFYF5slFrcjb\n" +
                        "WIeqpcb9rolrqsCmiFsT6IjdsvV+GA4c9WRCoqeFVE+BPiQytc4zuyxBKS8sipMn\n" +
                        "FyB23YkOTViP5WRv3QDCDcfYalPRJpt8TSrqS2Bw4khtVOc4qRlA5PgRtvKgRVKo\n" +
                        "zBAbzPOAHCZB+IcuRL4c5ioI/rp6bJTXupdevgVHoNdGpkSNcW7iaXq1r31dBop1\n" +
                        "8efVyY1jeQn+sYjSXBVNKKQCyfEXo5JXQTaWDVCPtX5p2M5tnQA5szv8gWkzpkqN\n" +
                        "O+1PGSIyLBJnl29N3wCTyIuRrVe6IHdRtb0ongrGA+tAUeU5sZXRR43gag==\n" +
                        "-----END CERTIFICATE-----",
                "JCB",
                R.drawable.ic_logo_jcb);

        directoryServers.put(jcb.getId(), jcb);

        DirectoryServer cartesBancaire = new DirectoryServer(
                "A000000042",
                null,
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"n\":\"ukMGu1r2ikD5wvmkzRNbDl_JJAl2XElTysQb" +
                        "S942DWDessV9CulNKhF38ekXN2TAlY3GQkMDk8AnMuASvpJK9PwUU8uIA4hOVJ4W8D9MeXp" +
                        "UxL-_9fiIU8g2FULL1jXDueuOLb6F30gCLL6x2RZGGdm70MTeL5_xcOWTAQeIEscbcqzzn" +
                        "q7y_CAfuJvowsQ2XGZoOG36Ug9yfQKg4mRpnNK2_TFCE3JwHgUCR_Ie89j3pLLnfxCkc00" +
                        "0JTlQn2iCRb7oxk-UWVBWaXbEslmWpJeQM6RVYW8s-_0PderzzdReGnMEWD1kyuxl3CaGA" +
                        "B4OM_KN4AOiaccFIl3DuqRCnNc2rqrbbIQABFDNoSjVWP1EhMoUjYQKK6cRKtEQk5LzMjP" +
                        "LaEg4CrhHp1G-Yq9CCvokUvKt7KZ5SFRLeS0icxmUweRaaBZ3ZBDYdnnyUbolzcftVJmhb" +
                        "SZUFb0BHjam6JE_9X1DC43rtUyBDBuT_1OUDOZbjZjBGKuYLRy6c2yb\"}",
                "MIIF1zCCA7+gAwIBAgIQWJB/SNEdo8RcPOH6jDM87zANBgkqhkiG9w0BAQsFADBV\n" +
                        "MQswCQYDVQQGEwJGUjEZMBcGA1UEChMQQ2FydGVzIEJhbmNhaXJlczESMBAGA1UE\n" +
                        "CxMJM0RTIENCIENBMRcwFQYDVQQDEw5Sb290IDNEUyBDQiBDQTAeFw0xODA3MTky\n" +
                        "MjAwMDFaFw00ODA3MzEyMTU5MDBaMFUxCzAJBgNVBAYTAkZSMRkwFwYDVQQKExBD\n" +
                        "YXJ0ZXMgQmFuY2FpcmVzMRIwEAYDVQQLEwkzRFMgQ0IgQ0ExFzAVBgNVBAMTDlJv\n" +
                        "b3QgM0RTIENCIENBMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA1xwS\n" +
                        "HdcT04r5qk2zMDLmaUsraQYeAI/CEZPJ2KY9G8NdWxW9b5bsALlTXxNjzioC2Xj0\n" +
                        "kOLRLW5z5ZxT0OHeWfhRG5l6tff/K2UhUv/BzIYHYftmq0d70U9TpXrtzhEGhyPk\n" +
                        "lS1Yy7L6L41eAeSWGwPt/+4n4dTqMPcOHkw8f1M703P/5CZgdADGFkqmNoIiLJsN\n" +
                        "j5Y4mOGXzUGLmoAlBU+7BLNTVeNCTxL1Ujar8HzuW7iQ5yhK2IAWsIm+6wJWe76M\n" +
                        "pU0eKtZ6zGVjZIEE6CXAsfzWIVW1E1u9TfAPIezym/Ii4lIu0bPDnfM/+XeQACS6\n" +
                        "OX5M4P/sSVhBJzexUF9FAj4Q44NxAenxwdWxZL3ZT3+Nc/MSXblTdNAc8xcY+9on\n" +
                        "23s3eHced7W+nwSY/vnSOjsilkGpEtHS2yLDxMfbMSoCIhzSKcVPMxAw0MhVW8Ad\n" +
                        "2vggEn2VMM+HqTMmEHjzxZJvorYSuKkm/5aPpHLlLk4kapc13Wxfsh0dYnb7BCm5\n" +
                        "wy2T/SdE9kTk8MOQuIjchNJvPG4S3jLyDcfBAbMfsdcnRCRjXQtHwHGuHL3xj3Rl\n" +
                        "g5Q4uWg1t4tBAqfzHkxanQvI3NhbTGleW6I9los17zSWzyUVLbs7DDDT93Gnc5hR\n" +
                        "87bFRMxfrnFdwu9vxRyh3D2fxb5LHCvCZykgPaUCAwEAAaOBojCBnzAPBgNVHRMB\n" +
                        "Af8EBTADAQH/MBEGA1UdDgQKBAhLPw8MdE7YujBUBgNVHSAETTBLMEkGCCqBegFP\n" +
                        "BAEBMD0wOwYIKwYBBQUHAgEWL2h0dHBzOi8vM0RTQ0IucGtpLmNhcnRlcy1iYW5j\n" +
                        "YWlyZXMuY29tL3BvbGljaWVzMBMGA1UdIwQMMAqACEs/Dwx0Tti6MA4GA1UdDwEB\n" +
                        "/wQEAwIBBjANBgkqhkiG9w0BAQsFAAOCAgEASVGtiwWDtrFMrl9y6tPMY+gW45xB\n" +
                        "2yND9zJ1t9q0b3AUXT1U8PVF20o+Em32q5mL08o3twNwy+z68U4Zej3b4Mp2dYYJ\n" +
                        "Ac3kJmcCUOnpMuCLXu6pmItC1KpKTdei5bsnkxNdLnyv/Ujha4DfqMSeYCSe0KxG\n" +
                        "u01mEItE9grLScKek6nOONbzxyvJ1bp8pJGB+dkRmAMcOg6S8IsWPBERRXnBMLi0\n" +
                        "h8xtMdkwAPH8D3+IaglG8RMKof8J/7sqx70d9nEY4AKxxdg2XgPAVgiyN3qQrhWe\n" +
                        "yNWtzfJDOkp9aUTDW9oywvS5D9RS/fpcQpJU8s+5ttEqJyYwMag+DzE3/2DQzWHv\n" +
                        "v7d7HagjDHlaorDX6uO7ihPD5g1QN9j3aq1tGHyIaUKLPZuNmmGb1lz9mglCEwDL\n" +
                        "P9GIvY7hb3Kqpl+zWLjsYjA664+pUYsgSxZzboWs/nVTt27O527luFAmQ15qgcs+\n" +
                        "oSwDVwGpne0rcBmzpEVN/1JK+8xc6kXBtDZJnzwKhuGCdFZZhGpKcOHCyNWpTjkg\n" +
                        "XFs8+zBWnlu4Pd7lIIElpjd7LNR+/BWyEQdp2VkphMfaCialjP2SsW4eEFVvH0HU\n" +
                        "bdPaGznWlrvifb9itOMwaTtPhUcOvdDSeTJdVNkwjZ/E1s6aXsw9D66zSdyd7g4W\n" +
                        "0oLaaAmNidmomZo=",
                "Carte Bancaire",
                R.drawable.ic_logo_cb);

        directoryServers.put(cartesBancaire.getId(), cartesBancaire);

        // This entry also passes a second argument equal to its JWK "kid". Its ID is not in the
        // same form as the other built-in IDs.
        DirectoryServer sndbxDs = new DirectoryServer(
                "SANDBOX_DS",
                "de7655be-3d6f-4802-9d68-c36a9d23e71c",
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"de7655be-3d6f-4802-9d68-c36a9d23e71c\",\"n" +
                        "\":\"4Uko-Z2ESFV5IUXunK08ouSziFz_OfuRR9H4woBdMbAeyAq0-V5o36tCtiNVYgF2Oi1jB" +
                        "gmEIxIMH9y-W_Mn0OoiwzV7eQj4tc0q5RM9RzYEMoRCK-0YU4nFzRlDSFQOIPEkEWihPHuj" +
                        "yY32qBDyMsl0ctlq5EN-F77u9wCvoxU9OLM3dlAE42dNrbrHWOnpeWg41kk63AUowZlA7Q" +
                        "E52Tgd_hyaHAy4oQtgp1_-l-SPIAKIoAF-5Ibiss4Y1Wah1RSvDz69UMgHoqc_cvWG9kTP" +
                        "MtkFoIwW8ta2jhGzvhoNf2X1o2excBLKlWT3hIwGfnw8oYRDlINTZIuTGLc0cw\"}",
                "\"-----BEGIN CERTIFICATE-----\n" +
                        "MIID4zCCAsugAwIBAgIBATANBgkqhkiG9w0BAQsFADB7MQswCQYDVQQGEwJVUzEL\n" +
                        "MAkGA1UECBMCVE4xEDAOBgNVBAoTB01TSUdOSUExDDAKBgNVBAsTA1JORDEXMBUG\n" +
                        "A1UEAxMOTVNJR05JQSBSTkQgQ0ExJjAkBgkqhkiG9w0BCQEWF3BhdmxvLmx5c292\n" +
                        "QG1zaWduaWEuY29tMB4XDTE5MTExMzA3MzYwMFoXDTI5MTExMzA3MzYwMFowezEL\n" +
                        "MAkGA1UEBhMCVVMxCzAJBgNVBAgTAlROMRAwDgYDVQQKEwdNU0lHTklBMQwwCgYD\n" +
                        "VQQLEwNSTkQxFzAVBgNVBAMTDk1TSUdOSUEgUk5EIENBMSYwJAYJKoZIhvcNAQkB\n" +
                        "FhdwYXZsby5seXNvdkBtc2lnbmlhLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEP\n" +
                        "ADCCAQoCggEBAPSn+PdwUVXYq5IQN+vrcxM3WfR5Xpgb3OpIRkka863duH0j3Uh/\n" +
                        "poaFxnp/j0dGbefYaKaXGZSFX/E3FWaAFGKHV2Lbt4uxYkJx4Fa2gXsBxqdOd4Li\n" +
                        "aqSRSZXPtYMqoMbCOQj4lqtthBNe5BDX6/1HDJELLo8sxnIyfwxgbome3s9e6Rpz\n" +
                        "p+M9XgOtfyuSzPhzY0bWeBrHDzPcKkxQgKZeywlgApCPPfoYEvBDfzGbNns4yA+v\n" +
                        "sqYGDcctplQceUG6EFN68qbmy3CzV8zQMHFkHqIJ/l1V5RlGT9b5QhNVhu4MJo//\n" +
                        "W8LaA6vdyyqPnS7Hbvp6JklkMVxJJhWl0t8CAwEAAaNyMHAwDwYDVR0TAQH/BAUw\n" +
                        "AwEB/zAdBgNVHQ4EFgQU443mM7cesLlNiq01jfVfyJ7Rh1gwCwYDVR0PBAQDAgEG\n" +
                        "MBEGCWCGSAGG+EIBAQQEAwIABzAeBglghkgBhvhCAQ0EERYPeGNhIGNlcnRpZmlj\n" +
                        "YXRlMA0GCSqGSIb3DQEBCwUAA4IBAQBOY7ETJ0MyrQ44MYNbkGI7fIij5oxM0In0\n" +
                        "Z4ZT5NCA1p3fJP/PV8oxONE+7ix1GlCw8RR59L2VQGkg4I2vSj0DHqpuPf3u86Fm\n" +
                        "gZtkhcF41dlWSic1B5oaA610iglITgu/gyZrC+r6RHGIKfyLX+u8YGc6WfI8g/ED\n" +
                        "aVQcnq/PZAEeZtBGiZdYxnIQhIOxV04nFmtOjSyyMt5NXMHFLHRnewSI6tojcFm2\n" +
                        "lm6WMZQXFqGyvkxjmPQXFFBCupAAPIkm0lIIvZqtvLOOqmU7et4Oy5pihyaHjg67\n" +
                        "cdmlv/p990e7YYfzdQSKezWrdwXW4EAGBTyuAZ67a5XCOUi17JZU\n" +
                        "-----END CERTIFICATE-----\"",
                "Sandbox DS",
                R.drawable.ic_logo_sandbox_ds);

        // The last built-in entry. The putAll that follows runs after all of them, so configured
        // servers replace built-in ones that share an ID.
        directoryServers.put(sndbxDs.getId(), sndbxDs);

        // Adding any additional DS passed into the configuration parameters.
        directoryServers.putAll(configParameters.getDirectoryServers());

        // Validate the Server public keys
        final ThreeDsCrypto usdk3DsCrypto = new ThreeDsCrypto();

        // Validation runs over the merged map, so built-in and configured servers are checked
        // alike. If a check throws, the exception leaves this method with directoryServers already
        // assigned and still holding the entry that failed.
        for (final Map.Entry<String, DirectoryServer> entry : directoryServers.entrySet()) {
            Log.i("TAG", "Validating directory server: " + entry.getValue().getId());
            // The public key is checked as JWK text, and the CA certificate text is checked on the
            // next line.
            usdk3DsCrypto.checkJwkPublicKey(entry.getValue().getDsPublicKey());
            usdk3DsCrypto.checkX509Certificate(entry.getValue().getCaCertificatePem());
        }
    }

    // --- Implementation ---
    @Override
    public void initialize(final Context context, final ConfigParameters configParameters, final String locale, final UiCustomization customization) {
        // Returns as soon as the asynchronous step has been started. The result arrives later
        // through the listener, not through a return value or an exception.
        initializeInternal(context, configParameters, locale, customization, new UsdkInitListenerAdapter(this));
    }

    /**
     * Receives the asynchronous result of initialization: the warning attributes on success, or
     * the exception that stopped it.
     */
    interface InitializationListener {
        void onSuccess(final List<Attribute> warnings);
        void onFailure(Exception exception);
    }

    /**
     * Only INITIALIZED allows transactions, warnings and cleanup. INITIALIZING blocks a second
     * initialize while startup runs.
     */
    enum InitializationState {
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZED
    }

    @Override
    public void authenticate(final AuthSpec authSpec, final AuthCallback authCallback) {
        // Makes this object reachable through getInstance while authentication runs. The static
        // delegate used below exists only from initializeInternal until cleanup, so authenticate
        // must be called in that window.
        instance = this;

        // Gather the current activity context
        final Activity currentActivity = authSpec.getCurrentActivity();

        // Gather information for the authentication request
        AuthRequestData authData = new AuthRequestData();
        authData.setCardId(authSpec.getCardId());
        authData.setPayment(authSpec.isPaymentAuthentication());
        authData.setAuthUrl(authSpec.getAuthURL());
        authData.setVersionUrl(authSpec.getSupportedVersionsURL());
        // The HashMap copy constructor takes a snapshot, so later changes to the caller's header
        // map do not reach the request.
        authData.setHeaders(new HashMap<>(authSpec.getAuthorizationHeaders()));
        // The purchase info is turned into a JSON string, so AuthRequestData carries text rather
        // than the purchase object.
        authData.setPurchaseInfo(authSpec.getPurchaseInfo().toJson().toString());
        authData.setChallengeTimeout(PackageNameHelper.getPrimaryColor(currentActivity));
        authData.setRetryTimeout(PackageNameHelper.getActionBarTextColor(currentActivity));
        authData.setPollTimeout(PackageNameHelper.getStatusBarColor(currentActivity));

        // Store the proper callback
        this.authCallback.setDelegate(authCallback);

        // By this point the shared delegate forwards to this call's callback. An authenticate
        // started later retargets it for every pending flow.
        try {
            // Launch the auth activity, sending over the auth request data
            Intent authIntent = new Intent(currentActivity, AuthActivity.class);
            // AuthActivity must read the request under the same "authData" key.
            authIntent.putExtra("authData", authData);
            // Started from the caller's activity, so AuthActivity joins that activity's task.
            currentActivity.startActivity(authIntent);
        } catch (Exception e) {
            // A failure to build or start the intent is not thrown. It is reported through the
            // caller's own callback with a null first argument.
            authCallback.error(null, e);
        }
    }

    Context getContext() {
        return context;
    }

    AttributeWarningRegistry getSdkState() {
        return sdkState;
    }

    /**
     * Resets all SDK state; the SDK must be initialized.
     */
    @Override
    public void cleanup(Context activity) {
        Log.i(logTag, "Executing cleanup method");

        // Rejects cleanup during INITIALIZING and a second cleanup. After a cleanup the context is
        // null, so the exception then has a null message.
        checkInitialized();
        sdkState = null;
        // Resetting to UNINITIALIZED is what lets initialize run again on this same object.
        initializationState = InitializationState.UNINITIALIZED;
        lastException = null;
        context = null;
        directoryServers = null;
        configParameters = null;
        uiCustomization = null;
        // Both statics are cleared, which affects every instance, not only this one.
        instance = null;
        authCallback = null;
    }

    @Override
    public Transaction createTransaction(final String directoryServerId, final String messageVersion) {
        // Public transactions always get the message version check, because false is passed for
        // skipMessageVersionCheck.
        return this.newTransaction(directoryServerId, messageVersion, false);
    }

    String getReferenceNumber() {
        return referenceNumber;
    }

    UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    @Override
    public List<String> getSDKProtocolVersions() {
        // The protocol version list comes entirely from MessageVersion. Adding a supported version
        // there also changes what checkMessageVersion accepts.
        return MessageVersion.getSupportedVersions();
    }

    @Override
    public String getSDKVersion() {
        // Literal that must match the version part of getBuildInfo.
        return "6.5.49";
    }

    @Override
    public List<Warning> getWarnings() {
        this.checkInitialized();
        // Returns a new list filled with the values of the registry's warning map. Its order
        // follows that map's iteration order, and changing the list does not change the registry.
        return new ArrayList<>(this.sdkState.getWarnings().values());
    }
}
