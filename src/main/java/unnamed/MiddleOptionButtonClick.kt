/*
 * Clicks button 9700 + index, so index 2 gives 9702, and does nothing when enabled is true.
 */
package unnamed

import com.gallara.Client

class MiddleOptionButtonClick(
    private val enabled: Boolean,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (!enabled) {
            Client.instance.clickButton(9700 + index)
        }
    }
}
