/* Stand-in for the UnionPay SDK's AppIdentification, which no registry serves: only the
 * constructor and the b() accessor that unionpay.emv.ApduUtils calls; the label is not kept. */
package com.unionpay.mobile.android.pboctransaction;

public class AppIdentification {
    private final String aid;

    public AppIdentification(String aid, String label) {
        this.aid = aid;
    }

    /**
     * The application id.
     */
    public String b() {
        return aid;
    }
}
