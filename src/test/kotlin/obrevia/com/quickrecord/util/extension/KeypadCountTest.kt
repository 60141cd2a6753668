/*
 * Checks that count evaluates keypad text with × and ÷ within 1e-9. For example, 2×3+4 is 6 + 4 =
 * 10, 2-6÷2 is 2 − 3 = −1, and in -2×4 the minus negates 2 before multiplying, giving −8.
 */
package obrevia.com.quickrecord.util.extension

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The record keypad's arithmetic (`count`), as NewRecordActivity evaluates what was typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeypadCountTest {
    @Test
    fun multiplyAndDivideBindTighterThanAddAndSubtract() {
        assertEquals(10.0, count("2×3+4"), 1e-9)
        assertEquals(-1.0, count("2-6÷2"), 1e-9)
        assertEquals(7.5, count("1.25×6"), 1e-9)
    }

    @Test
    fun leadingMinusNegatesTheFirstTerm() {
        assertEquals(-5.0, count("-5"), 1e-9)
        assertEquals(-8.0, count("-2×4"), 1e-9)
    }
}
