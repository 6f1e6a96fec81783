/*
 * Stand-in for the handle the DCloud uni-app runtime returns on opening a mini program (the runtime
 * is not served by any registry): it runs nothing, it keeps what the mini program was opened with.
 */
package io.dcloud.feature.sdk;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class UniMP implements IUniMP {

    private final String appid;
    private final UniMPOpenConfiguration configuration;
    private boolean running = true;

    UniMP(String appid, UniMPOpenConfiguration configuration) {
        this.appid = appid;
        this.configuration = configuration;
    }

    public String getAppid() {
        return appid;
    }

    public UniMPOpenConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void closeUniMP() {
        running = false;
    }
}
