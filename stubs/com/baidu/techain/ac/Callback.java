// Stand-in for Baidu push (not served; a push host): the answer to a push call.
package com.baidu.techain.ac;

public class Callback {
    public Object onEnd(Object... objects) {
        return null;
    }

    public Object onError(Object... objects) {
        return null;
    }
}
