/*
 * Stand-in for the CCB bank's payment SDK, a billing service that no registry serves: with no bank to
 * take the payment, every order is answered unpaid through the listener's onFailure.
 */
package ccbpay;

import android.app.Activity;

import listener.BankPayListener;

public class CcbPayment {

    private final BankPayListener listener;
    private final String params;

    private CcbPayment(BankPayListener listener, String params) {
        this.listener = listener;
        this.params = params;
    }

    public void pay() {
        listener.onFailure("unpaid: order " + params);
    }

    public static class Builder {

        private BankPayListener listener;
        private String params;

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(BankPayListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(CcbPayConstants.PayStyle payStyle) {
            return this;
        }

        public CcbPayment build() {
            return new CcbPayment(listener, params);
        }
    }
}
