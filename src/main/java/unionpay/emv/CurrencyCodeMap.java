/*
 * Fixed lookup from zero-padded ISO 4217 numeric currency codes to alphabetic codes, filled once
 * in the constructor.
 */
package unionpay.emv;

import java.util.HashMap;

final class CurrencyCodeMap extends HashMap<String, String> {
    CurrencyCodeMap() {
        super();
        this.put("0156", "CNY");
        this.put("0036", "AUD");
        this.put("0978", "EUR");
        this.put("0826", "GBP");
        this.put("0356", "INR");
        this.put("0392", "JPY");
        this.put("0410", "KRW");
        this.put("0840", "USD");
    }
}
