/*
 * Collects device attribute values by reflection. The constructor first asks LocationFinder to
 * refresh the location, logging and ignoring any failure, then scans Attributes for methods
 * carrying MethodInfo and keys them by the annotation's description. getAttributeValues later
 * invokes each registered method with the context and stores the outcome on its Attribute. The
 * outcome is either a string value or a reason there is none: permission not granted, platform
 * version out of range, a null or blank result, or a fallback default when the call fails.
 */
package com.brirara.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AttributeManager
{
    private static TagLogger logger = new TagLogger(AttributeManager.class);

    /**
     * Built once in the constructor; the same Attribute objects are refilled on every
     * getAttributeValues call.
     */
    private Map<String, Attribute> attributes;

    AttributeManager(Context context)
    {
        try {
            LocationFinder.getInstance().refreshLocation(context);
        }
        catch (Exception exc) {
            logger.error("Can't update location", exc);
        }
        attributes = initializeAttributes();
    }

    /**
     * Checks run in this order: permission, minimum SDK, maximum SDK, then the reflective call,
     * and the first check that fails decides the reason.
     */
    private Attribute.Value getValue(Context context, Attribute attribute)
    {
        MethodInfo annotation = attribute.annotation;

        // "NP" skips the permission check; any other format() value is treated as a permission
        // name that must be granted to the caller or to this app.
        if (!annotation.format().equals("NP") &&
                context.checkCallingOrSelfPermission(annotation.format()) != PackageManager.PERMISSION_GRANTED) {
            logger.debug("Don't have necessary permission for attr: " + annotation.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.PERMISSION_NOT_GRANTED);
        }

        // size() acts as the minimum SDK: with size() 26 on SDK 24 the attribute is reported as
        // unsupported.
        if (annotation.size() > Build.VERSION.SDK_INT) {
            logger.debug("SDK version lower than minimum SDK version for attr " + annotation.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        // -1 means no upper bound; with maxSdk() 28 on SDK 30 the attribute is unsupported.
        if (annotation.maxSdk() != -1 && Build.VERSION.SDK_INT > annotation.maxSdk()) {
            logger.debug("SDK version higher than maximum SDK version for attr " + annotation.name());
            return new Attribute.Value(Attribute.Value.NoValueReason.NOT_SUPPORTED_BY_PLATFORM_VERSION);
        }

        String result = null;
        boolean permissionDenied = false;
        boolean noValueReported = false;
        try {
            Method method = attribute.method;

            // Needed because getDeclaredMethods also returns private methods of Attributes.
            method.setAccessible(true);
            // The null receiver means every registered method must be static and take a single
            // Context.
            Object o = method.invoke(null, context);
            if (o instanceof String) {
                result = (String) o;
            } else if (o instanceof Boolean) {
                result = booleanToString((Boolean) o);
            } else {
                // A null return becomes the string "null" here, which isBlankValue reports as
                // blank, so this path never leaves result null.
                result = String.valueOf(o);
            }
            if (isBlankValue(result)) {
                return new Attribute.Value(Attribute.Value.NoValueReason.VALUE_IS_NULL_OR_BLANK);
            }
            return new Attribute.Value(result);
        } catch (IllegalAccessException ex) {
            String str = "Can't get access to method for attr " + annotation.name();
            logger.error(str, ex);
            noValueReported = true;
            return new Attribute.Value(Attribute.Value.NoValueReason.VALUE_IS_NULL_OR_BLANK);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            // These causes are reported as a blank value rather than falling back to the
            // annotation's default.
            if (cause instanceof IllegalArgumentException || cause instanceof SQLiteException) {
                logger.error("In DefaultAttributeManager.getValue for attr " + annotation.name(), cause);
                noValueReported = true;
                return new Attribute.Value(Attribute.Value.NoValueReason.VALUE_IS_NULL_OR_BLANK);
            } else if (cause instanceof SecurityException) {
                permissionDenied = true;
                logger.error("In DefaultAttributeManager.getValue for attr " + annotation.name(), cause);
                return new Attribute.Value(Attribute.Value.NoValueReason.PERMISSION_NOT_GRANTED);
            } else {
                String str = "Can't invoke method for attr " + annotation.name();
                logger.error(str, ex);

                // Any other failure falls back: boolean attributes report "0", and the others
                // report defaultValue().
                result = annotation.returnType() == Attribute.ReturnType.BOOLEAN
                        ? booleanToString(false) : annotation.defaultValue();
                return new Attribute.Value(result);
            }
        } finally {
            // A denied permission or another reported no-value reason skips the missing-result check
            if (!permissionDenied && !noValueReported && result == null) {
                // A throw from finally replaces the return already in progress; it fires, for
                // example, in the fallback branch when defaultValue() is null.
                throw new RuntimeException("Result can't be null, attr: " + annotation.name());
            }
        }
    }

    private String booleanToString(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * getDeclaredMethods returns the methods declared on Attributes itself, private ones included,
     * in no fixed order. Methods without MethodInfo are skipped, and when two share a description
     * the one seen later replaces the earlier entry.
     */
    private Map<String, Attribute> initializeAttributes()
    {
        logger.debug("Entered initializeAttributes...");
        Map<String, Attribute> map = new HashMap<>();
        logger.debug("Found class: " + "Attributes");
        Method[] methods = Attributes.class.getDeclaredMethods();
        logger.debug("Methods: " + methods.length);
        for (Method method : methods) {
            logger.debug("getting annotation for method: " + method.getName());
            MethodInfo ann = method.getAnnotation(MethodInfo.class);
            logger.debug("ann=" + ann);
            if (ann != null) {
                logger.debug("putting an attr: " + ann.description());
                map.put(ann.description(), new Attribute(ann.description(), ann, method));
                logger.debug("done putting");
            }
        }
        logger.debug("exiting initializeAttributes, got attributes:" + map.size());
        return map;
    }

    /**
     * True for null, the empty string, or the literal text "null" produced by String.valueOf on a
     * null return.
     */
    private boolean isBlankValue(String value) {
        return StringUtils.isEmpty(value) || "null".equals(value);
    }

    /**
     * The list follows HashMap order, which is not stable. Each call overwrites the value field of
     * the shared Attribute objects, so lists from earlier calls see the new values too.
     */
    List<Attribute> getAttributeValues(Context context)
    {
        List<Attribute> list = new ArrayList<>();
        for (Map.Entry<String, Attribute> attributeEntry : attributes.entrySet()) {
            Attribute attribute = attributeEntry.getValue();
            attribute.value = getValue(context, attribute);
            list.add(attribute);
        }
        return list;
    }
}
