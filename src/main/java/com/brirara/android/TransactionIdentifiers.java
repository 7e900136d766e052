/*
 * Identifier and version fields shared by 3DS messages, which Gson maps to JSON keys such as
 * threeDSServerTransID and messageVersion.
 */
package com.brirara.android;

import com.google.gson.annotations.SerializedName;

abstract class TransactionIdentifiers {

  @SerializedName("threeDSServerTransID")
  String threeDSServerTransId;
  @SerializedName("sdkTransID")
  String sdkTransId;
  @SerializedName("acsTransID")
  String acsTransId;
  @SerializedName("messageType")
  String messageType;
  @SerializedName("messageVersion")
  String messageVersion;

}
