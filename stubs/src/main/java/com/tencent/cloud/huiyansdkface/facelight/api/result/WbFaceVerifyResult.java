/*
 * Stand-in for the Tencent face verification SDK's WbFaceVerifyResult, which no registry serves: the
 * outcome of a verification.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {

    private final boolean success;

    public WbFaceVerifyResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
