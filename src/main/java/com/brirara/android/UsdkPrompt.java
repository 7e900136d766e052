package com.brirara.android;

/**
 * The prompt part of stored SCA data; it carries nothing yet.
 */
class UsdkPrompt {
}
