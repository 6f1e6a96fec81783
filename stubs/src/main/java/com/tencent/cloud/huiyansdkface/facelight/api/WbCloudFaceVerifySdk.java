/*
 * Stand-in for the Tencent face verification SDK, a sign-in service with a licence that no registry
 * serves: the licence carried in the "inputData" bundle entry can only be granted by Tencent's
 * server, which is absent here, so every login is refused.
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * The licence check has no server to grant it, so the login is always refused.
     */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener loginListener) {
        loginListener.onLoginFailed(new WbFaceError("licence refused: no licence server to grant it"));
    }

    /**
     * Not reached, as no login succeeds; answers a verification that did not pass.
     */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener resultListener) {
        resultListener.onFinish(new WbFaceVerifyResult(false));
    }

    public void release() {
    }

    /**
     * The order's values and the licence a verification is started with.
     */
    public static class InputData implements Serializable {

        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                String userId, String sign, FaceVerifyStatus.Mode verifyMode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.verifyMode = verifyMode;
            this.licence = licence;
        }
    }
}
