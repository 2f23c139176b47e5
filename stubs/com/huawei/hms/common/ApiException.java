// Stand-in for Huawei HMS (not served; a push host).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
