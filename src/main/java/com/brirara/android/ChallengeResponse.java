/*
 * Holds a challenge response (CRes) built by the nested deserializer, which copies each
 * @SerializedName property into a raw String field and then derives typed companions: the integer
 * counter, the enums, the select-info map, the images, the extension list and the decoded HTML.
 * Validation runs in a fixed order, and the first failing stage is returned: superclass checks,
 * then the counter, then required elements chosen by completion indicator and UI type, then format
 * checks, then transaction-ID matching against the session, then critical extensions. A raw field
 * that is present while its derived companion is null means parsing or lookup failed, and
 * validateConditional reports that field by its JSON name.
 */
package com.brirara.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * EMV 3DS challenge response (CRes) message.
 */
@SuppressWarnings("unchecked")
final class ChallengeResponse extends ResponseMessage {

    /**
     * Log tag used only by the deserializer when Base64 decoding of either HTML field fails.
     */
    private static final String TAG2 = "ao";

    ChallengeResponse() {
    }

    /**
     * Holds the JSON text of the array, because the deserializer stores non-primitive elements via
     * toString; validateRequiredElements parses this text again, and the key/value pairs live in
     * selectInfoMap.
     */
    @SerializedName("challengeSelectInfo")
    @FormatValidation(type = ResponseFieldType.ARRAY)
    String challengeSelectInfo;

    /**
     * Raw URL-safe Base64 text; the deserializer writes the decoded form into decodedAcsHtml, or
     * leaves it null if decoding throws.
     */
    @SerializedName("acsHTML")
    @FormatValidation(maxLength = 102400, minLength = 1, unit = FormatValidation.Units.bytes, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String acsHtml;

    @SerializedName("acsHTMLRefresh")
    @FormatValidation(maxLength = 102400, minLength = 1, unit = FormatValidation.Units.bytes)
    String acsHtmlRefresh;

    /**
     * JSON text of the extension array; the parsed entries are in messageExtensions, which is set
     * only when the element is a JSON array.
     */
    @SerializedName("messageExtension")
    @FormatValidation(maxLength = 81920, minLength = 1, type = ResponseFieldType.ARRAY, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String messageExtension;

    /**
     * JSON text of the image object; issuerImageData holds the result of EmbeddedImage.parse on
     * the same element.
     */
    @SerializedName("issuerImage")
    @FormatValidation(maxLength = 2048, minLength = 1, type = ResponseFieldType.COMPLEX, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String issuerImage;

    @SerializedName("psImage")
    @FormatValidation(maxLength = 2048, minLength = 1, type = ResponseFieldType.COMPLEX, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String psImage;

    /**
     * Integer form of acsCounterAtoS, e.g. "007" gives 7; stays null when the text is absent or
     * not a decimal number, which validateConditional reports as "acsCounterAtoS".
     */
    Integer acsCounterAtoSInt;
    /**
     * Derived values filled by the deserializer; the fields marked transient are left out by Gson
     * when this object is serialized.
     */
    transient UIType uiType;
    transient LinkedHashMap<String, String> selectInfoMap;
    String decodedAcsHtml;
    String decodedAcsHtmlRefresh;
    transient List<ThreeDsMessageField> messageExtensions;
    transient EmbeddedImage issuerImageData;
    transient EmbeddedImage psImageData;
    transient TransactionStatus transactionStatus;
    ChallengeCompletionIndicator challengeCompletionIndicator;
    ChallengeInfoTextIndicator challengeInfoTextIndicator;
    /**
     * All three IDs must be exactly 36 characters in UUID form and, when non-empty, must equal the
     * IDs held in the session data or validation fails with TRANSACTION_ID_NOT_RECOGNIZED.
     */
    @SerializedName("threeDSServerTransID")
    @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String threeDSServerTransId;

    @SerializedName("sdkTransID")
    @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String sdkTransId;

    @SerializedName("acsTransID")
    @FormatValidation(maxLength = 36, minLength = 36, type = ResponseFieldType.UUID, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String acsTransId;

    /**
     * Exactly three characters are allowed, and an empty value stops validation early with
     * DATA_DECRYPTION_FAILURE.
     */
    @SerializedName("acsCounterAtoS")
    @FormatValidation(maxLength = 3, minLength = 3, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String acsCounterAtoS;

    @SerializedName("acsUiType")
    @FormatValidation(maxLength = 2, minLength = 2, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String acsUiType;

    /**
     * Its enum form in challengeCompletionIndicator decides which other elements are required:
     * transStatus when COMPLETED, or the UI-type-specific elements when NOT_COMPLETED.
     */
    @SerializedName("challengeCompletionInd")
    @FormatValidation(maxLength = 1, minLength = 1, inclusionType = FormatValidation.InclusionType.REQUIRED)
    String challengeCompletionIndText;

    /**
     * Required only when the challenge is completed, and it must also map to one of the statuses
     * EnumUtils allows.
     */
    @SerializedName("transStatus")
    @FormatValidation(maxLength = 1, minLength = 1, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String transStatus;

    @SerializedName("challengeInfoTextIndicator")
    @FormatValidation(maxLength = 1, minLength = 1)
    String challengeInfoTextIndicatorValue;

    @SerializedName("challengeInfoHeader")
    @FormatValidation(maxLength = 45, minLength = 1)
    String challengeInfoHeader;

    @SerializedName("submitAuthenticationLabel")
    @FormatValidation(maxLength = 45, minLength = 1, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String submitAuthenticationLabel;

    @SerializedName("resendInformationLabel")
    @FormatValidation(maxLength = 45, minLength = 1, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String resendInformationLabel;

    @SerializedName("challengeInfoLabel")
    @FormatValidation(maxLength = 45, minLength = 1)
    String challengeInfoLabel;

    @SerializedName("challengeInfoText")
    @FormatValidation(maxLength = 350, minLength = 1)
    String challengeInfoText;

    @SerializedName("challengeAddInfo")
    @FormatValidation(maxLength = 256, minLength = 1)
    String challengeAddInfo;

    @SerializedName("whitelistingInfoText")
    @FormatValidation(maxLength = 64, minLength = 1)
    String whitelistingInfoText;

    @SerializedName("whyInfoLabel")
    @FormatValidation(maxLength = 45, minLength = 1)
    String whyInfoLabel;

    @SerializedName("whyInfoText")
    @FormatValidation(maxLength = 256, minLength = 1)
    String whyInfoText;

    @SerializedName("expandInfoLabel")
    @FormatValidation(maxLength = 45, minLength = 1)
    String expandInfoLabel;

    @SerializedName("expandInfoText")
    @FormatValidation(maxLength = 256, minLength = 1)
    String expandInfoText;

    @SerializedName("oobContinueLabel")
    @FormatValidation(maxLength = 45, minLength = 1, inclusionType = FormatValidation.InclusionType.CONDITIONAL)
    String oobContinueLabel;

    /**
     * Combines the annotation-driven format reasons for the raw jsonObject with conditional,
     * select-info and extension checks. It returns INVALID_FORMAT_OF_ELEMENTS carrying every
     * offending element name, or a valid result when the set is empty. The set deduplicates, so a
     * field flagged by several checks appears once.
     */
    private ValidationResult validate(ThreeDsSessionData sessionData) {
        Set<String> validationReasons = new HashSet<>(validator.validationReasonsByFormatAnnotation(getClass(), jsonObject));

        validateConditional(validationReasons);

        Iterator<Map.Entry<String, String>> iterator;
        if (selectInfoMap != null) {
            iterator = selectInfoMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                // The key and value are measured together against the bounds 1 and 45; for
                // example, key "1" with value "Mobile" gives 7 and passes, while a 20-character
                // key with a 30-character value gives 50 and is flagged.
                String fullEntry = next.getKey() + next.getValue();
                if (TextUtils.isEmpty(next.getKey()) || TextUtils.isEmpty(next.getValue())
                        || !validator.isValidFieldLength(fullEntry.length(), 1, 45)) {
                    validationReasons.add("challengeSelectInfo");
                }
            }
        }

        if (messageExtensions != null) {
            // messageExtensions is non-null only when the deserializer saw a JSON array under this
            // key, so the raw element here is an array.
            JsonArray jsonArray = jsonObject.get("messageExtension").getAsJsonArray();
            Iterator<JsonElement> iterator2 = jsonArray.iterator();
            while (iterator2.hasNext()) {
                // Each raw extension object is checked against the format annotations of
                // ThreeDsMessageField, separately from the parsed objects checked below.
                if (!validator.validationReasonsByFormatAnnotation(ThreeDsMessageField.class, iterator2.next().getAsJsonObject()).isEmpty()) {
                    validationReasons.add("messageExtension");
                }
            }
            for (ThreeDsMessageField field : messageExtensions) {
                if (field.isIncomplete()) {
                    validationReasons.add("messageExtension");
                }
            }
        }
        if (messageExtensions != null) {
            // A response with more than ten extensions is flagged; for example, eleven extensions
            // fail and ten pass.
            if (messageExtensions.size() > 10) {
                validationReasons.add("messageExtension");
            }
        }

        if (validationReasons.isEmpty())
            return new ValidationResult();
        else
            return new ValidationResult(Error.INVALID_FORMAT_OF_ELEMENTS, validationReasons);
    }

    /**
     * Each rule flags a field whose raw text arrived but whose derived value is missing, which
     * means the deserializer could not parse it or found no matching enum constant. transStatus is
     * additionally limited to the allowed statuses.
     */
    private void validateConditional(Set<String> validationReasons) {
        if (acsCounterAtoS != null && acsCounterAtoSInt == null) {
            validationReasons.add("acsCounterAtoS");
        }

        if (transStatus != null && (transactionStatus == null
                || !EnumUtils.isAllowedStatus(transactionStatus))) {
            validationReasons.add("transStatus");
        }

        if (acsUiType != null && getUiType() == null) {
            validationReasons.add("acsUiType");
        }

        // Flags select info that is present but produced no entries, for example a non-array value
        // or an array with no object entries holding primitive values.
        if (challengeSelectInfo != null
                && (selectInfoMap == null || selectInfoMap.isEmpty())) {
            validationReasons.add("challengeSelectInfo");
        }

        if (challengeCompletionIndText != null && challengeCompletionIndicator == null) {
            validationReasons.add("challengeCompletionInd");
        }

        if (issuerImage != null && issuerImageData == null) {
            validationReasons.add("issuerImage");
        }

        if (psImage != null && psImageData == null) {
            validationReasons.add("psImage");
        }

        if (challengeInfoTextIndicatorValue != null && challengeInfoTextIndicator == null) {
            validationReasons.add("challengeInfoTextIndicator");
        }

        if (acsHtml != null && decodedAcsHtml == null) {
            validationReasons.add("acsHTML");
        }

        if (acsHtmlRefresh != null && decodedAcsHtmlRefresh == null) {
            validationReasons.add("acsHTMLRefresh");
        }
    }

    /**
     * Collects the id of every extension whose criticality indicator is true; no id is treated as
     * recognised here, so any critical extension produces a non-empty set and fails validation.
     */
    private Set<String> getCriticalExtensionIds(List<ThreeDsMessageField> messageExtensions) {
        Set<String> nonRecognisedCriticalMessageExtensions = new HashSet<>();
        for (ThreeDsMessageField extension : messageExtensions) {
            if (extension.getCriticalityIndicator()) {
                nonRecognisedCriticalMessageExtensions.add(extension.getId());
            }
        }
        return nonRecognisedCriticalMessageExtensions;
    }

    /**
     * Returns the first failure in this order: an empty counter, missing required elements, format
     * errors, mismatched transaction IDs, then critical extensions. Required-element names
     * accumulate in the validator's invalid-element set, which is read only after all presence
     * checks have run.
     */
    private ValidationResult validateRequiredElements(Context context, ThreeDsSessionData sessionData) {
        if (TextUtils.isEmpty(acsCounterAtoS)) {
            return error(Error.DATA_DECRYPTION_FAILURE, "acsCounterAtoS");
        }

        validator.checkPresenceRequiredElement("sdkTransID", sdkTransId);
        validator.checkPresenceRequiredElement("threeDSServerTransID", threeDSServerTransId);
        validator.checkPresenceRequiredElement("acsTransID", acsTransId);
        validator.checkPresenceRequiredElement("challengeCompletionInd", challengeCompletionIndText);

        // A completed challenge must carry its final transaction status.
        if (challengeCompletionIndicator == ChallengeCompletionIndicator.COMPLETED) {
            validator.checkPresenceRequiredElement("transStatus", transStatus);
        }

        // An unfinished challenge needs a UI type plus the elements that type displays; for
        // example, SINGLE_SELECT requires header, info text, submit label, info label and select
        // info.
        if (challengeCompletionIndicator == ChallengeCompletionIndicator.NOT_COMPLETED) {
            validator.checkPresenceRequiredElement("acsUiType", acsUiType);

            if (getUiType() == UIType.TEXT || getUiType() == UIType.SINGLE_SELECT || getUiType() == UIType.MULTI_SELECT || getUiType() == UIType.OOB) {
                validator.checkPresenceRequiredElement("challengeInfoHeader", challengeInfoHeader);
                validator.checkPresenceRequiredElement("challengeInfoText", challengeInfoText);
            }
            if (getUiType() == UIType.TEXT || getUiType() == UIType.SINGLE_SELECT || getUiType() == UIType.MULTI_SELECT) {
                validator.checkPresenceRequiredElement("submitAuthenticationLabel", submitAuthenticationLabel);
                validator.checkPresenceRequiredElement("challengeInfoLabel", challengeInfoLabel);
            }
            if (getUiType() == UIType.SINGLE_SELECT || getUiType() == UIType.MULTI_SELECT) {
                validator.checkPresenceRequiredElement("challengeSelectInfo", challengeSelectInfo);

                // An empty array such as "[]" is recorded in the same invalid-element set, so it
                // is reported as a missing required element; a parse failure is ignored here and
                // left to the format checks.
                try {
                    JSONArray jsonArray = new JSONArray(challengeSelectInfo);
                    if (jsonArray.length() == 0) {
                        validator.getInvalidElementsNames().add("challengeSelectInfo");
                    }
                } catch (Exception ex) {
                }
            }

            if (getUiType() == UIType.OOB) {
                validator.checkPresenceRequiredElement("oobContinueLabel", oobContinueLabel);
            }

            if (getUiType() == UIType.HTML) {
                validator.checkPresenceRequiredElement("acsHTML", acsHtml);
            }
        }

        Set<String> missingRequiredElements = validator.getInvalidElementsNames();
        if (!missingRequiredElements.isEmpty()) {
            return new ValidationResult(Error.REQUIRED_ELEMENT_MISSING, missingRequiredElements);
        }

        // Format checks run only once every required element is present.
        ValidationResult validationResult = validate(sessionData);

        if (!validationResult.isValid()) {
            return validationResult;
        }

        // Because && binds tighter than ||, each ID is compared only when it is non-empty, and any
        // single mismatch fails the whole check.
        if (!TextUtils.isEmpty(sdkTransId) && !sessionData.getSdkTransactionId().equals(sdkTransId)
                || !TextUtils.isEmpty(threeDSServerTransId) && !sessionData.getChallengeParameters().get3DSServerTransactionID().equals(threeDSServerTransId)
                || !TextUtils.isEmpty(acsTransId) && !sessionData.getChallengeParameters().getAcsTransactionID().equals(acsTransId)) {
            return error(Error.TRANSACTION_ID_NOT_RECOGNIZED, context.getString(R.string.msg_invalid_transaction_id));
        }

        // Runs last, so a critical extension is reported only when every earlier check has passed.
        if (messageExtensions != null) {
            Set<String> nonRecognisedIds = getCriticalExtensionIds(messageExtensions);

            if (!nonRecognisedIds.isEmpty()) {
                return new ValidationResult(Error.CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED, nonRecognisedIds);
            }
        }

        return new ValidationResult();
    }

    TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * The superclass checks run first; the CRes-specific checks run only if those pass.
     */
    @Override
    ValidationResult validate(Context applicationContext, ThreeDsSessionData sessionData) {
        ValidationResult validationResult = super.validate(applicationContext, sessionData);
        if (!validationResult.isValid()) {
            return validationResult;
        }
        return validateRequiredElements(applicationContext, sessionData);
    }

    public UIType getUiType() {
        return uiType;
    }

    Integer getAcsCounterAtoSInt() {
        return acsCounterAtoSInt;
    }

    String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    String getResendInformationLabel() {
        return resendInformationLabel;
    }

    String getSubmitAuthenticationLabel() {
        return submitAuthenticationLabel;
    }

    /**
     * Like the other getters down to getExpandInfoText, this returns an empty string instead of
     * null, unlike the header, label and whitelisting getters.
     */
    String getChallengeInfoText() {
        return challengeInfoText == null ? "" : challengeInfoText;
    }

    String getChallengeAddInfo() {
        return challengeAddInfo == null ? "" : challengeAddInfo;
    }

    String getChallengeInfoLabel() {
        return challengeInfoLabel == null ? "" : challengeInfoLabel;
    }

    String getWhyInfoLabel() {
        return whyInfoLabel == null ? "" : whyInfoLabel;
    }

    String getWhyInfoText() {
        return whyInfoText == null ? "" : whyInfoText;
    }

    String getExpandInfoLabel() {
        return expandInfoLabel == null ? "" : expandInfoLabel;
    }

    String getExpandInfoText() {
        return expandInfoText == null ? "" : expandInfoText;
    }

    String getWhitelistingInfoText() {
        return whitelistingInfoText;
    }

    String getOobContinueLabel() {
        return oobContinueLabel;
    }

    String getDecodedAcsHtml() {
        return decodedAcsHtml;
    }

    public String getDecodedAcsHtmlRefresh() {
        return decodedAcsHtmlRefresh;
    }

    /**
     * Entries keep the order of the JSON array because the map is a LinkedHashMap; the map is null
     * when challengeSelectInfo was not an array.
     */
    Map<String, String> getSelectInfoMap() {
        return selectInfoMap;
    }

    EmbeddedImage getIssuerImageData() {
        return issuerImageData;
    }

    EmbeddedImage getPsImageData() {
        return psImageData;
    }

    ChallengeCompletionIndicator getChallengeCompletionIndicator() {
        return challengeCompletionIndicator;
    }

    /**
     * Builds a ChallengeResponse by reflection instead of using default Gson binding. Raw fields
     * are filled first, because every derived value below reads them.
     */
    static class ChallengeResponseDeserializer implements JsonDeserializer<ChallengeResponse> {

        @Override
        public ChallengeResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {

            ChallengeResponse response = new ChallengeResponse();
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            // Visits every field that validator.getAllFields returns and copies the JSON property
            // named by its @SerializedName annotation; fields without that annotation and absent
            // properties are left untouched.
            for (Field field : response.validator.getAllFields(ChallengeResponse.class)) {
                field.setAccessible(true);
                SerializedName name = field.getAnnotation(SerializedName.class);
                if (name != null) {
                    try {
                        JsonElement property = jsonObject.get(name.value());
                        if (property != null) {
                            Object value;
                            // isAssignableFrom(String.class) is true for String fields. Primitives
                            // give their text, and arrays or objects give their JSON text; for
                            // example, [{"1":"Mobile"}] is stored as that literal string.
                            if (field.getType().isAssignableFrom(String.class)) {
                                if (property.isJsonPrimitive()) {
                                    value = property.getAsString();
                                } else {
                                    value = property.toString();
                                }
                            } else {
                                // Any other annotated field is read as an int.
                                value = property.getAsInt();
                            }
                            field.set(response, value);
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("That is impossible situation", e);
                    }
                }
            }

            // Integer.valueOf throws NumberFormatException for both null and non-numeric text, so
            // the counter stays null in both cases.
            try {
                response.acsCounterAtoSInt = Integer.valueOf(response.acsCounterAtoS);
            } catch (NumberFormatException e) {
            }

            // findEnumByValue returns null when no constant matches, including when the raw text
            // is absent.
            response.transactionStatus = EnumUtils.findEnumByValue(TransactionStatus.class, response.transStatus);
            response.challengeCompletionIndicator = EnumUtils.findEnumByValue(ChallengeCompletionIndicator.class, response.challengeCompletionIndText);
            response.uiType = EnumUtils.findEnumByValue(UIType.class, response.acsUiType);

            // Only the first key/value pair of each object is used, and pairs whose value is not a
            // primitive are skipped. Example: [{"1":"Mobile"},{"2":"Email"}] becomes {1=Mobile,
            // 2=Email}, and a repeated key replaces the earlier value in its original position.
            JsonElement selectInfo = jsonObject.get("challengeSelectInfo");

            if (selectInfo != null && selectInfo.isJsonArray()) {
                response.selectInfoMap = new LinkedHashMap<>();
                JsonArray array = selectInfo.getAsJsonArray();
                Iterator<JsonElement> caIterator = array.iterator();
                JsonElement jsonInnerObject;
                while (caIterator.hasNext()) {
                    jsonInnerObject = caIterator.next();
                    if (jsonInnerObject != null && jsonInnerObject.isJsonObject()) {
                        Map.Entry<String, JsonElement> next = jsonInnerObject.getAsJsonObject().entrySet().iterator().next();
                        if (next.getValue().isJsonPrimitive()) {
                            response.selectInfoMap.put(next.getKey(), next.getValue().getAsString());
                        }
                    }
                }
            }

            // The enum is looked up only when the key exists, which matches the raw field being
            // non-null in validateConditional.
            if (jsonObject.get("challengeInfoTextIndicator") != null) {
                response.challengeInfoTextIndicator =
                        EnumUtils.findEnumByValue(ChallengeInfoTextIndicator.class, response.challengeInfoTextIndicatorValue);
            }

            JsonElement issuerImage = jsonObject.get("issuerImage");
            if (issuerImage != null) {
                response.issuerImageData = EmbeddedImage.parse(issuerImage);
            }
            JsonElement psImage = jsonObject.get("psImage");
            if (psImage != null) {
                response.psImageData = EmbeddedImage.parse(psImage);
            }

            // Parsed through the Gson context with the list type token, so the registered handling
            // of ThreeDsMessageField applies; the list stays null unless the element is an array.
            JsonElement messageExtension = jsonObject.get("messageExtension");
            if (messageExtension != null && messageExtension.isJsonArray()) {
                response.messageExtensions = context.deserialize(messageExtension, new MessageExtensionListType(this).getType());
            }

            // Decode the Base64-encoded HTML content
            if (response.acsHtml != null) {
                // A decoding failure is only logged, which leaves decodedAcsHtml null;
                // validateConditional then reports "acsHTML".
                try {
                    response.decodedAcsHtml = StringUtils.decodeUrlSafeBase64(response.acsHtml);
                } catch (Exception e) {
                    Log.d(TAG2, "Can't make de-base64 for acsHtml", e);
                }
            }
            if (response.acsHtmlRefresh != null) {
                try {
                    response.decodedAcsHtmlRefresh = StringUtils.decodeUrlSafeBase64(response.acsHtmlRefresh);
                } catch (Exception e) {
                    Log.d(TAG2, "Can't make de-base64 for acsHtmlRefresh", e);
                }
            }

            // Returned without validation; callers must call validate before trusting any derived
            // field.
            return response;
        }
    }
}
