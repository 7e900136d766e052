/*
 * Gson type token for LabelCustomization, used by UiCustomizationCopier's round trip.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import org.emvco.threeds.core.ui.LabelCustomization;

class LabelCustomizationInterfaceTypeToken extends TypeToken<LabelCustomization> {}
