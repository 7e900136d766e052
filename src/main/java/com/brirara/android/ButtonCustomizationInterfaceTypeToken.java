/*
 * Gson type token for ButtonCustomization, used by UiCustomizationCopier's round trip.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import org.emvco.threeds.core.ui.ButtonCustomization;

class ButtonCustomizationInterfaceTypeToken extends TypeToken<ButtonCustomization> {}
