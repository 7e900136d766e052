/*
 * Detects changes to this package's code by fingerprinting its class structure. The classes are
 * found in the dex files, with version-dependent and unloadable ones removed. All method and field
 * names are gathered as "Class.member" strings, and each list is sorted. The sorted lists are
 * hashed with SHA-256. The first hex digest is saved in preferences, and later runs report
 * tampering when the digest differs. Any failure during the check is reported as tampered.
 */
package com.brirara.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TamperingDetector
{
    private static final String TAG = "cg";

    private String concatenate(List<String> input) {
        StringBuilder builder = new StringBuilder();
        for (String entry : input) {
            builder.append(entry);
        }
        return builder.toString();
    }

    /**
     * Collects the names to drop into a separate set before removing them, so the set being
     * iterated is not modified during the loop.
     */
    private void removeUnloadable(Set<String> classNames, ClassLoader classLoader) {
        Set<String> unloadable = new HashSet<>();
        for (String entry : classNames) {
            try {
                classLoader.loadClass(entry);
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "Removed from tampering detection: " + entry);
                unloadable.add(entry);
            }
        }

        classNames.removeAll(unloadable);
    }

    private byte[] sha256(String input) throws NoSuchAlgorithmException  {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.reset();
        return md.digest(input.getBytes());
    }

    private List<String> collectMethods(Set<String> classNames, ClassLoader loader) throws ClassNotFoundException
    {
        List<String> result = new ArrayList<String>();

        for (String className : classNames) {
            Class<?> clazz = loader.loadClass(className);

            for (Method method : clazz.getDeclaredMethods()) {
                // Names starting with access$ are skipped, and so are field names containing
                // this$. Overloaded methods add the same name once per overload.
                if (!method.getName().startsWith("access$")) {
                    result.add(String.format("%s.%s", clazz.getName(), method.getName()));
                }
            }
        }

        return result;
    }

    private List<String> collectFields(Set<String> classNames, ClassLoader loader)
        throws ClassNotFoundException
    {
        List<String> result = new ArrayList<>();

        for (String className : classNames) {
            Class<?> clazz = loader.loadClass(className);

            // Resource classes, whose names contain ".R$", contribute no fields to the
            // fingerprint.
            if (!clazz.getName().contains(".R$")) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (!field.getName().contains("this$")) {
                        result.add(String.format("%s.%s", clazz.getName(), field.getName()));
                    }
                }
            }
        }

        return result;
    }

    boolean checkTampering(Context context)
    {
        try {
            DexClassFinder finder = new DexClassFinder();
            Set<String> classNames = finder.findClassNames(context, getClass().getPackage().getName());

            // Which classes are excluded depends on the API level. Above KITKAT_WATCH,
            // ChallengeWebViewClient3 is dropped. Below JELLY_BEAN_MR2, ChallengeWebViewClient2
            // and BluetoothManagerProvider are dropped. Levels in between drop only
            // ChallengeWebViewClient2.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                classNames.remove(ChallengeWebViewClient3.class.getCanonicalName());
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                classNames.remove(ChallengeWebViewClient2.class.getCanonicalName());
                classNames.remove(BluetoothManagerProvider.class.getCanonicalName());
            } else {
                classNames.remove(ChallengeWebViewClient2.class.getCanonicalName());
            }

            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

            // This must run before the collect steps. Those steps call loadClass again, and a
            // ClassNotFoundException there would fall into the catch below and report tampering.
            removeUnloadable(classNames, classLoader);

            List<String> methods = collectMethods(classNames, classLoader);
            // Reflection returns members in no fixed order, so each list is sorted to keep the
            // digest stable between runs. Methods are concatenated before fields.
            Collections.sort(methods);

            List<String> fields = collectFields(classNames, classLoader);
            Collections.sort(fields);

            byte[] signature = sha256(concatenate(methods) + concatenate(fields));
            String encodedSignature = StringUtils.toHex(signature);

            SharedPreferences preferences = UsdkUtils.getPreferences(context);
            String storedValue = preferences.getString("tamperingDetectionResult", null);

            // The first run stores the signature as the reference for later checks
            if (storedValue == null) {
                preferences.edit().putString("tamperingDetectionResult", encodedSignature).apply();

                return false;
            }

            // Reports tampering when the digest no longer matches the one saved on the first run.
            return !encodedSignature.equals(storedValue);
        } catch (Exception e) {
            Log.e(TAG, "Can not make tampering checks. In this case tampered status considered as 'tampered'", e);

            return true;
        }
    }
}
