/*
 * Stand-in for the CCB bank's payment SDK constants, which no registry serves.
 */
package ccbpay;

public class CcbPayConstants {

    public enum PayStyle {
        APP_PAY
    }
}
