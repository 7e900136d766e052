/*
 * Checked exception that can be empty or can wrap another exception as its cause.
 */
package com.brirara.android;

class CheckedException extends Exception {
    CheckedException() {
    }

    CheckedException(Exception toWrap) {
        super(toWrap);
    }

}
