/*
 * Models one message field: a name, an id, a criticality flag and a data map. It comes with a Gson
 * deserializer that reads each member only when its JSON type matches. A member that is missing or
 * has the wrong type stays null, and isIncomplete then reports the field as incomplete. The
 * FormatValidation annotations declare the length and type limits for each member.
 */
package com.brirara.android;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Map;

final class ThreeDsMessageField {

    @FormatValidation(maxLength = 64, minLength = 1)
    @SerializedName("name")
    private String name;

    @FormatValidation(maxLength = 64, minLength = 1)
    @SerializedName("id")
    private String id;

    /**
     * The length range of 4 to 5 fits the text forms "true" (4 characters) and "false" (5
     * characters).
     */
    @FormatValidation(maxLength = 5, minLength = 4, type = ResponseFieldType.BOOLEAN)
    @SerializedName("criticalityIndicator")
    private Boolean criticalityIndicator;

    // This is special field
    // It also require special deserializer
    @FormatValidation(maxLength = 8059, minLength = 1, type = ResponseFieldType.OBJECT)
    @SerializedName("data")
    private Map<String, Object> data;

    public void setCriticalityIndicator(Boolean criticalityIndicator) {
        this.criticalityIndicator = criticalityIndicator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Returns true when name or id is null or empty, the indicator is absent, or data is null or
     * has no entries. An indicator of false still counts as present.
     */
    boolean isIncomplete() {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(id) ||
                (criticalityIndicator == null) || (data == null) || (data.isEmpty());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getCriticalityIndicator() {
        return criticalityIndicator;
    }

    /**
     * Reads each member by hand, checking its JSON type. A member of the wrong type, such as a
     * numeric id or a string criticalityIndicator, is left null rather than converted.
     */
    static class ThreeDsMessageFieldDeserializer implements JsonDeserializer<ThreeDsMessageField> {

        @Override
        public ThreeDsMessageField deserialize(JsonElement json, Type type,
                                               JsonDeserializationContext context) {
            ThreeDsMessageField messageField = new ThreeDsMessageField();

            // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
            // object, so a top-level array or primitive fails the whole parse.
            JsonObject jsonObject = json.getAsJsonObject();

            JsonElement element = jsonObject.get("name");
            if ((element != null) && (element.isJsonPrimitive()) &&
                    (element.getAsJsonPrimitive().isString())) {
                messageField.name = element.getAsString();
            }

            element = jsonObject.get("id");
            if ((element != null) && (element.isJsonPrimitive()) &&
                    (element.getAsJsonPrimitive().isString())) {
                messageField.id = element.getAsString();
            }

            element = jsonObject.get("criticalityIndicator");
            if ((element != null) && (element.isJsonPrimitive()) &&
                    (element.getAsJsonPrimitive().isBoolean())) {
                messageField.criticalityIndicator = element.getAsBoolean();
            }

            element = jsonObject.get("data");
            if ((element != null) && (element.isJsonObject())) {
                // The nested object goes back through the Gson context, so any adapter registered
                // for Map<String, Object> applies here. A data value that is an array or a
                // primitive is ignored, and data stays null.
                messageField.data = context.deserialize(
                        element, new DataMapTypeToken(this).getType());
            }

            return messageField;
        }
    }
}
