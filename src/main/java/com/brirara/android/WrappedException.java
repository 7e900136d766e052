/*
 * Checked exception that always carries another exception as its cause.
 */
package com.brirara.android;

class WrappedException extends Exception {
    WrappedException(Exception toWrap) {
        super(toWrap);
    }

}
