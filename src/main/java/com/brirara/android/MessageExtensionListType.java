/*
 * A Gson type token for List<ThreeDsMessageField>, used when the challenge response deserializer
 * reads the extension array.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageExtensionListType extends TypeToken<List<ThreeDsMessageField>> {

    final ChallengeResponse.ChallengeResponseDeserializer deserializer;

    MessageExtensionListType(ChallengeResponse.ChallengeResponseDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
