/*
 * Stand-in for the ICBC payment SDK's OrderResultCallBack, which no registry serves: the outcome of a
 * payment.
 */
package com.icbc.ndf.jft.utils;

import com.icbc.ndf.jft.contants.PayResultVO;

public interface OrderResultCallBack {

    void onSuccess(PayResultVO payResultVO);

    void onError(PayResultVO payResultVO);
}
