package com.brirara.android;

/**
 * The local biometric authentication part of the SCA device info; it carries nothing yet.
 */
class LocalBioAuth {
}
