/*
 * Carries one url; having no setter, it is filled only by deserialisation.
 */
package com.bradatro.hospital.bean;

public class PushIntentBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
