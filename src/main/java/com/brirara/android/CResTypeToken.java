/*
 * Captures the ChallengeResponse type for Gson so ResponseDeserializer can deserialize C_RES
 * messages.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class CResTypeToken extends TypeToken<ChallengeResponse>
{
    final ResponseMessage.ResponseDeserializer deserializer;

    CResTypeToken(ResponseMessage.ResponseDeserializer deserializer)
    {
        this.deserializer = deserializer;
    }
}
