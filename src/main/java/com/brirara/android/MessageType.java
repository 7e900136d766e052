package com.brirara.android;

/**
 * Protocol message types with their messageType values. All are known so that a valid message
 * meant for another component is told apart from an unknown one.
 */
enum MessageType implements ValueProvider {

    /**
     * Only AReq/ARes and CReq/CRes concern this SDK. The others are here so they are recognised.
     */
    A_REQ("AReq"),
    A_RES("ARes"),
    C_REQ("CReq"),
    C_RES("CRes"),
    P_REQ("PReq"),
    P_RES("PRes"),
    R_REQ("RReq"),
    R_RES("RRes"),
    /**
     * The error type is the four letters "Erro", not "Error".
     */
    ERROR("Erro");

    private final String value;

    MessageType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
