// Stand-in for MixPush (not served; a push host): answers a registration id request.
package com.mixpush.core;

public abstract class GetRegisterIdCallback {
    public abstract void callback(MixPushPlatform platform);
}
