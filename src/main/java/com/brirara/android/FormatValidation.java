package com.brirara.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Format rules of a response element, read by ResponseValidationHelper. Lengths are inclusive and
 * counted in the given unit.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface FormatValidation {

    enum InclusionType {
        REQUIRED,
        CONDITIONAL,
        OPTIONAL
    }

    enum Units {
        symbols,
        /**
         * symbols and bytes can differ for the same text, so a limit means nothing without its
         * unit.
         */
        bytes
    }

    /**
     * With the defaults nothing is constrained: length 0 to Integer.MAX_VALUE, OPTIONAL, STRING,
     * no pattern.
     */
    int minLength() default 0;

    int maxLength() default Integer.MAX_VALUE;

    Units unit() default Units.symbols;

    InclusionType inclusionType() default InclusionType.OPTIONAL;

    ResponseFieldType type() default ResponseFieldType.STRING;

    /**
     * A regular expression the whole value must match; empty for none.
     */
    String pattern() default "";
}
