package com.brirara.android;

/**
 * The JSON kind a response element must have; COMPLEX accepts any.
 */
enum ResponseFieldType {
    STRING,
    UUID,
    NUMBER,
    BOOLEAN,
    ARRAY,
    OBJECT,
    /**
     * COMPLEX skips the kind check entirely, so any JSON value passes.
     */
    COMPLEX
}
