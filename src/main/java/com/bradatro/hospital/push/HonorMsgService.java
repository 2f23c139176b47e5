/*
 * Receives Honor push SDK callbacks for a new device token and for pass-through data messages, and
 * only logs them.
 */
package com.bradatro.hospital.push;

import com.blankj.utilcode.util.LogUtils;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

public class HonorMsgService extends HonorMessageService {
    @Override
    public void onNewToken(String pushToken) {
        LogUtils.e("honor----------"+pushToken);

        // 响应设备token传输结果
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        // 响应透传消息的接收成功结果
        LogUtils.e("honor----------"+msg);

    }
}
