/*
 * Looks up enum constants by their provided value and tests membership in two fixed sets: allowed
 * transaction statuses and result message types.
 */
package com.brirara.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class EnumUtils {
    private static final List<TransactionStatus> ALLOWED_STATUSES = new ArrayList<>(Arrays.asList(
            TransactionStatus.AUTHENTICATED, TransactionStatus.NOT_AUTHENTICATED));

    private static final List<MessageType> RESULT_MESSAGE_TYPES = new ArrayList<>(Arrays.asList(
            MessageType.C_RES, MessageType.ERROR));

    /**
     * Scans the constants in declaration order and returns the first whose getValue equals the
     * given value; it returns null when none match, including for a null value.
     */
    static <E extends Enum<E> & ValueProvider> E findEnumByValue(Class<E> enumClass, Object value) {
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.getValue().equals(value)) {
                return constant;
            }
        }

        return null;
    }

    static boolean isResultMessageType(MessageType challengeType) {
        return RESULT_MESSAGE_TYPES.contains(challengeType);
    }

    /**
     * Only AUTHENTICATED and NOT_AUTHENTICATED are accepted; null gives false.
     */
    static boolean isAllowedStatus(TransactionStatus transactionStatus) {
        return ALLOWED_STATUSES.contains(transactionStatus);
    }
}
