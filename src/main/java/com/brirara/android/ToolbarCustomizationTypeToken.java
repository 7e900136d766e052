/*
 * Gson type token for ToolbarCustomization, used when copying toolbar settings.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import org.emvco.threeds.core.ui.ToolbarCustomization;

class ToolbarCustomizationTypeToken extends TypeToken<ToolbarCustomization> {}
