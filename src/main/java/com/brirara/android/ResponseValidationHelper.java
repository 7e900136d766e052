/*
 * Checks a JSON response against a model class. It finds keys that repeat in the top-level object
 * and inside each object of a "messageExtension" array, and it records required elements whose
 * values are empty. It also checks each field annotated with FormatValidation by JSON type, regex
 * pattern and length. Fields come from reflection over the whole class hierarchy, and each field's
 * JSON key is read from its SerializedName annotation, so every FormatValidation field must also
 * carry SerializedName. Names of empty required elements build up in one set that lives as long as
 * the helper instance.
 */
package com.brirara.android;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ResponseValidationHelper {

    /**
     * Filled only by checkPresenceRequiredElement and not cleared here, so it grows across calls
     * on the same instance; the getter returns this same live set.
     */
    private Set<String> invalidElementsNames = new HashSet<>();

    ResponseValidationHelper() {
    }

    /**
     * A fresh adapter is built per call, so each call starts with an empty set. Gson's parse
     * result is discarded and only the names the adapter saw twice are returned. Malformed JSON
     * makes fromJson throw before anything is returned.
     */
    Set<String> checkForDuplicates(String data) {
        Type mapType = new MapTypeToken(this).getType();
        DuplicateKeysAdapter duplicatesAdapter = new DuplicateKeysAdapter();
        new GsonBuilder().registerTypeAdapter(mapType, duplicatesAdapter).create().fromJson(data, mapType);
        return duplicatesAdapter.duplicateNames;
    }

    void checkPresenceRequiredElement(String elementName, String value) {
        // TextUtils.isEmpty treats both null and "" as missing, while a blank " " counts as
        // present.
        if (TextUtils.isEmpty(value)) {
            invalidElementsNames.add(elementName);
        }
    }

    List<Field> getAllFields(Class<?> type) {
        // The result holds the fields of the class and of every superclass, superclass fields
        // first, including private and static ones.
        return getAllFields(type, new ArrayList<Field>());
    }

    Set<String> getInvalidElementsNames() {
        return invalidElementsNames;
    }

    boolean isValidFieldLength(int fieldLength, int minSizeFormatValidator, int maxSizeFormatValidator) {
        // Both bounds are inclusive: with min 5 and max 10, lengths 5 and 10 pass and 11 fails.
        return (fieldLength >= minSizeFormatValidator) && (fieldLength <= maxSizeFormatValidator);
    }

    boolean isValidFieldLength(JsonElement fieldValue, FormatValidation formatAnnotation) {
        String value = getFieldValueAsString(fieldValue);
        // Symbols count characters; any other unit counts bytes in the default charset, which is
        // UTF-8 on Android, so "é" is 1 symbol but 2 bytes. Arrays and objects are measured by
        // their JSON text.
        int fieldLength = (formatAnnotation.unit() == FormatValidation.Units.symbols) ? value.length() : value.getBytes().length;
        return isValidFieldLength(fieldLength, formatAnnotation.minLength(), formatAnnotation.maxLength());
    }

    /**
     * Only the annotated field whose key equals fieldName is checked. The checks run in order:
     * blank-optional, type, pattern, length, and the first failure returns false. It returns true
     * when no annotated field matches or when the key is absent from the response.
     */
    boolean isValidFormattedField(Class modelClass, String fieldName, JsonObject responseRoot) {
        List<Field> allFields = getAllFields(modelClass);
        for (Field field : allFields) {
            field.setAccessible(true);
            FormatValidation formatAnnotation = field.getAnnotation(FormatValidation.class);
            if (formatAnnotation == null) {
                continue;
            }
            String key = field.getAnnotation(SerializedName.class).value();
            if (key.equals(fieldName)) {
                // An optional or conditional key that is present but JSON null is rejected here
                // rather than skipped.
                if ((formatAnnotation.inclusionType() == FormatValidation.InclusionType.OPTIONAL || formatAnnotation.inclusionType() == FormatValidation.InclusionType.CONDITIONAL) &&
                        isOptionalFieldBlank(responseRoot, key)) {
                    return false;
                }
                JsonElement targetElement = responseRoot.get(key);
                // An absent key skips every check and so passes.
                if (targetElement != null) {
                    if (!isValidFieldType(targetElement, formatAnnotation)) {
                        return false;
                    }
                    if (!isValidRegexp(targetElement, formatAnnotation)) {
                        return false;
                    }
                    if (!isValidFieldLength(targetElement, formatAnnotation)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Unlike isValidFormattedField, this scans every annotated field and collects every failing
     * key instead of stopping at the first. It checks type and length but not the regex pattern.
     * Example: an optional STRING field sent as JSON null is present, fails the type check and
     * adds its key. A required field sent as "" is not checked and adds nothing.
     */
    Set<String> validationReasonsByFormatAnnotation(Class<?> modelClass, JsonObject responseRoot) {
        Set<String> reasons = new HashSet<>();
        List<Field> allFields = getAllFields(modelClass);
        for (Field field : allFields) {
            field.setAccessible(true);
            FormatValidation formatAnnotation = field.getAnnotation(FormatValidation.class);
            if (formatAnnotation == null) {
                continue;
            }
            String key = field.getAnnotation(SerializedName.class).value();
            JsonElement targetElement = responseRoot.get(key);
            if (isValidForCheckOptionalField(formatAnnotation, targetElement) ||
                    isValidForCheckRequiredField(formatAnnotation, targetElement)) {
                if (!isValidFieldType(targetElement, formatAnnotation) || !isValidFieldLength(targetElement, formatAnnotation)) {
                    reasons.add(key);
                }
            }
        }
        return reasons;
    }

    private List<Field> getAllFields(Class<?> clazz, List<Field> allFields) {
        // The recursion reaches the top of the hierarchy first, so one shared list is filled from
        // the root class downward.
        Class<?> superClazz = clazz.getSuperclass();
        if (superClazz != null) {
            getAllFields(superClazz, allFields);
        }
        allFields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        return allFields;
    }

    private String getFieldValueAsString(JsonElement valueElement) {
        // String primitives give their raw text without quotes. Arrays, objects and JSON null give
        // JSON text, e.g. [1,2] becomes "[1,2]" and null becomes "null".
        return valueElement.isJsonPrimitive() ? valueElement.getAsString() : valueElement.toString();
    }

    private boolean isOptionalFieldBlank(JsonObject responseRoot, String key) {
        return responseRoot.has(key) &&
                (responseRoot.get(key).isJsonNull() || TextUtils.isEmpty(responseRoot.get(key).toString()));
    }

    private boolean isUUID(String targetElement) {
        try {
            // The round trip demands the canonical lower-case form: UUID.fromString accepts
            // upper-case hex, but toString prints lower-case, so an upper-case value fails.
            // Unparsable input throws and is turned into false.
            return UUID.fromString(targetElement).toString().equals(targetElement);
        } catch (Exception ex) {
            return false;
        }
    }

    private boolean isValidFieldType(JsonElement targetElement, FormatValidation formatAnnotation) {
        // A UUID must first be a JSON string and then pass isUUID. COMPLEX accepts any element,
        // and a type not handled here returns false.
        if (formatAnnotation.type() == ResponseFieldType.STRING || formatAnnotation.type() == ResponseFieldType.UUID) {
            return targetElement.isJsonPrimitive() && targetElement.getAsJsonPrimitive().isString() &&
                    (formatAnnotation.type() != ResponseFieldType.UUID || isUUID(targetElement.getAsString()));
        } else if (formatAnnotation.type() == ResponseFieldType.NUMBER) {
            return targetElement.isJsonPrimitive() && targetElement.getAsJsonPrimitive().isNumber();
        } else if (formatAnnotation.type() == ResponseFieldType.BOOLEAN) {
            return targetElement.isJsonPrimitive() && targetElement.getAsJsonPrimitive().isBoolean();
        } else if (formatAnnotation.type() == ResponseFieldType.ARRAY) {
            return targetElement.isJsonArray();
        } else if (formatAnnotation.type() == ResponseFieldType.OBJECT) {
            return targetElement.isJsonObject();
        } else if (formatAnnotation.type() == ResponseFieldType.COMPLEX) {
            return true;
        }
        return false;
    }

    private boolean isValidForCheckOptionalField(FormatValidation formatAnnotation, JsonElement targetElement) {
        return formatAnnotation.inclusionType() != FormatValidation.InclusionType.REQUIRED && targetElement != null;
    }

    private boolean isValidForCheckRequiredField(FormatValidation formatAnnotation, JsonElement targetElement) {
        // A required element counts as present only when it is non-null and its text is non-empty.
        // A string primitive is judged by its raw value, so "" fails; other elements are judged by
        // their JSON text.
        return formatAnnotation.inclusionType() == FormatValidation.InclusionType.REQUIRED && targetElement != null
                && !TextUtils.isEmpty(targetElement.isJsonPrimitive() && targetElement.getAsJsonPrimitive().isString() ?
                targetElement.getAsString() : targetElement.toString());
    }

    private boolean isValidRegexp(JsonElement targetElement, FormatValidation formatAnnotation) {
        String regexp = formatAnnotation.pattern();
        // An empty pattern turns the check off. Otherwise String.matches must match the whole
        // value, not just a substring.
        if (regexp.equals("")) {
            return true;
        }
        return getFieldValueAsString(targetElement).matches(regexp);
    }

    /**
     * Reads only key names and skips every value, mapping each seen key to "". It is used only as
     * the Gson adapter in checkForDuplicates.
     */
    private class DuplicateKeysAdapter extends TypeAdapter<Object> {

        Set<String> duplicateNames = new HashSet<>();

        public DuplicateKeysAdapter() {
        }

        private void recordKey(Map<String, Object> output, String key) {
            // A key counts as a duplicate from its second occurrence in the same map. Each
            // extension object gets its own map, so one key in two different extension objects is
            // not a duplicate.
            if (output.containsKey(key)) {
                duplicateNames.add(key);
            }
            output.put(key, "");
        }

        /**
         * Scans one object level, and nested values are skipped uninspected except under
         * "messageExtension". There each array element's own names are checked for repeats.
         */
        public Map<String, Object> readKeys(JsonReader in) throws IOException {
            Map<String, Object> output = new HashMap<>();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                recordKey(output, key);
                if (key.equals("messageExtension")) {
                    try {
                        // If messageExtension is not an array, beginArray throws
                        // IllegalStateException without consuming the value. The catch then falls
                        // through to skipValue, which skips it.
                        in.beginArray();
                        while (in.hasNext()) {
                            Map<String, Object> extensionKeys = new HashMap<>();
                            in.beginObject();
                            while (in.hasNext()) {
                                String fieldName = in.nextName();
                                recordKey(extensionKeys, fieldName);
                                in.skipValue();
                            }
                            in.endObject();
                        }
                        in.endArray();
                        // The array has already been consumed here, so skipValue must be bypassed.
                        continue;
                    } catch (IllegalStateException ex) {
                    }
                }
                in.skipValue();
            }
            in.endObject();
            return output;
        }

        public void writeKeys(JsonWriter out, Map<String, Object> value) {
        }

        @Override
        public Object read(JsonReader reader) throws IOException {
            return readKeys(reader);
        }

        @Override
        public void write(JsonWriter out, Object value) {
            writeKeys(out, (Map<String, Object>) value);
        }
    }
}
