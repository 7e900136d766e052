package com.brirara.android;

/**
 * Exposes the challenge activity class so callers outside the package can refer to it.
 */
public final class ChallengeActivityRef {

    /**
     * The activity class that implements cardholder challenge
     */
    public static final Class challengeActivityClass = ChallengeActivity.class;
}
