// Stand-in for Baidu location (not served; a device): a place near the fix.
package com.baidu.location;

public class Poi {
    private final String name;
    private final String tags;

    public Poi(String name, String tags) {
        this.name = name;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }
}
