/*
 * Gathers device, network, settings and integrity facts, one value per method. Each annotated
 * private static method takes a Context and returns a single String, Boolean, Integer or int. Its
 * MethodInfo annotation gives it a key name and further attributes, and some of those attributes
 * carry an Android permission constant. Nothing in this class calls the annotated methods, and the
 * class has no fields. The unannotated helpers only fetch system services, display metrics or JSON
 * lists, while the three synchronized methods share the class monitor. Identifying values such as
 * phone numbers, SSIDs and package lists are passed through StringUtils.sha256HexOfString before
 * they are returned.
 */
package com.brirara.android;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final holder of static collectors. Each collector is independent, so adding one means writing
 * another private static method with a Context parameter and a MethodInfo annotation with a unique
 * name.
 */
final class Attributes {

    @MethodInfo(description = "C001", name = "platform")
    private static String getPlatform(final Context context) {
        // Constant result: the context is ignored and every device reports the same platform
        // string.
        return "Android";
    }

    @MethodInfo(description = "C002", name = "build_model")
    private static String getBuildModel(final Context context) {
        // Joins the two build fields with a single space, for example MANUFACTURER "Maker" and
        // MODEL "X1" give "Maker X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @MethodInfo(description = "C003", name = "os_name")
    private static String getOsName(final Context context) {
        // Fallback returned when no VERSION_CODES constant matches the running SDK level, for
        // example on a build newer than the compiled constants.
        String osName = "Android OS";
        // getFields returns the public fields in no guaranteed order, so if two constants share
        // the running SDK value, whichever comes first in reflection order wins.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            // The target object is irrelevant here: for a static field getInt ignores its
            // argument, so any non-null object works.
            Object obj = new Object();
            try {
                // Throws IllegalArgumentException for a field that is not int-typed, which the
                // catch below treats as a non-match and skips.
                int fieldValue = field.getInt(obj);
                if (fieldValue == Build.VERSION.SDK_INT) {
                    // Uses the constant's identifier itself as the OS name, so the result is a
                    // Java field name rather than a marketing release name.
                    osName = field.getName();
                    break;
                }
            } catch (IllegalArgumentException e) {
                // Not an SDK constant
            } catch (IllegalAccessException e) {
                // Not accessible
            } catch (NullPointerException e) {
                // Not an SDK constant
            }
        }
        // Either the matching constant name or the fallback; the method never throws, because all
        // three exception types are swallowed per field.
        return osName;
    }

    @MethodInfo(description = "C004", name = "build_version_release")
    private static String getBuildVersionRelease(final Context context) {
        // User-visible release string such as "13"; unlike getOsName it is returned exactly as the
        // build reports it.
        return Build.VERSION.RELEASE;
    }

    /**
     * Produces a BCP 47 tag such as "en-US". On API 21 and above the platform's
     * Locale.toLanguageTag does the work; below that, the code underneath builds the tag by hand
     * so that older devices give comparable output.
     */
    private static String formatLocale(Locale locale) {
        if (Build.VERSION.SDK_INT >= 21) {
            return locale.toLanguageTag();
        }

        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        // Legacy Norwegian Nynorsk is encoded as language no, country NO, variant NY. It is
        // rewritten to "nn" with no variant, so Locale("no","NO","NY") yields "nn-NO" instead of
        // carrying the old variant.
        if ("no".equals(language) && "NO".equals(country) && "NY".equals(variant)) {
            language = "nn";
            country = "NO";
            variant = "";
        }

        // Any language that is not 2 to 8 letters becomes "und" (undetermined). The three else
        // branches map Java's legacy ISO codes to their current forms, so Locale("iw","IL")
        // becomes "he-IL".
        if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
            language = "und";
        } else if (language.equals("iw")) {
            language = "he";
        } else if (language.equals("in")) {
            language = "id";
        } else if (language.equals("ji")) {
            language = "yi";
        }

        // Only a two-letter region or a three-digit UN code such as "419" survives; anything else
        // is dropped rather than producing an invalid tag.
        if (!country.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            country = "";
        }

        // A variant survives only if it is 5 to 8 alphanumerics, or a digit followed by 3
        // alphanumerics such as "1994". For example, "WIN" fails both patterns, so
        // Locale("en","US","WIN") becomes "en-US".
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }

        // Subtags are joined with hyphens and empty parts are skipped, so a language-only locale
        // produces just "fr", with no trailing hyphen.
        StringBuilder bcp47Tag = new StringBuilder(language);
        if (!country.isEmpty()) {
            bcp47Tag.append('-').append(country);
        }
        if (!variant.isEmpty()) {
            bcp47Tag.append('-').append(variant);
        }

        return bcp47Tag.toString();
    }

    @MethodInfo(description = "C005", name = "locale")
    private static String getLocale(final Context context) {
        // Reads the JVM default locale at call time, so the result follows the user's current
        // language setting.
        final Locale locale = Locale.getDefault();
        return formatLocale(locale);
    }

    @MethodInfo(description = "C006", name = "time_zone")
    private static String getTimeZone(final Context context) {
        // The offset includes daylight saving at the current instant and is integer-divided down
        // to whole hours, truncating toward zero. For UTC+5:30 the 19,800,000 ms offset becomes
        // 19800 s, then 5, so the half hour is lost; UTC-3:30 gives -3.
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 3600);
    }

    @MethodInfo(description = "C007", name = "advertising_identifier")
    private static String getAdvertisingIdentifier(final Context context) {
        // One-element arrays act as mutable out-slots shared with the worker thread: one for a
        // failure and one for the resulting id.
        Exception[] exceptions = new Exception[1];
        AdvertisingIdProvider.AdvertisingId[] advertisingIdResults = new AdvertisingIdProvider.AdvertisingId[1];
        // A latch with count 1 lets this thread wait until the task signals it through the latch
        // it was given.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The lookup runs on a fresh thread, not on the caller's, and one new thread is started
        // per call.
        new Thread(new AdvertisingIdTask(advertisingIdResults, context, exceptions, countDownLatch)).start();
        try {
            // Waits at most 5000 ms. The boolean result of await is not checked, so execution
            // continues to the slot checks whether or not the latch reached zero.
            countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            if (exceptions[0] != null) {
                // A failure recorded by the task is rethrown on the calling thread, so the caller
                // sees the task's original exception type.
                throw exceptions[0];
            }
            return advertisingIdResults[0].getId();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates with its real type.
        // Because T is inferred as an unchecked type at the call site, the compiler does not
        // require a throws clause. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)" so the compiler sees the path end.
        throw (T) thrown;
    }

    private static Display getDefaultDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns null when the window service is unavailable. getScreenResolution checks for this
        // null, while getDisplayMetrics dereferences the result directly.
        return wm != null ? wm.getDefaultDisplay() : null;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        // A fresh DisplayMetrics is filled on every call, so each display getter below queries the
        // display again instead of sharing a cached object.
        final DisplayMetrics metrics = new DisplayMetrics();
        getDefaultDisplay(context).getMetrics(metrics);
        return metrics;
    }

    @MethodInfo(description = "C008", name = "screen_resolution")
    private static String getScreenResolution(final Context context) {
        // -1 stays in both variables when no display is available on API 17 and above, which
        // yields "-1x-1".
        int height = -1;
        int width = -1;
        if (Build.VERSION.SDK_INT >= 17) {
            Point size = new Point();
            Display d = getDefaultDisplay(context);
            if (d != null) {
                // getRealSize reports the full physical display size including system decorations,
                // while the pre-17 branch uses metrics that exclude them.
                d.getRealSize(size);
                height = size.x;
                width = size.y;
            }
        } else {
            // getDisplayMetrics is called twice, and each call queries the display anew.
            height = getDisplayMetrics(context).heightPixels;
            width = getDisplayMetrics(context).widthPixels;
        }
        // Always puts the larger dimension first, so the result does not depend on rotation or on
        // which variable holds which axis. For example, 1080 and 2340 give "2340x1080" either way.
        return height > width ? (height + "x" + width) : (width + "x" + height);
    }

    @MethodInfo(description = "C009", name = "device_name", format = Manifest.permission.BLUETOOTH)
    private static String getDeviceName(final Context context) {
        // Returns the digest of the default adapter's name from StringUtils.sha256HexOfString
        // rather than the name itself.
        return StringUtils.sha256HexOfString(BluetoothAdapter.getDefaultAdapter().getName());
    }

    @MethodInfo(description = "C010", name = "cellular_network_ip_address")
    private synchronized static String getCellularNetworkIpAddress(final Context context) {
        // Only interfaces whose name begins with this prefix are considered, so Wi-Fi and other
        // interfaces are ignored.
        final String interfaceNamePattern = "rmnet";
        try {
            String ip4 = null;
            String ip6 = null;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> addrEnum = intf.getInetAddresses(); addrEnum.hasMoreElements(); ) {
                    InetAddress inetAddress = addrEnum.nextElement();
                    // Loopback addresses are skipped even on a matching interface.
                    if (!inetAddress.isLoopbackAddress() && intf.getName().startsWith(interfaceNamePattern)) {
                        if (inetAddress instanceof Inet6Address) {
                            // For example, "fe80::1%rmnet0" becomes "fe80::1". Each later match
                            // overwrites the earlier one, so the last IPv6 address found is kept.
                            ip6 = inetAddress.getHostAddress().split("/")[0].split("%")[0]; // drops anything after '/' and the IPv6 scope id after '%'
                        } else {
                            // As with IPv6, the last IPv4 address seen on any matching interface
                            // is the one kept.
                            ip4 = inetAddress.getHostAddress().split("/")[0];
                        }
                    }
                }
            }
            // IPv4 takes priority over IPv6, and the empty string means no matching address was
            // found.
            return ip4 != null ? ip4 : (ip6 != null ? ip6 : "");
        } catch (SocketException e) {
            // A failure to enumerate interfaces gives the same empty result as having no cellular
            // address.
            return "";
        }
    }

    @MethodInfo(description = "C011", name = "location_latitude", format = Manifest.permission.ACCESS_FINE_LOCATION)
    private static String getLocationLatitude(final Context context) {
        // Uses whatever last location the shared LocationFinder instance holds and does not
        // request a new fix, so an empty string means none was available.
        Location location = LocationFinder.getInstance().getLastLocation();
        return location != null ? StringUtils.formatDouble(location.getLatitude()) : "";
    }

    @MethodInfo(description = "C012", name = "location_longitude", format = Manifest.permission.ACCESS_FINE_LOCATION)
    private static String getLocationLongitude(final Context context) {
        // Same source as the latitude collector. The two calls read getLastLocation separately, so
        // the latitude and longitude can come from different fixes if the location changes in
        // between.
        Location location = LocationFinder.getInstance().getLastLocation();
        return location != null ? StringUtils.formatDouble(location.getLongitude()) : "";
    }

    @MethodInfo(description = "C013", name = "application_package_name")
    private static String getApplicationPackageName(final Context context) {
        // Delegates to UsdkUtils rather than calling context.getPackageName directly.
        return UsdkUtils.getPackageName(context);
    }

    @MethodInfo(description = "C014", name = "sdk_app_id")
    private static String getSdkAppId(final Context context) {
        // A new SdkAppIdStore is built for each call, so the value is read afresh every time
        // rather than cached here.
        return new SdkAppIdStore(context).getAppId();
    }

    @MethodInfo(description = "C015", name = "sdk_version")
    private static String getSdkVersion(final Context context) {
        // Fixed literal compiled into the class; the context is not used.
        return "6.5.49";
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // Every tm_* collector obtains the service this way, with no null check, so a device
        // without telephony service makes those collectors throw NullPointerException.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @MethodInfo(description = "A001", name = "tm_device_id", format = Manifest.permission.READ_PHONE_STATE)
    private synchronized static String getTmDeviceId(final Context context) {
        return getTelephonyManager(context).getDeviceId();
    }

    @MethodInfo(description = "A002", name = "tm_subscriber_id", format = Manifest.permission.READ_PHONE_STATE)
    private static String getTmSubscriberId(final Context context) {
        return getTelephonyManager(context).getSubscriberId();
    }

    @MethodInfo(description = "A003", name = "tm_device_software_version", format = Manifest.permission.READ_PHONE_STATE)
    private static String getTmDeviceSoftwareVersion(final Context context) {
        return getTelephonyManager(context).getDeviceSoftwareVersion();
    }

    @MethodInfo(size = 18, description = "A004", name = "tm_gsm_group_id_level1", format = Manifest.permission.READ_PHONE_STATE)
    private static String getTmGroupIdLevel1(final Context context) {
        return getTelephonyManager(context).getGroupIdLevel1();
    }

    @MethodInfo(description = "A005", name = "tm_line1_number", format = Manifest.permission.READ_PHONE_STATE)
    private static String getTmLine1Number(final Context context) {
        String number = getTelephonyManager(context).getLine1Number();
        // Only a non-empty number is digested. A null or empty number returns "", so an absent
        // number and an empty one look the same.
        if (StringUtils.isNotEmpty(number)) {
            return StringUtils.sha256HexOfString(number);
        }
        return "";
    }

    @MethodInfo(size = 19, description = "A006", name = "tm_mms_user_agent_url")
    private static String getTmMmsUserAgentUrl(final Context context) {
        return getTelephonyManager(context).getMmsUAProfUrl();
    }

    @MethodInfo(size = 19, description = "A007", name = "tm_mms_user_agent")
    private static String getTmMmsUserAgent(final Context context) {
        return getTelephonyManager(context).getMmsUserAgent();
    }

    @MethodInfo(description = "A008", name = "tm_network_country_iso")
    private static String getTmNetworkCountryIso(final Context context) {
        return getTelephonyManager(context).getNetworkCountryIso();
    }

    @MethodInfo(description = "A009", name = "tm_network_operator")
    private static String getTmNetworkOperator(final Context context) {
        return getTelephonyManager(context).getNetworkOperator();
    }

    @MethodInfo(description = "A010", name = "network_operator_name")
    private static String getNetworkOperatorName2(final Context context) {
        return getTelephonyManager(context).getNetworkOperatorName();
    }

    @MethodInfo(description = "A011", name = "tm_network_type")
    private static String getTmNetworkType(final Context context) {
        // The numeric network type constant is returned as decimal text rather than mapped to a
        // name.
        return String.valueOf(getTelephonyManager(context).getNetworkType());
    }

    @MethodInfo(size = 23, description = "A012", name = "tm_phone_count")
    private static String getPhoneCount2(final Context context) {
        return String.valueOf(getTelephonyManager(context).getPhoneCount());
    }

    @MethodInfo(description = "A013", name = "tm_phone_type")
    private static String getPhoneType2(final Context context) {
        return String.valueOf(getTelephonyManager(context).getPhoneType());
    }

    @MethodInfo(description = "A014", name = "tm_sim_country_iso")
    private static String getSimCountryIso2(final Context context) {
        return getTelephonyManager(context).getSimCountryIso();
    }

    @MethodInfo(description = "A015", name = "tm_sim_operator")
    private static String getSimOperator2(final Context context) {
        return getTelephonyManager(context).getSimOperator();
    }

    @MethodInfo(description = "A016", name = "tm_sim_operator_name")
    private static String getSimOperatorName2(final Context context) {
        return getTelephonyManager(context).getSimOperatorName();
    }

    @MethodInfo(description = "A017", name = "tm_sim_serial_number", format = Manifest.permission.READ_PHONE_STATE)
    private static String getSimSerialNumber2(final Context context) {
        return getTelephonyManager(context).getSimSerialNumber();
    }

    @MethodInfo(description = "A018", name = "tm_sim_state")
    private static String getSimState2(final Context context) {
        return String.valueOf(getTelephonyManager(context).getSimState());
    }

    @MethodInfo(description = "A019", name = "tm_voice_mail_alpha_tag", format = Manifest.permission.READ_PHONE_STATE)
    private static String getVoiceMailAlphaTag2(final Context context) {
        return getTelephonyManager(context).getVoiceMailAlphaTag();
    }

    @MethodInfo(description = "A020", name = "tm_voice_mail_number", format = Manifest.permission.READ_PHONE_STATE)
    private static String getVoiceMailNumber2(final Context context) {
        String voiceMailNumber = getTelephonyManager(context).getVoiceMailNumber();
        // Unlike the line number check, only null is excluded here, so an empty voicemail number
        // is still digested.
        if (voiceMailNumber != null) {
            return StringUtils.sha256HexOfString(voiceMailNumber);
        }
        return "";
    }

    @MethodInfo(description = "A021", name = "tm_has_icc_card", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean hasIccCard2(final Context context) {
        return getTelephonyManager(context).hasIccCard();
    }

    @MethodInfo(size = 23, description = "A022", name = "tm_is_hearing_aid_compatibility_supported", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isHearingAidCompatibilitySupported2(final Context context) {
        return getTelephonyManager(context).isHearingAidCompatibilitySupported();
    }

    @MethodInfo(description = "A023", name = "tm_is_network_roaming", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isNetworkRoaming2(final Context context) {
        return getTelephonyManager(context).isNetworkRoaming();
    }

    @MethodInfo(size = 21, description = "A024", name = "tm_is_sms_capable", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isSmsCapable2(final Context context) {
        return getTelephonyManager(context).isSmsCapable();
    }

    @MethodInfo(size = 23, description = "A025", name = "tm_is_tty_mode_supported", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isTtyModeSupported2(final Context context) {
        // From API 28 the TTY query goes to TelecomManager; older levels keep using
        // TelephonyManager.
        if (Build.VERSION.SDK_INT >= 28) {
            TelecomManager m = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            return m.isTtySupported();
        }
        return getTelephonyManager(context).isTtyModeSupported();
    }

    @MethodInfo(size = 22, description = "A026", name = "tm_is_voice_capable", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isVoiceCapable2(final Context context) {
        return getTelephonyManager(context).isVoiceCapable();
    }

    @MethodInfo(size = 23, description = "A027", name = "tm_is_world_phone", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.READ_PHONE_STATE)
    private static Boolean isWorldPhone2(final Context context) {
        return getTelephonyManager(context).isWorldPhone();
    }

    private static WifiManager getWifiManager(Context context) {
        // The Wi-Fi service is taken from the application context, which Android lint requires in
        // order to avoid leaking an Activity context through WifiManager on older releases.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @MethodInfo(description = "A028", name = "wifi_mac_address", format = Manifest.permission.ACCESS_WIFI_STATE)
    private static String getWifiMacAddress(final Context context) {
        // The whole connection info object is fetched just to read its MAC address field.
        WifiInfo wifiInfo = getWifiManager(context).getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    private static WifiInfo getWifiConnectionInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    @MethodInfo(description = "A029", name = "wifi_connection_info_bssid", format = Manifest.permission.ACCESS_WIFI_STATE)
    private static String getWifiBssid(final Context context) {
        return getWifiConnectionInfo(context).getBSSID();
    }

    @MethodInfo(description = "A030", name = "wifi_connection_info_ssid", format = Manifest.permission.ACCESS_WIFI_STATE)
    private static String getWifiSsid(final Context context) {
        String ssid = getWifiConnectionInfo(context).getSSID();
        // A null SSID is returned as null without digesting; any other SSID is replaced by its
        // digest.
        return ssid != null ? StringUtils.sha256HexOfString(getWifiConnectionInfo(context).getSSID()) : ssid;
    }

    @MethodInfo(description = "A031", name = "wifi_connection_info_network_id", format = Manifest.permission.ACCESS_WIFI_STATE)
    private static String getWifiNetworkId(final Context context) {
        // The numeric network id is converted to decimal text.
        return String.valueOf(getWifiConnectionInfo(context).getNetworkId());
    }

    @MethodInfo(size = 21, description = "A032", name = "wifi_is_5ghz_band_supported", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.ACCESS_WIFI_STATE)
    private static Boolean is5GHzBandSupported2(final Context context) {
        return getWifiManager(context).is5GHzBandSupported();
    }

    @MethodInfo(size = 21, description = "A033", name = "wifi_is_device_to_ap_rtt_supported", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.ACCESS_WIFI_STATE)
    private static Boolean isDeviceToApRttSupported2(final Context context) {
        return getWifiManager(context).isDeviceToApRttSupported();
    }

    @MethodInfo(size = 21, description = "A034", name = "wifi_is_enhanced_power_reporting_supported", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.ACCESS_WIFI_STATE)
    private static Boolean isEnhancedPowerReportingSupported2(final Context context) {
        return getWifiManager(context).isEnhancedPowerReportingSupported();
    }

    @MethodInfo(size = 21, description = "A035", name = "wifi_is_p2p_supported", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.ACCESS_WIFI_STATE)
    private static Boolean isP2pSupported2(final Context context) {
        return getWifiManager(context).isP2pSupported();
    }

    @MethodInfo(size = 21, description = "A036", name = "wifi_is_preferred_network_offload_supported", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.ACCESS_WIFI_STATE)
    private static Boolean isPreferredNetworkOffloadSupported2(final Context context) {
        return getWifiManager(context).isPreferredNetworkOffloadSupported();
    }

    @MethodInfo(size = 18, description = "A037", name = "wifi_is_scan_always_available", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.ACCESS_WIFI_STATE)
    private static Boolean isScanAlwaysAvailable2(final Context context) {
        return getWifiManager(context).isScanAlwaysAvailable();
    }

    @MethodInfo(size = 21, description = "A038", name = "wifi_is_tdls_supported", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.ACCESS_WIFI_STATE)
    private static Boolean isTdlsSupported2(final Context context) {
        return getWifiManager(context).isTdlsSupported();
    }

    @MethodInfo(size = 18, description = "A039", name = "bt_adapter_address", format = Manifest.permission.BLUETOOTH)
    private static String getBluetoothAdapterAddress(final Context context) {
        // Reaches the adapter through BluetoothManagerProvider, unlike getDeviceName, which uses
        // BluetoothAdapter.getDefaultAdapter.
        return BluetoothManagerProvider.getBluetoothManager(context).getAdapter().getAddress();
    }

    @MethodInfo(size = 18, description = "A040", name = "bt_bonded_devices_hash", format = Manifest.permission.BLUETOOTH)
    private static String getBondedDevicesHash(final Context context) throws JSONException {
        final JSONArray bondedDevices = new JSONArray();
        // Each bonded device becomes an object with address, name and numeric type. The digest
        // covers the serialized array, so it changes if the devices or their iteration order
        // change.
        for (BluetoothDevice device : BluetoothManagerProvider.getBluetoothManager(context).getAdapter().getBondedDevices()) {
            JSONObject entry = new JSONObject();
            entry.put("address", device.getAddress());
            // With org.json, putting a null value removes the key, so a device with no name
            // produces an object without a "name" entry.
            entry.put("name", device.getName());
            entry.put("type", String.valueOf(device.getType()));
            bondedDevices.put(entry);
        }
        // A device with no bonded devices hashes the string "[]".
        return StringUtils.sha256HexOfString(bondedDevices.toString());
    }

    @MethodInfo(size = 18, description = "A041", name = "bt_is_enabled", returnType = Attribute.ReturnType.BOOLEAN, format = Manifest.permission.BLUETOOTH)
    private static Boolean isBluetoothEnabled(final Context context) {
        return BluetoothManagerProvider.getBluetoothManager(context).getAdapter().isEnabled();
    }

    @MethodInfo(description = "A042", name = "build_board")
    private static String getBuildBoard(final Context context) {
        return Build.BOARD;
    }

    @MethodInfo(description = "A043", name = "build_bootloader")
    private static String getBuildBootloader(final Context context) {
        return Build.BOOTLOADER;
    }

    @MethodInfo(description = "A044", name = "build_brand")
    private static String getBuildBrand(final Context context) {
        return Build.BRAND;
    }

    @MethodInfo(description = "A045", name = "build_device")
    private static String getBuildDevice(final Context context) {
        return Build.DEVICE;
    }

    @MethodInfo(description = "A046", name = "build_display")
    private static String getBuildDisplay(final Context context) {
        return Build.DISPLAY;
    }

    @MethodInfo(description = "A047", name = "build_fingerprint_hash")
    private static String getBuildFingerprintHash(final Context context) {
        // The raw build fingerprint is not returned; only its digest is.
        return StringUtils.sha256HexOfString(Build.FINGERPRINT);
    }

    @MethodInfo(description = "A048", name = "build_hardware")
    private static String getBuildHardware(final Context context) {
        return Build.HARDWARE;
    }

    @MethodInfo(description = "A049", name = "build_id")
    private static String getBuildId(final Context context) {
        return Build.ID;
    }

    @MethodInfo(description = "A050", name = "build_manufacturer")
    private static String getBuildManufacturer(final Context context) {
        return Build.MANUFACTURER;
    }

    @MethodInfo(description = "A051", name = "build_product")
    private static String getBuildProduct(final Context context) {
        return Build.PRODUCT;
    }

    @MethodInfo(description = "A052", name = "build_radio")
    private static String getBuildRadio(final Context context) {
        return Build.getRadioVersion();
    }

    @MethodInfo(description = "A053", name = "build_serial", format = Manifest.permission.READ_PHONE_STATE)
    private static String getBuildSerial(final Context context) {
        // Below API 26 the static SERIAL field is read; from API 26 the getSerial method is called
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        } else {
            return Build.getSerial();
        }
    }

    @MethodInfo(size = 21, description = "A054", name = "build_supported_32_bit_abis")
    private static String getBuildSupported32BitAbis(final Context context) {
        // Joins the ABI names with commas and no spaces, for example "armeabi-v7a,armeabi". An
        // empty array gives "".
        return TextUtils.join(",", Build.SUPPORTED_32_BIT_ABIS);
    }

    @MethodInfo(size = 21, description = "A055", name = "build_supported_64_bit_abis")
    private static String getBuildSupported64BitAbis(final Context context) {
        return TextUtils.join(",", Build.SUPPORTED_64_BIT_ABIS);
    }

    @MethodInfo(description = "A056", name = "build_tags")
    private static String getBuildTags(final Context context) {
        return Build.TAGS;
    }

    @MethodInfo(description = "A057", name = "build_time")
    private static String getBuildTime(final Context context) {
        // Fixed literal rather than a value read from the device, so every device reports the same
        // string.
        return "1666363559108";
    }

    @MethodInfo(description = "A058", name = "build_type")
    private static String getBuildType(final Context context) {
        return Build.TYPE;
    }

    @MethodInfo(description = "A059", name = "build_user")
    private static String getBuildUser(final Context context) {
        return Build.USER;
    }

    @MethodInfo(description = "A060", name = "build_version_codename")
    private static String getBuildVersionCodename(final Context context) {
        return Build.VERSION.CODENAME;
    }

    @MethodInfo(description = "A061", name = "build_version_incremental")
    private static String getBuildVersionIncremental(final Context context) {
        return Build.VERSION.INCREMENTAL;
    }

    @MethodInfo(size = 23, description = "A062", name = "build_version_preview_sdk_int")
    private static String getBuildPreviewSdkInt(final Context context) {
        // Zero on release builds, as the platform defines PREVIEW_SDK_INT; the value is returned
        // as text.
        return String.valueOf(Build.VERSION.PREVIEW_SDK_INT);
    }

    @MethodInfo(description = "A063", name = "build_version_sdk")
    private static int getBuildVersionSdk(final Context context) {
        // Returns the raw int, unlike the sibling collectors, which return String or Boolean.
        return Build.VERSION.SDK_INT;
    }

    @MethodInfo(size = 23, description = "A064", name = "build_version_security_patch")
    private static String getBuildSecurityPatch(final Context context) {
        return Build.VERSION.SECURITY_PATCH;
    }

    @MethodInfo(size = 21, description = "A065", name = "is_accessibility_display_inversion_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAccessibilityDisplayInversionEnabled(final Context context) {
        // This and the other "1".equals checks return false when the setting is missing (null) or
        // holds any value other than "1". A caller cannot distinguish an unset setting from one
        // that is off.
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), "accessibility_display_inversion_enabled"));
    }

    @MethodInfo(description = "A066", name = "is_accessibility_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAccessibilityEnabled(final Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED));
    }

    @MethodInfo(size = 15, maxSdk = 26, description = "A067", name = "is_accessibility_speak_password", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAccessibilitySpeakPassword(final Context context) {
        // Read by its literal key name; the annotation limits this collector with maxSdk = 26.
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), "speak_password"));
    }

    @MethodInfo(description = "A068", name = "allowed_geolocation_origins")
    private static String getAllowedGeolocationOrigins(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "allowed_geolocation_origins");
    }

    @MethodInfo(description = "A069", name = "android_id")
    private static String getAndroidId(final Context context) {
        // Read straight from secure settings and returned unhashed, unlike several other
        // identifiers here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @MethodInfo(size = 17, description = "A070", name = "is_data_roaming_1", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isDataRoaming(final Context context) {
        // Global settings store these flags as strings too, so the same "1" comparison applies.
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DATA_ROAMING));
    }

    @MethodInfo(description = "A071", name = "default_input_method")
    private static String getDefaultInputMethod(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    @MethodInfo(size = 17, description = "A072", name = "is_device_provisioned_1", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isDeviceProvisioned(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED));
    }

    @MethodInfo(description = "A073", name = "enabled_accessibility_services")
    private static String getEnabledAccessibilityServices(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    @MethodInfo(description = "A074", name = "enabled_input_methods_hash")
    private static String getEnabledInputMethodsHash(final Context context) {
        // The comma-joined list of enabled input methods is digested as one string.
        return StringUtils.sha256HexOfString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS));
    }

    @MethodInfo(description = "A075", name = "input_method_selector_visibility")
    private static String getInputMethodSelectorVisibility(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY);
    }

    @MethodInfo(description = "A076", name = "is_install_non_market_apps_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isInstallNonMarketAppsEnabled(final Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS));
    }

    @MethodInfo(defaultValue = "0", description = "A077", name = "location_mode")
    private static Integer getLocationMode2(final Context context) throws Settings.SettingNotFoundException {
        // May throw SettingNotFoundException; the annotation supplies a defaultValue of "0".
        return LocationFinder.getLocationMode(context);
    }

    @MethodInfo(size = 21, description = "A078", name = "is_skip_first_use_hints_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isSkipFirstUseHintsEnabled(final Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.SKIP_FIRST_USE_HINTS));
    }

    @MethodInfo(maxSdk = 23, description = "A079", name = "sys_prop_setting_version")
    private static String getSysPropSettingVersion(final Context context) {
        // Read by a literal key; the annotation restricts this collector with maxSdk = 23.
        return Settings.Secure.getString(context.getContentResolver(), "sys.settings_system_version");
    }

    @MethodInfo(description = "A080", name = "tts_default_pitch")
    private static String getTtsDefaultPitch(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_PITCH);
    }

    @MethodInfo(description = "A081", name = "tts_default_rate")
    private static String getTtsDefaultRate(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_RATE);
    }

    @MethodInfo(description = "A082", name = "tts_default_synth")
    private static String getTtsDefaultSynth(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH);
    }

    @MethodInfo(description = "A083", name = "tts_enabled_plugins")
    private static String getTtsEnabledPlugins(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_ENABLED_PLUGINS);
    }

    @MethodInfo(size = 17, description = "A084", name = "is_adb_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAdbEnabled(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.ADB_ENABLED));
    }

    @MethodInfo(size = 17, description = "A085", name = "airplane_mode_radios")
    private static String getAirplaneModeRadios(final Context context) {
        // Returned as the raw comma-separated list the global setting stores, not parsed.
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_RADIOS);
    }

    @MethodInfo(size = 17, description = "A086", name = "is_always_finish_activities", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAlwaysFinishActivities(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES));
    }

    @MethodInfo(size = 17, description = "A087", name = "animator_duration_scale")
    private static String getAnimatorDurationScale(final Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
    }

    @MethodInfo(size = 17, description = "A088", name = "is_auto_time_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAutoTimeEnabled(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME));
    }

    @MethodInfo(size = 17, description = "A089", name = "is_auto_time_zone_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAutoTimeZoneEnabled(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE));
    }

    @MethodInfo(size = 17, description = "A090", name = "is_development_settings_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isDevelopmentSettingsEnabled(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED));
    }

    @MethodInfo(size = 17, description = "A091", name = "http_proxy")
    private static String getHttpProxy(final Context context) {
        // The proxy setting is returned as stored, typically host:port text, or null when unset.
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.HTTP_PROXY);
    }

    @MethodInfo(size = 17, description = "A092", name = "network_preference")
    private static String getNetworkPreference(final Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.NETWORK_PREFERENCE);
    }

    @MethodInfo(size = 17, description = "A093", name = "stay_on_while_plugged_in")
    private static String getStayOnWhilePluggedIn(final Context context) {
        // Raw stored value, which the platform keeps as a numeric bitmask in text form.
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.STAY_ON_WHILE_PLUGGED_IN);
    }

    @MethodInfo(size = 17, description = "A094", name = "transition_animation_scale")
    private static String getTransitionAnimationScale(final Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE);
    }

    @MethodInfo(size = 17, description = "A095", name = "is_usb_mass_storage_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isUsbMassStorageEnabled(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.USB_MASS_STORAGE_ENABLED));
    }

    @MethodInfo(size = 17, description = "A096", name = "use_google_mail")
    private static String getUseGoogleMail(final Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.USE_GOOGLE_MAIL);
    }

    @MethodInfo(size = 17, description = "A097", name = "is_wait_for_debugger", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isWaitForDebugger(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.WAIT_FOR_DEBUGGER));
    }

    @MethodInfo(size = 17, description = "A098", name = "is_wifi_networks_available_notification_on", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isWifiNetworksAvailableNotificationOn(final Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON));
    }

    @MethodInfo(description = "A099", name = "is_accelerometer_rotation_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isAccelerometerRotationEnabled(final Context context) {
        // Read by its literal key from system settings; a missing value yields false.
        return "1".equals(Settings.System.getString(context.getContentResolver(), "accelerometer_rotation"));
    }

    @MethodInfo(description = "A100", name = "bluetooth_discoverability")
    private static String getBluetoothDiscoverability(final Context context) {
        // Returned as the raw stored text; null means the setting is absent.
        return Settings.System.getString(context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY);
    }

    @MethodInfo(description = "A101", name = "bluetooth_discoverability_timeout")
    private static String getBluetoothDiscoverabilityTimeout(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT);
    }

    @MethodInfo(description = "A102", name = "date_format")
    private static String getDateFormat(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
    }

    @MethodInfo(size = 23, description = "A103", name = "dtmf_tone_type_when_dialing")
    private static String getDtmfToneTypeWhenDialing(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.DTMF_TONE_TYPE_WHEN_DIALING);
    }

    @MethodInfo(description = "A104", name = "is_dtmf_tone_when_dialing_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isDtmfToneWhenDialingEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING));
    }

    @MethodInfo(description = "A105", name = "end_button_behavior")
    private static String getEndButtonBehavior(final Context context) {
        return Settings.System.getString(context.getContentResolver(), "end_button_behavior");
    }

    @MethodInfo(description = "A106", name = "font_scale")
    private static String getFontScale(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.FONT_SCALE);
    }

    @MethodInfo(description = "A107", name = "is_haptic_feedback_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isHapticFeedbackEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED));
    }

    @MethodInfo(description = "A108", name = "mode_ringer_streams_affected")
    private static String getModeRingerStreamsAffected(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED);
    }

    @MethodInfo(description = "A109", name = "notification_sound")
    private static String getNotificationSound(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
    }

    @MethodInfo(description = "A110", name = "mute_streams_affected")
    private static String getMuteStreamsAffected(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.MUTE_STREAMS_AFFECTED);
    }

    @MethodInfo(description = "A111", name = "ringtone")
    private static String getRingtone(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE);
    }

    @MethodInfo(description = "A112", name = "screen_brightness")
    private static String getScreenBrightness(final Context context) {
        // Raw brightness level as stored text, not normalized to any range.
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    @MethodInfo(description = "A113", name = "screen_brightness_mode")
    private static String getScreenBrightnessMode(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    @MethodInfo(description = "A114", name = "screen_off_timeout")
    private static String getScreenOffTimeout(final Context context) {
        // Timeout in milliseconds as stored text.
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    }

    @MethodInfo(description = "A115", name = "is_sound_effects_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isSoundEffectsEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED));
    }

    @MethodInfo(description = "A116", name = "is_text_auto_caps_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isTextAutoCapsEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_CAPS));
    }

    @MethodInfo(description = "A117", name = "is_text_auto_punctuate_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isTextAutoPunctuateEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_PUNCTUATE));
    }

    @MethodInfo(description = "A118", name = "is_text_auto_replace_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isTextAutoReplaceEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_REPLACE));
    }

    @MethodInfo(description = "A119", name = "is_text_show_password_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isTextShowPasswordEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_SHOW_PASSWORD));
    }

    @MethodInfo(description = "A120", name = "time_12_24")
    private static String getTime12_24(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
    }

    @MethodInfo(description = "A121", name = "user_rotation")
    private static String getUserRotation(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.USER_ROTATION);
    }

    @MethodInfo(description = "A122", name = "vibrate_on")
    private static String getVibrateOn(final Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.VIBRATE_ON);
    }

    @MethodInfo(size = 23, description = "A123", name = "is_vibrate_when_ringing_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isVibrateWhenRingingEnabled(final Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING));
    }

    @MethodInfo(description = "A124", name = "is_safe_mode_enabled", returnType = Attribute.ReturnType.BOOLEAN)
    private static Boolean isSafeModeEnabled(final Context context) {
        // Reports whether the device booted in safe mode, as the package manager sees it.
        return context.getPackageManager().isSafeMode();
    }

    /**
     * Builds a JSON array with one {"package": name} object per installed package, in the order
     * the package manager lists them.
     */
    private static String getInstalledPackagesJson(final Context context) {
        JSONArray packageList = new JSONArray();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i).packageName;
            JSONObject entry = new JSONObject();
            try {
                entry.put("package", packageName);
                packageList.put(entry);
            } catch (JSONException e) {
                // If any entry fails to serialize, the whole list is replaced by "[]" instead of
                // returning a partial list.
                return "[]";
            }
        }
        return packageList.toString();
    }

    @MethodInfo(description = "A125", name = "apk_list_hash")
    private static String getApkListHash(final Context context) {
        // Only the digest of the JSON list leaves this method, so any installed, removed or
        // reordered package changes the value.
        return StringUtils.sha256HexOfString(getInstalledPackagesJson(context));
    }

    @MethodInfo(description = "A126", name = "installer_package_name")
    private static String getInstallerPackageName2(final Context context) {
        // Asks which package installed the host app itself, using the context's own package name.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    private static String getSystemFeaturesJson(Context context) throws JSONException {
        final JSONArray features = new JSONArray();
        for (FeatureInfo feature : context.getPackageManager().getSystemAvailableFeatures()) {
            JSONObject entry = new JSONObject();
            // org.json drops keys whose value is null. Feature entries that describe only an
            // OpenGL ES version have a null name, so their object carries just flags and
            // reqGlEsVersion.
            entry.put("name", feature.name);
            entry.put("flags", feature.flags);
            entry.put("reqGlEsVersion", feature.reqGlEsVersion);
            features.put(entry);
        }
        return features.toString();
    }

    @MethodInfo(description = "A127", name = "system_available_features_hash")
    private static String getSystemAvailableFeaturesHash(final Context context) throws JSONException {
        // The serialized feature list is digested, so a device with the same features in the same
        // order yields the same value.
        return StringUtils.sha256HexOfString(getSystemFeaturesJson(context));
    }

    @MethodInfo(description = "A128", name = "system_shared_library_names_hash")
    private static String getSystemSharedLibraryNamesHash(final Context context) {
        // Library names are wrapped in a JSON array so that the digest covers quoting and
        // separators as well as the names themselves.
        JSONArray jsonArray = new JSONArray(Arrays.asList(context.getPackageManager().getSystemSharedLibraryNames()));
        return StringUtils.sha256HexOfString(jsonArray.toString());
    }

    @MethodInfo(description = "A129", name = "external_storage_state")
    private static String getExternalStorageState(final Context context) {
        // Returns the platform's state string for primary external storage, such as "mounted".
        return Environment.getExternalStorageState();
    }

    @MethodInfo(description = "A130", name = "available_locales_hash")
    private static String getAvailableLocalesHash(final Context context) {
        final JSONArray locales = new JSONArray();
        final Locale[] localeArray = Locale.getAvailableLocales();
        for (Locale locale : localeArray) {
            // Locale.toString gives underscore forms such as "en_US", not the BCP 47 tags produced
            // by formatLocale.
            locales.put(locale.toString());
        }
        return StringUtils.sha256HexOfString(locales.toString());
    }

    @MethodInfo(description = "A131", name = "display_density")
    private static String getDisplayDensity(final Context context) {
        // The float is formatted by StringUtils.formatFloat rather than String.valueOf.
        return StringUtils.formatFloat(getDisplayMetrics(context).density);
    }

    @MethodInfo(description = "A132", name = "display_density_dpi")
    private static String getDisplayDensityDpi(final Context context) {
        return String.valueOf(getDisplayMetrics(context).densityDpi);
    }

    @MethodInfo(description = "A133", name = "display_scaled_density")
    private synchronized static String getDisplayScaledDensity(final Context context) {
        return StringUtils.formatFloat(getDisplayMetrics(context).scaledDensity);
    }

    @MethodInfo(description = "A134", name = "display_xdpi")
    private static String getDisplayXdpi(final Context context) {
        return StringUtils.formatFloat(getDisplayMetrics(context).xdpi);
    }

    @MethodInfo(description = "A135", name = "display_ydpi")
    private static String getDisplayYdpi(final Context context) {
        return StringUtils.formatFloat(getDisplayMetrics(context).ydpi);
    }

    @MethodInfo(size = 18, description = "A136", name = "total_bytes")
    private static String getTotalBytes2(final Context context) {
        final File f = Environment.getRootDirectory();
        final StatFs statFs = new StatFs(f.getName());
        // The total size reported by StatFs for the path built above, as decimal text.
        return String.valueOf(statFs.getTotalBytes());
    }

    @MethodInfo(description = "SW01", name = "rooted")
    private static Boolean isRooted(final Context context) {
        // A new detector is created for each call, so no root check result is cached here.
        final RootDetector rootDetector = new RootDetector();
        return rootDetector.isRooted();
    }

    @MethodInfo(description = "SW02", name = "tampered")
    private static Boolean isTampered(final Context context) {
        final TamperingDetector tamperingDetector = new TamperingDetector();
        // The tampering check receives the context, unlike the root check.
        return tamperingDetector.checkTampering(context);
    }

    @MethodInfo(description = "SW03", name = "is_emulator")
    private static Boolean isEmulator(final Context context) {
        // Reads a static field of EmulatorDetector instead of running a check on each call.
        return EmulatorDetector.isEmulator;
    }

    @MethodInfo(description = "SW04", name = "debugger")
    private static Boolean isDebuggerConnected(final Context context) {
        // True only while a debugger is attached at the moment of the call.
        return Debug.isDebuggerConnected();
    }

    @MethodInfo(description = "SW05", name = "invalid_os")
    private static Boolean isInvalidOs(final Context context) {
        // Any SDK level below 19 counts as an invalid OS; API 19 and above return false.
        return Build.VERSION.SDK_INT < 19;
    }
}
