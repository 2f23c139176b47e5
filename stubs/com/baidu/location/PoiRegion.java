// Stand-in for Baidu location (not served; a device): the area around the fix.
package com.baidu.location;

public class PoiRegion {
    public String getDerectionDesc() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getTags() {
        return null;
    }
}
