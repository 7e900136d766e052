/*
 * Gson type token for LabelStyle, so a copied LabelStyle keeps its subclass.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;
import com.brirara.android.style.LabelStyle;

class LabelCustomizationTypeToken extends TypeToken<LabelStyle> {}
