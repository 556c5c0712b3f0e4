package unnamed

import com.gallara.cache.graphics.dropdown.Dropdown

/**
 * What a dropdown widget holds: its width, whether a click picks the default, the default choice,
 * the option names and the handler kind.
 */
class DropdownData(
    val width: Int,
    val defaultClick: Boolean,
    val defaultChoice: Int,
    val optionNames: Array<String>,
    val dropdown: Dropdown,
)
