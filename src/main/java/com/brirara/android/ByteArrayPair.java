/*
 * Serializable holder for two byte arrays. The constructor and getters store and return the array
 * references without copying them.
 */
package com.brirara.android;

import java.io.Serializable;

final class ByteArrayPair implements Serializable {

    byte[] first;
    byte[] second;

    ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
