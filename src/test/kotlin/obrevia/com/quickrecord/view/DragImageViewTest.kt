/*
 * Drives DragImageView with touch events and collects the positions its listener reports. png
 * makes blank PNGs of a given size as Base64, the form SliderOptRes takes. drag sends down, move
 * and up with one timestamp at y 20. The test checks that drags do nothing until
 * setSliderMovable(true), that one drag locks the slider again, and that offsets are reported in
 * image pixels.
 */
package obrevia.com.quickrecord.view

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import obrevia.com.quickrecord.bean.model.SliderOptRes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DragImageViewTest {

    private fun png(w: Int, h: Int): String {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    private fun DragImageView.drag(fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 20f, 0))
        }
    }

    @Test
    fun reportsPieceOffsetInServerImagePixels() {
        val view = DragImageView(RuntimeEnvironment.getApplication())
        val positions = mutableListOf<Int>()
        view.setDragListener(object : DragImageView.DragListener {
            override fun onDrag(position: Int) { positions += position }
        })
        view.setUp(SliderOptRes(png(310, 155), png(47, 155), "k"))
        // A width of 620 is twice the 310-pixel image, so view pixels are halved before being
        // reported.
        view.layout(0, 0, 620, 400) // shown at twice the server image width

        view.drag(30f, 30f)         // locked until the captcha is loaded
        view.setSliderMovable(true)
        view.drag(30f, 230f)        // 200 view px = 100 image px
        view.drag(30f, 230f)        // locked again while the check runs
        view.setUp(SliderOptRes(png(310, 155), png(47, 155), "k2"))
        view.setSliderMovable(true)
        // Clamped to 310 − 47 = 263 image pixels.
        view.drag(0f, 2000f)        // clamped to backgroundWidth - sliderWidth

        // Only the two unlocked drags report, 100 and 263; the locked drags add nothing.
        assertEquals(listOf(100, 263), positions)
    }
}
