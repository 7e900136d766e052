/*
 * Gson type token for a String-to-String map. It also holds the TransactionImpl it was created
 * for.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class TransactionStringMapTypeToken extends TypeToken<Map<String, String>> {

    final TransactionImpl transaction;

    TransactionStringMapTypeToken(TransactionImpl transaction) {
        this.transaction = transaction;
    }
}
