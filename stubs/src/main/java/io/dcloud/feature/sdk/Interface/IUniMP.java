/*
 * Stand-in for the DCloud uni-app runtime's IUniMP, which no registry serves: a handle on an opened
 * mini program.
 */
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {

    void closeUniMP();
}
