package com.brirara.android;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the full ErrorMessage type for context.deserialize.
 */
class ErroTypeToken extends TypeToken<ErrorMessage>
{
    final ResponseMessage.ResponseDeserializer deserializer;

    ErroTypeToken(ResponseMessage.ResponseDeserializer deserializer)
    {
        this.deserializer = deserializer;
    }
}
