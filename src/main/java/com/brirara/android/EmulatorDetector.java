package com.brirara.android;

import android.os.Build;

/**
 * Whether the app runs on an emulator, judged once from the build properties.
 */
final class EmulatorDetector {

    /**
     * Evaluated once, when the class loads. Any one match marks an emulator, so a device whose
     * build values match is taken for one.
     */
    static final boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.contains("emulator")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu");

    private EmulatorDetector() {
    }
}
