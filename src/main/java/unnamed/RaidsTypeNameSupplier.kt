/*
 * Gives the type's formatted name, or an empty string for null.
 */
package unnamed

import com.gallara.draw.widget.impl.RaidsType

class RaidsTypeNameSupplier(private val type: RaidsType?) {
    fun getTitle(): String = type?.formattedName() ?: ""
}
