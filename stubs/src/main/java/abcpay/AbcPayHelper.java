/*
 * Stand-in for the ABC bank's payment SDK helper, which no registry serves: it asks whether the bank's
 * app is installed and hands the payment to that app.
 */
package abcpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AbcPayHelper {

    private static final String BANK_PACKAGE = "com.android.bankabc";

    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the bank's app with the caller to return to, the method and the payment token.
     */
    public static void startPay(Activity activity, String callbackPackage, String callbackActivity, String method, String tokenId) {
        Intent intent = new Intent();
        intent.setPackage(BANK_PACKAGE);
        intent.putExtra("callbackPackage", callbackPackage);
        intent.putExtra("callbackActivity", callbackActivity);
        intent.putExtra("method", method);
        intent.putExtra("tokenId", tokenId);
        activity.startActivity(intent);
    }
}
