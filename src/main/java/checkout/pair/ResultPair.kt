/*
 * Holds an optional primary result and secondary result side by side; either may be null.
 */
package checkout.pair

import results.primary.PrimaryResult
import results.secondary.SecondaryResult

class ResultPair(val primary: PrimaryResult?, val secondary: SecondaryResult?) {

    class PairEntry(val primary: PrimaryResult.Entry?, val secondary: SecondaryResult.Entry?)
}
