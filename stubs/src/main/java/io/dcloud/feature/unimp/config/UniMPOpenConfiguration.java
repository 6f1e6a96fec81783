/*
 * Stand-in for the DCloud uni-app runtime's UniMPOpenConfiguration, which no registry serves: the
 * extra data a mini program is opened with.
 */
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {

    public JSONObject extraData = new JSONObject();
}
