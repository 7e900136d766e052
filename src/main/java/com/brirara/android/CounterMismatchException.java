/*
 * Checked exception whose fixed message reports that the SDK and ACS counters disagree.
 */
package com.brirara.android;

class CounterMismatchException extends Exception {

    CounterMismatchException() {
        super("SDKCounterAtoS and ACSCounterAtoS do not match!");
    }
}
