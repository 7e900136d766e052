/*
 * Gson type token for TextBoxStyle, so a copied TextBoxStyle keeps its subclass.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;
import com.brirara.android.style.TextBoxStyle;

class TextBoxCustomizationTypeToken extends TypeToken<TextBoxStyle> {}
