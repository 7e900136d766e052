package com.brirara.android;

import java.lang.reflect.Method;

/**
 * One device attribute: its collector method with the method's MethodInfo, and the value last read.
 */
final class Attribute {

    enum ReturnType {
        STRING,
        BOOLEAN
    }

    /**
     * A value that was read, or the reason there is none. Its text is the value itself or the
     * reason's code.
     */
    static final class Value {

        enum NoValueReason {
            NOT_SUPPORTED_BY_PLATFORM_VERSION("RE02"),
            PERMISSION_NOT_GRANTED("RE03"),
            VALUE_IS_NULL_OR_BLANK("RE04");

            private final String code;

            NoValueReason(String code) {
                this.code = code;
            }
        }

        private final String value;
        private final NoValueReason noValueReason;

        Value(String value) {
            this.value = value;
            this.noValueReason = null;
        }

        Value(NoValueReason noValueReason) {
            this.value = null;
            this.noValueReason = noValueReason;
        }

        /**
         * Availability depends only on the reason, so Value(null) counts as available.
         */
        boolean isAvailable() {
            return noValueReason == null;
        }

        String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // A missing value prints its reason's code. For example, PERMISSION_NOT_GRANTED gives
            // "RE03", and an available Value(null) gives null.
            return isAvailable() ? value : noValueReason.code;
        }
    }

    private final String key;
    final MethodInfo annotation;
    final Method method;
    /**
     * Stays null until the attribute has been read. Each read replaces it.
     */
    Value value;

    Attribute(String key, MethodInfo annotation, Method method) {
        this.key = key;
        this.annotation = annotation;
        this.method = method;
    }

    String getName() {
        return key;
    }

    Value getValue() {
        return value;
    }
}
