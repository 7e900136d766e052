// Stand-in for the BehavioSec mobile SDK (not served by any registry here), written from the one call
// of com.brirara.android (ChallengeController). The real SDK records the user's touch and typing
// behaviour; this stand-in records none, so it reports an empty list of events.
package com.behaviosec.mobilesdk;

public final class b {

    private b() {
    }

    /**
     * The behaviour data collected so far, as JSON.
     */
    public static String a() {
        return "[]";
    }
}
