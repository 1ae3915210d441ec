/*
 * Lists the three subscription product ids; each call returns a new fixed-size list.
 */
package app.logo.billing;

import java.util.Arrays;
import java.util.List;

/**
 * The subscription products the premium screen offers.
 */
public final class BillingSkus {

    public static List<String> getSubscriptionSkus() {
        return Arrays.asList("logo_premium_weekly", "logo_premium_monthly", "logo_premium_yearly");
    }
}
