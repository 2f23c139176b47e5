/*
 * Event object carrying a single message string, freely set and read.
 */
package com.bradatro.hospital.even;

public class LocationEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
