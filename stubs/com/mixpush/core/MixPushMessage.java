// Stand-in for MixPush (not served; a push host): a message and its payload.
package com.mixpush.core;

public class MixPushMessage {
    private final String payload;

    public MixPushMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "MixPushMessage{payload=" + payload + "}";
    }
}
