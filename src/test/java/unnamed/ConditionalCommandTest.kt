package unnamed

import com.gallara.Client
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConditionalCommandTest {
    @Test
    fun optionButtonSendsItsButtonIdOnlyWhenTheOptionIsNotEnabled() {
        val client = Client()
        ConditionalCommand9600(false, 3)()
        ConditionalCommand9700(true, 1)()
        ConditionalCommand9800(false, 0)()
        assertEquals(listOf(9603, 9800), client.clickedButtons.toList())
    }
}
