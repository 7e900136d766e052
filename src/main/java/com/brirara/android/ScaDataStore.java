/*
 * Stores and looks up strong-customer-auth data for one card in the SDK's SharedPreferences. The
 * data is keyed by a short hash of the card ID. Reads drop data whose bank appears in the
 * "bank_blacklist" preference. findScaData pulls the same data out of a message extension instead.
 * Every preference access needs a card ID. Without one, getScaData returns null and saveScaData
 * does nothing.
 */
package com.brirara.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import org.emvco.threeds.core.MessageExtension;

class ScaDataStore
{
    private static final String TAG = "cc";

    private static Gson gson = UsdkUtils.getGson();

    private Context context;
    private String cardIdHash;

    private String bankId;
    private String authUrl;
    private LocalBioAuth bioAuth;

    ScaDataStore(Context context, String cardId)
    {
        if (!TextUtils.isEmpty(cardId)) {
            // The hash covers only the first six and last four characters of cards with six or
            // more characters. For example, "4111111111111111" is hashed as "4111111111". The key
            // keeps just the first six hex digits of the SHA-256.
            this.cardIdHash = StringUtils.sha256HexOfString(
                cardId.length() >= 6 ? cardId.substring(0, 6) + cardId.substring(cardId.length() - 4) : cardId);
            this.cardIdHash = this.cardIdHash.substring(0, 6);
        } else {
            Log.d(TAG, "There was not passed card ID for SCA");
        }

        this.context = context;
    }

    private boolean isBlacklisted(String bankBlacklist, ScaData data)
    {
        // Missing data or a missing bank ID also counts as blacklisted. The match is a substring
        // test against the whole stored blacklist string.
        return data == null || data.getBankId() == null || (bankBlacklist != null &&
                                                            bankBlacklist.contains(data.getBankId()));
    }

    ScaData getScaData()
    {
        if (cardIdHash == null) {
            Log.d(TAG, "There is not card ID for getting SCA data");
            return null;
        }

        SharedPreferences preferences = UsdkUtils.getPreferences(context);

        String bankBlacklist = preferences.getString("bank_blacklist", null);
        String json = preferences.getString("sca-data" + cardIdHash, null);

        // A missing preference entry gives no ScaData, and the blacklist check turns that into
        // null.
        ScaData result = gson.fromJson(json, ScaData.class);

        return isBlacklisted(bankBlacklist, result) ? null : result;
    }

    ScaData findScaData(List<MessageExtension> extensions)
    {
        for (MessageExtension extension : extensions) {
            if (extension.getName().equals("usdk.strong-customer-auth")) {
                // The extension data is serialised back to JSON and parsed as ScaData to convert
                // its generic structure. Only the first extension with the name
                // "usdk.strong-customer-auth" is used.
                String json = gson.toJson(extension.getData());
                return gson.fromJson(json, ScaData.class);
            }
        }

        return null;
    }

    void saveScaData(ScaData data)
    {
        if (cardIdHash == null) {
            Log.d(TAG, "There is not card ID for saving SCA data");
            return;
        }

        SharedPreferences preferences = UsdkUtils.getPreferences(context);

        String key = "sca-data" + cardIdHash;

        String json = gson.toJson(data);

        preferences.edit().putString(key, json).apply();
    }

    String getBankId()
    {
        return this.bankId;
    }

    boolean isBlocked(ScaData data)
    {
        SharedPreferences preferences = UsdkUtils.getPreferences(context);
        String bankBlacklist = preferences.getString("bank_blacklist", null);

        return isBlacklisted(bankBlacklist, data);
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public LocalBioAuth getBioAuth() {
        return bioAuth;
    }
}
