/*
 * Parses and validates a protocol error message. The deserializer reads the string fields with
 * Gson and then resolves errorMessageType and errorComponent to enums. validate runs the base
 * checks, then presence of the required fields, then the annotated formats plus enum resolution,
 * then agreement of any given transaction IDs with the session. Each stage returns at its first
 * failing category, with a ValidationResult naming the offending elements or error.
 */
package com.brirara.android;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Error message. It contains information about an error that occurred during communication
 */
final class ErrorMessage extends ResponseMessage {

    /**
     * The three transaction IDs are conditional 36-character UUIDs, compared with the session only
     * when non-empty.
     */
    @SerializedName("acsTransID") @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String acsTransactionId;
    @SerializedName("sdkTransID") @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String sdkTransactionId;
    @SerializedName("threeDSServerTransID") @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String threeDsServerTransactionId;

    @SerializedName("errorCode") @FormatValidation(maxLength = 3, minLength = 3, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String errorCode;

    @SerializedName("errorComponent") @FormatValidation(maxLength = 1, minLength = 1, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String errorComponentName;
    /**
     * transient keeps Gson from filling the enum; ErrorMessageDeserializer sets it from the raw
     * JSON after parsing.
     */
    transient ErrorComponent errorComponent;

    @SerializedName("errorDescription") @FormatValidation(maxLength = 2048, minLength = 1, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String errorDescription;

    @SerializedName("errorDetail") @FormatValidation(maxLength = 2048, minLength = 1, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String errorDetail;

    @SerializedName("errorMessageType") @FormatValidation(maxLength = 4, minLength = 4, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String errorMessageTypeName;
    transient MessageType errorMessageType;

    /**
     * Presence is checked before format, so a missing errorCode is reported as
     * REQUIRED_ELEMENT_MISSING rather than as a length failure; all four names are checked first,
     * so the result lists every missing one.
     */
    private ValidationResult validateElements(Context context, ThreeDsSessionData sessionData) {

        // Required elements validation
        validator.checkPresenceRequiredElement("errorCode", errorCode);
        validator.checkPresenceRequiredElement("errorDescription", errorDescription);
        validator.checkPresenceRequiredElement("errorDetail", errorDetail);
        validator.checkPresenceRequiredElement("errorComponent", errorComponentName);

        Set<String> invalid = validator.getInvalidElementsNames();
        if (!invalid.isEmpty())
            return new ValidationResult(Error.REQUIRED_ELEMENT_MISSING, invalid);

        // Format validation
        ValidationResult formatValidation = validateFormat();
        if (!formatValidation.isValid())
            return formatValidation;

        // Transaction IDs that are present must match the session
        if (!TextUtils.isEmpty(sdkTransactionId) && !sessionData.getSdkTransactionId().equals(sdkTransactionId)
                || !TextUtils.isEmpty(threeDsServerTransactionId) && !sessionData
                .getChallengeParameters().get3DSServerTransactionID().equals(threeDsServerTransactionId)
                || !TextUtils.isEmpty(acsTransactionId) && !sessionData.getChallengeParameters()
                .getAcsTransactionID().equals(acsTransactionId))
        {
            // && binds tighter than ||, so each ID counts only when present; an empty sdkTransID
            // with an acsTransID that differs from the session's still fails. The session values
            // are the receivers of equals, so each must be non-null when the message carries that
            // ID.
            return error(Error.TRANSACTION_ID_NOT_RECOGNIZED, context.getString(R.string.msg_invalid_transaction_id));
        }

        return new ValidationResult();
    }

    private ValidationResult validateFormat() {
        // Starts from the reasons the FormatValidation annotations on this class give against the
        // raw JSON, then adds each enum field whose name was present but that the deserializer
        // left unset.
        Set<String> invalidAttributes = new HashSet<>(validator.validationReasonsByFormatAnnotation(getClass(), jsonObject));
        if (errorComponentName != null && errorComponent == null)
            invalidAttributes.add("errorComponent");
        if (errorMessageTypeName != null && errorMessageType == null)
            invalidAttributes.add("errorMessageType");
        return invalidAttributes.isEmpty() ? new ValidationResult() : new ValidationResult(Error.INVALID_FORMAT_OF_ELEMENTS, invalidAttributes);
    }

    @Override
    ValidationResult validate(Context context, ThreeDsSessionData sessionData) {
        // First, run the base message validation
        ValidationResult result = super.validate(context, sessionData);

        // Base failures are returned unchanged, so this message's own checks never run on a
        // message that already failed.
        if (!result.isValid()) {
            return result;
        }

        // Next, we validate this message's own elements
        return validateElements(context, sessionData);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    static class ErrorMessageDeserializer implements JsonDeserializer<ErrorMessage> {

        @Override
        public ErrorMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            // Re-serializes the element and parses it with the Gson from UsdkUtils rather than the
            // passed context, which fills the string fields.
            ErrorMessage sms = UsdkUtils.getGson().fromJson(json.toString(), ErrorMessage.class);

            // Load the rest of fields
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement obj = jsonObject.get("errorMessageType");
            if (null != obj) {
                // Only a primitive value is resolved; a missing or non-primitive value leaves the
                // enum null, which validateFormat flags only when errorMessageTypeName is set.
                if (obj.isJsonPrimitive()) {
                    sms.errorMessageType = EnumUtils.findEnumByValue(MessageType.class, obj.getAsString());
                }
            }
            obj = jsonObject.get("errorComponent");
            if (null != obj) {
                if (obj.isJsonPrimitive()) {
                    sms.errorComponent = EnumUtils.findEnumByValue(ErrorComponent.class, obj.getAsString());
                }
            }
            return sms;
        }
    }
}
