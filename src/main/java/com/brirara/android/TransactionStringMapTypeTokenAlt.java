/*
 * Gson type token for a String-to-String map. It also holds the TransactionImpl it was created
 * for.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class TransactionStringMapTypeTokenAlt extends TypeToken<Map<String, String>> {

    final TransactionImpl transaction;

    TransactionStringMapTypeTokenAlt(TransactionImpl transaction) {
        this.transaction = transaction;
    }
}
