/*
 * Gson type token for ButtonStyle, so a copied ButtonStyle keeps its subclass.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;
import com.brirara.android.style.ButtonStyle;

class ButtonCustomizationTypeToken extends TypeToken<ButtonStyle> {}
