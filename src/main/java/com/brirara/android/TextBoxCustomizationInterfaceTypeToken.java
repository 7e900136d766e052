/*
 * Gson type token for TextBoxCustomization, used by UiCustomizationCopier's round trip.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import org.emvco.threeds.core.ui.TextBoxCustomization;

class TextBoxCustomizationInterfaceTypeToken extends TypeToken<TextBoxCustomization> {}
