// Stand-in for Matisse (not served): the kinds of file to pick.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG, PNG;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG);
    }
}
