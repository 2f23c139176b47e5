// Stand-in for vivo push (not served; a push host).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
