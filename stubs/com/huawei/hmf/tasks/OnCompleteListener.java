// Stand-in for Huawei HMS tasks (not served; a push host).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
