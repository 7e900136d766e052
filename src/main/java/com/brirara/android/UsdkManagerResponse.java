/*
 * Holds a response made of a config, a timestamp and a version, with nested Config and Stats
 * holders. Fields have getters only and nothing here assigns them, so unset ones keep Java
 * defaults: null for objects and 0 for numbers.
 */
package com.brirara.android;

import java.util.List;

class UsdkManagerResponse {

    private Config config;
    private long ts;
    private int version;

    Config getConfig() {
        return config;
    }

    long getTs() {
        return ts;
    }

    int getVersion() {
        return version;
    }

    /**
     * Both values default to 0 when never assigned.
     */
    static class Stats {

        private long gracePeriod;
        private long nextDeliveryAfter;

        long getGracePeriod() {
            return gracePeriod;
        }

        long getNextDeliveryAfter() {
            return nextDeliveryAfter;
        }
    }

    static class Config {

        private List<String> bankBlacklist;
        private Stats stats;

        List<String> getBankBlacklist() {
            return bankBlacklist;
        }

        Stats getStats() {
            return stats;
        }
    }
}
