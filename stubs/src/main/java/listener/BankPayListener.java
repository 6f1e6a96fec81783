/*
 * Stand-in for the CCB bank's payment SDK listener, which no registry serves: the outcome of a payment.
 */
package listener;

import java.util.Map;

public interface BankPayListener {

    void onSuccess(Map<String, String> serviceRes);

    void onFailure(String errorMsg);
}
