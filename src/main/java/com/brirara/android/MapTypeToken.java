/*
 * Captures the generic type Map<String, Object> for Gson through TypeToken subclassing, and keeps
 * a ResponseValidationHelper reference.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>>
{
    final ResponseValidationHelper validationHelper;

    MapTypeToken(ResponseValidationHelper validationHelper)
    {
        this.validationHelper = validationHelper;
    }
}
