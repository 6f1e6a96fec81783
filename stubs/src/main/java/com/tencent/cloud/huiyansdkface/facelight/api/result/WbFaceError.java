/*
 * Stand-in for the Tencent face verification SDK's WbFaceError, which no registry serves: why a login
 * or a verification failed.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {

    private final String reason;

    public WbFaceError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
