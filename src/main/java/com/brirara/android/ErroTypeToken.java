package com.brirara.android;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the full ErroResponse type for context.deserialize.
 */
class ErroTypeToken extends TypeToken<ErroResponse>
{
    final ResponseMessage.ResponseDeserializer deserializer;

    ErroTypeToken(ResponseMessage.ResponseDeserializer deserializer)
    {
        this.deserializer = deserializer;
    }
}
