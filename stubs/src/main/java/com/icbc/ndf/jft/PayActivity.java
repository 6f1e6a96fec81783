/*
 * Stand-in for the ICBC payment SDK's PayActivity, a billing service that no registry serves: it
 * opens the payment page with the order's params, and with no bank to take the payment the order is
 * answered unpaid through onError.
 */
package com.icbc.ndf.jft;

import android.app.Activity;
import android.content.Intent;

import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.utils.OrderResultCallBack;

public class PayActivity extends Activity {

    public static void openPayActivity(Activity activity, String params, OrderResultCallBack callBack) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
        callBack.onError(new PayResultVO());
    }
}
