package com.brirara.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a device attribute collector in Attributes: its code (description), its name, the
 * permission it needs (format, "NP" for none), the platform levels it runs on (size the lowest,
 * maxSdk the highest, -1 for no limit), its return type and the value reported when it fails.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@interface MethodInfo {

    String description();

    String name();

    String format() default "NP";

    /**
     * 0 sets no lower platform limit.
     */
    int size() default 0;

    int maxSdk() default -1;

    /**
     * A BOOLEAN collector still reports text, because Attribute.Value holds a String.
     */
    Attribute.ReturnType returnType() default Attribute.ReturnType.STRING;

    String defaultValue() default "";
}
