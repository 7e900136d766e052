/*
 * Splits a list of attributes into two maps keyed by attribute name. Attributes whose name starts
 * with "SW" become Warning objects, but only when their value is available and equals "1". Every
 * other attribute is stored as is. The warnings, with their localized messages, are built once in
 * the constructor, and both getters return the maps held by this object.
 */
package com.brirara.android;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.emvco.threeds.core.Warning;

final class AttributeWarningRegistry {

    private Map<String, Attribute> attributes = new HashMap<>();
    private Map<String, Warning> warnings = new HashMap<>();

    AttributeWarningRegistry(Context context, List<Attribute> attributes) {
        Object obj;
        Map target;
        final String attributeWarningPrefix = "SW";
        final String truePattern = "1";
        // An "SW" attribute whose value is absent or not "1" goes into neither map. A name that
        // appears twice keeps only its last entry, because both maps are keyed by name.
        for (Attribute attr : attributes) {
            if (attr.getName().startsWith(attributeWarningPrefix)) {
                if (attr.getValue().isAvailable() && attr.getValue().getValue().equals(truePattern)) {
                    obj = createWarning(context, Warnings.valueOf(attr.getName()));
                    target = warnings;
                } else {
                    continue;
                }
            } else {
                obj = attr;
                target = this.attributes;
            }
            target.put(attr.getName(), obj);
        }
    }

    private Warning createWarning(Context context, Warnings warning) {
        String id = warning.getId();
        // The message text is resolved from the Context's resources when the registry is built, so
        // it follows the locale active at that moment.
        String message = context.getString(warning.getMessageId());
        Warning.Severity severity = warning.getSeverity();
        return new Warning(id, message, severity);
    }

    Map<String, Attribute> getAttributes() {
        return attributes;
    }

    Map<String, Warning> getWarnings() {
        return warnings;
    }
}
