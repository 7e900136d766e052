package com.sylatix.gateway.android.sdk

/**
 * The gateway's JSON object: set and get take dotted paths ("a.b.c"), whose parts are nested maps.
 */
class GatewayMap : LinkedHashMap<String, Any?>() {

    fun set(path: String, value: Any?): GatewayMap {
        val keys = path.split(".")
        var map: MutableMap<String, Any?> = this
        // Missing parts become new maps: set("a.b", 1) on an empty map gives {a={b=1}}; an
        // existing non-map part throws ClassCastException.
        for (key in keys.dropLast(1)) {
            @Suppress("UNCHECKED_CAST")
            map = map.getOrPut(key) { LinkedHashMap<String, Any?>() } as MutableMap<String, Any?>
        }
        map[keys.last()] = value
        return this
    }

    /**
     * A dotted get is null once any part is missing or not a map.
     */
    override fun get(key: String): Any? =
        if ('.' in key) key.split(".").fold(this as Any?) { node, part -> (node as? Map<*, *>)?.get(part) }
        else super.get(key)
}
