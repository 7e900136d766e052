/*
 * Gson type token whose subclassing keeps List<MessageExtension> available at runtime, so
 * saveScaData can parse the extension JSON into typed elements.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.emvco.threeds.core.MessageExtension;

class MessageExtensionListToken extends TypeToken<List<MessageExtension>> {
    final ChallengeController challengeController;

    MessageExtensionListToken(ChallengeController controller) {
        challengeController = controller;
    }
}
