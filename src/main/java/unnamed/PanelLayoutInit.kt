/*
 * Fills one widget container by configuring a title text first, then adding two member rows and
 * four rows, in exactly this call order.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object PanelLayoutInit {
    @JvmStatic
    fun initPanel(widgetContainer: WidgetContainer) {
        Text.configure(widgetContainer, PartyTitleTextConfigurer)
        UiHelper.add(widgetContainer, FirstMemberRowConfigurer)
        UiHelper.add(widgetContainer, SecondMemberRowConfigurer)
        // Rows one to four are passed as method references that take a ContentBuilder and set its
        // code and bounds.
        UiHelper.add(widgetContainer, RowOneConfigurer::configureRowOne)
        UiHelper.add(widgetContainer, RowTwoConfigurer::configureRowTwo)
        UiHelper.add(widgetContainer, RowThreeConfigurer::configureRowThree)
        UiHelper.add(widgetContainer, RowFourConfigurer::configureRowFour)
    }
}
