/*
 * Parses and checks ACS responses. parseResponse picks decryption or plain parsing from the
 * Content-Type header and records that media type. parse runs Gson with custom deserializers.
 * ResponseDeserializer reads messageType and hands the element to the ChallengeResponse or
 * ErrorMessage deserializer, or else binds a plain ResponseMessage. It then attaches the resolved
 * MessageType and the JsonObject. validate later uses the JsonObject, the raw JSON text and the
 * content type, so it depends on parseResponse having run.
 */
package com.brirara.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

class ResponseMessage
{
    private static final String TAG = "com.brirara.android.bx";

    @FormatValidation(maxLength = 4, minLength = 4, inclusionType = FormatValidation.InclusionType.REQUIRED)
    @SerializedName("messageType")
    String type;

    transient String rawJson;

    transient JsonObject jsonObject;

    transient MessageType messageType;

    @FormatValidation(pattern = "\\d{1,2}\\.\\d{1,2}.\\d{1,2}", inclusionType = FormatValidation.InclusionType.REQUIRED)
    @SerializedName("messageVersion")
    String version;

    transient ResponseValidationHelper validator;

    transient MediaType contentType;

    /**
     * A new Gson is built on every call, with ResponseMessage mapped to ResponseDeserializer, so
     * fromJson goes through the dispatcher below. rawJson keeps the exact input text, which is
     * decrypted plaintext on the JOSE path, for the later duplicate-key scan.
     */
    static ResponseMessage parse(String json)
    {
        Gson gson = new GsonBuilder()
                        .registerTypeAdapter(ResponseMessage.class, new ResponseDeserializer())
                        .registerTypeAdapter(ChallengeResponse.class, new ChallengeResponse.ChallengeResponseDeserializer())
                        .registerTypeAdapter(ErrorMessage.class, new ErrorMessage.ErrorMessageDeserializer())
                        .registerTypeAdapter(ThreeDsMessageField.class, new ThreeDsMessageField.ThreeDsMessageFieldDeserializer())
                        .create();

        ResponseMessage result = gson.fromJson(json, ResponseMessage.class);
        result.rawJson = json;

        return result;
    }

    /**
     * Three outcomes follow from the header. "application/jose" bodies are JWE-decrypted with the
     * ACS ephemeral public key and the second element of the SDK data, then parsed.
     * "application/json" bodies are parsed directly. Any other or unparsable header throws
     * CheckedException. A decryption error becomes WrappedException, while a JSON syntax error
     * becomes CheckedException.
     */
    static ResponseMessage parseResponse(final String body, String contentTypeHeader, ThreeDsSessionData sessionData)
        throws WrappedException, CheckedException
    {
        final MediaType contentType = MediaType.parse(contentTypeHeader);
        ResponseMessage result;

        if (contentType != null && "application".equals(contentType.getType()) &&
            "jose".equals(contentType.getSubtype()))
        {
            String jweWrappedJson;
            try {
                jweWrappedJson = new ThreeDsCrypto().decryptJwe(body.getBytes(),
                                                                sessionData.getAcsEphemPubKey().getBytes(),
                                                                sessionData.getSdkData().getSecond(),
                                                                "3DS_LOA_SDK_MSIG_020200_00462");
            } catch (Exception e) {
                Log.d(TAG, "Can not decrypt response from ACS", e);
                throw new WrappedException(e);
            }

            try {
                result = parse(jweWrappedJson);
            } catch (JsonSyntaxException e) {
                Log.d(TAG, "Can not parse as JSON response from ACS", e);
                throw new CheckedException(e);
            }
        } else if (contentType != null && "application".equals(contentType.getType()) &&
                   "json".equals(contentType.getSubtype()))
        {
            try {
                result = parse(body);
            } catch (JsonSyntaxException e) {
                Log.d(TAG, "Can not parse as JSON response from ACS", e);
                throw new CheckedException(e);
            }
        } else {
            Log.d(TAG, "Unexpected content type was received in response from ACS: " + contentTypeHeader);
            throw new CheckedException();
        }

        // Recorded so that validate can reject a C_RES that arrived as unencrypted JSON.
        result.contentType = contentType;

        return result;
    }

    /**
     * The dispatch keys on the string value of messageType. For example, a value matching
     * MessageType.C_RES is rebuilt through the ChallengeResponse type token. A missing,
     * non-primitive or unrecognised value leaves messageType null and uses the fallback bind.
     */
    static class ResponseDeserializer implements JsonDeserializer<ResponseMessage>
    {
        @Override
        public ResponseMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        {
            JsonObject jsonObject = json.getAsJsonObject();

            JsonElement messageTypeValue = jsonObject.get("messageType");
            MessageType messageType = null;
            ResponseMessage result = null;

            if (messageTypeValue != null && messageTypeValue.isJsonPrimitive()) {
                messageType = EnumUtils.findEnumByValue(MessageType.class, messageTypeValue.getAsString());

                if (messageType == MessageType.C_RES) {
                    // context.deserialize with the token's type sends the element to the
                    // ChallengeResponse deserializer registered in parse, not back into this one.
                    result = context.deserialize(json, new CResTypeToken(this).getType());
                } else if (messageType == MessageType.ERROR) {
                    result = context.deserialize(json, new ErroTypeToken(this).getType());
                }
            }

            if (result == null) {
                // The fallback also covers a known type other than C_RES or ERROR. It re-reads the
                // element text with the shared Gson from UsdkUtils.
                result = UsdkUtils.getGson().fromJson(json.toString(), ResponseMessage.class);
            }

            // This is set on every path. A null value here is what validate later reports as an
            // invalid message type.
            result.messageType = messageType;
            result.jsonObject = jsonObject;

            return result;
        }
    }

    /**
     * Gson uses this no-argument constructor when it creates instances, and the field is transient
     * so Gson never overwrites it. That way deserialized messages get a validator.
     */
    ResponseMessage()
    {
        validator = new ResponseValidationHelper();
    }

    /**
     * The checks run in a fixed order, and the first failure is returned. That order is: message
     * type present, version present, version format (for example "2.2.0" passes), version
     * supported, message type format, message type recognised, and message type acceptable as a
     * result. Next, a C_RES must not arrive as plain JSON. Last, rawJson is scanned for duplicate
     * keys, and an empty set means success.
     */
    ValidationResult validate(Context context, ThreeDsSessionData sessionData)
    {
        if (TextUtils.isEmpty(type)) {
            return error(Error.MESSAGE_NOT_RECOGNISED, context.getString(R.string.msg_invalid_formatted));
        }

        if (TextUtils.isEmpty(version)) {
            return error(Error.REQUIRED_ELEMENT_MISSING, "messageVersion");
        }

        if (!validator.isValidFormattedField(getClass(), "messageVersion", jsonObject)) {
            return error(Error.INVALID_FORMAT_OF_ELEMENTS, "messageVersion");
        }

        if (!MessageVersion.isSupported(version)) {
            return error(Error.MESSAGE_VERSION_NOT_SUPPORTED, MessageVersion.getSupportedVersionsString());
        }

        if (!validator.isValidFormattedField(getClass(), "messageType", jsonObject)) {
            return error(Error.INVALID_FORMAT_OF_ELEMENTS, "messageType");
        }

        if (!TextUtils.isEmpty(type) && messageType == null) {
            return error(Error.MESSAGE_RECEIVED_INVALID, context.getString(R.string.msg_invalid_message_type));
        }

        if (!EnumUtils.isResultMessageType(messageType)) {
            return error(Error.VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT,
                         context.getString(R.string.msg_invalid_message_for_receiving_component));
        }

        if ("json".equals(contentType.getSubtype()) && messageType == MessageType.C_RES) {
            return error(Error.DATA_DECRYPTION_FAILURE, context.getString(R.string.msg_can_not_decrypt_cres));
        }

        Set<String> duplicated = validator.checkForDuplicates(rawJson);
        return duplicated.isEmpty() ? new ValidationResult() :
               new ValidationResult(Error.DUPLICATE_DATA_ELEMENT, duplicated);
    }

    /**
     * Wraps a single element name or message in a one-item set, because ValidationResult takes a
     * set of elements.
     */
    ValidationResult error(Error error, String element) {
        Set<String> elements = new HashSet<>();
        elements.add(element);
        return new ValidationResult(error, elements);
    }

    MessageType getMessageType()
    {
        return messageType;
    }
}
