/*
 * Empty class that declares no fields, constructors or methods.
 */
package unionpay.emv;

public class EmvRequest {
}
