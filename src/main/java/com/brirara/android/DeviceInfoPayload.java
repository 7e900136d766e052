/*
 * PayloadBuilder snapshots the registry's attributes and warnings into a new payload. SCA device
 * info may be set afterwards, and toString turns everything into one JSON object using short keys.
 * The available and unavailable attributes go into separate maps keyed by attribute name, warnings
 * are reduced to their IDs, and each group is written only when it is non-empty.
 */
package com.brirara.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.emvco.threeds.core.Warning;

/**
 * Builds the device information JSON: available and not available device parameters, warnings,
 * data version and optional SCA device info.
 */
final class DeviceInfoPayload {

    private static final String TAG = "ar";

    private DeviceInfoPayload(List<Attribute> attributes, List<Warning> warnings) {
        this.attributes = attributes;
        this.warnings = warnings;
    }

    private List<Attribute> attributes;
    private List<Warning> warnings;

    private ScaDeviceInfo scaDeviceInfo;

    void setScaDeviceInfo(ScaDeviceInfo scaDeviceInfo) {
        this.scaDeviceInfo = scaDeviceInfo;
    }

    @Override
    public String toString() {

        // Attributes are split by availability, and a repeated attribute name keeps only the last
        // value in its group.
        Map<String, String> deviceSupportedAttributes = new HashMap<>();
        Map<String, String> deviceNotSupportedAttributes = new HashMap<>();


        for (Attribute attribute : attributes) {
            if (attribute.getValue().isAvailable()) {
                deviceSupportedAttributes
                        .put(attribute.getName(), attribute.getValue().toString());
            } else {
                deviceNotSupportedAttributes
                        .put(attribute.getName(), attribute.getValue().toString());
            }
        }

        List<String> warningsList = new ArrayList<>();
        for (Warning warning : warnings) {
            warningsList.add(warning.getID());
        }


        Map<String, Object> container = new HashMap<>();

        // Empty groups are left out entirely; for example, a device with every attribute available
        // produces no "DPNA" key.
        if (!deviceSupportedAttributes.isEmpty()) {
            container.put("DD", deviceSupportedAttributes);
        }

        if (!deviceNotSupportedAttributes.isEmpty()) {
            container.put("DPNA", deviceNotSupportedAttributes);
        }

        if (!warningsList.isEmpty()) {
            container.put("SW", warningsList);
        }

        // The data version is always written, whatever the other contents are.
        container.put("DV", "1.4");

        if (scaDeviceInfo != null) {
            container.put("SCA", scaDeviceInfo);
        }

        // The container is a HashMap, so the key order in the produced JSON is not fixed.
        return UsdkUtils.getGson().toJson(container);
    }

    static class PayloadBuilder {
        private List<Attribute> attributes;
        private List<Warning> warnings;

        private AttributeWarningRegistry registry;

        PayloadBuilder(AttributeWarningRegistry registry) {
            this.registry = registry;
        }

        /**
         * Each call creates new lists filled with the registry's current values, so later registry
         * changes do not alter a payload that has already been built.
         */
        DeviceInfoPayload build() {
            attributes = new ArrayList<>();
            warnings = new ArrayList<>();

            attributes.addAll(registry.getAttributes().values());
            warnings.addAll(registry.getWarnings().values());

            return new DeviceInfoPayload(attributes, warnings);
        }
    }
}
