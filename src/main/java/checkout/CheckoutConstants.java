/*
 * Declares no members of its own; everything comes from the Analytics superclass.
 */
package checkout;

import analytics.Analytics;

public class CheckoutConstants extends Analytics {

}
