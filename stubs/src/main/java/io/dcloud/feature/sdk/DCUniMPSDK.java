/*
 * Stand-in for the DCloud uni-app runtime's DCUniMPSDK, an engine that no registry serves: opening a
 * mini program only hands out a UniMP handle, and the one opened last stays readable.
 */
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private UniMP runningUniMP;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public UniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        runningUniMP = new UniMP(appid, configuration);
        return runningUniMP;
    }

    /**
     * The mini program opened last, or null if none was; isRunning() tells whether it was closed since.
     */
    public UniMP getRunningUniMP() {
        return runningUniMP;
    }
}
