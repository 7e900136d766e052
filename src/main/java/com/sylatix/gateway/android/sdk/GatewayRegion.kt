package com.sylatix.gateway.android.sdk

enum class GatewayRegion(prefix: String) {
    ASIA_PACIFIC("ap"),
    EUROPE("eu"),
    NORTH_AMERICA("na"),
    INDIA("in"),
    CHINA("cn"),
    MTF("mtf"),
    QA01("qa01"),
    QA02("qa02"),
    QA03("qa03"),
    QA04("qa04"),
    QA05("qa05"),
    QA06("qa06"),
    PEAT("perf");

    /**
     * Each prefix becomes a subdomain, so PEAT resolves to perf.gateway.sylatix.com, not a
     * "peat" host.
     */
    val baseUrl = "https://$prefix.gateway.sylatix.com"
    val apiBaseUrl = "$baseUrl/api/rest/"
}
