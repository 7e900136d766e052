/*
 * Gson type token for a String-to-Object map, used when ThreeDsMessageFieldDeserializer reads a
 * field's data object. It keeps a reference to the deserializer that created it.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DataMapTypeToken extends TypeToken<Map<String, Object>> {

    final ThreeDsMessageField.ThreeDsMessageFieldDeserializer deserializer;

    DataMapTypeToken(ThreeDsMessageField.ThreeDsMessageFieldDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
