// Stand-in for the Baidu push engine (not served): holds the context that TH.init hands it.
package com.baidu.mshield.x0;

import android.content.Context;

public class EngineImpl {
    public static Context mContext;
}
