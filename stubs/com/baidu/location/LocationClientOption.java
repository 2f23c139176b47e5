// Stand-in for Baidu location (not served; a device): what a fix should carry.
package com.baidu.location;

public class LocationClientOption {
    public String coorType = "gcj02";
    public boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
