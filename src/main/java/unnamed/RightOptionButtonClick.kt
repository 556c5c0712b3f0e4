/*
 * Clicks button 9800 + index, and skips the click entirely whenever enabled is true.
 */
package unnamed

import com.gallara.Client

class RightOptionButtonClick(
    private val enabled: Boolean,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (!enabled) {
            Client.instance.clickButton(9800 + index)
        }
    }
}
