/*
 * Event object with one url field, readable and writable.
 */
package com.bradatro.hospital.even;

public class PushEvent {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
