// Stand-in for Honor push (not served; a push host): a data message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HonorPushDataMsg{" + data + "}";
    }
}
