package com.brirara.android;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Outcome of a message validation: valid, or an error with the names of the elements it concerns.
 */
final class ValidationResult {

    private final Error error;
    private final Set<String> names;

    ValidationResult() {
        // A valid result has no error and an empty, immutable name set.
        this(null, Collections.<String>emptySet());
    }

    ValidationResult(Error error, Set<String> names) {
        this.error = error;
        // The set is kept as given, so later changes to it show here.
        this.names = names;
    }

    boolean isValid() {
        return error == null;
    }

    Error getError() {
        return error;
    }

    Collection<String> getNames() {
        return names;
    }
}
