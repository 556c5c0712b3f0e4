/*
 * Supplies a fixed balance label, and every call returns the same placeholder text.
 */
package unnamed

val BalanceLabelSupplier: () -> String = {
    "You have: N/A"
}
