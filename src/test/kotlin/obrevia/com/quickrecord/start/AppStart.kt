/*
 * Runs the whole launch once against servers started for the class and records what the main
 * screen shows. StartSupport launches the manifest's launcher activity, presses agree, waits for
 * the splash to finish and starts the screen it named, then waits on the main looper before
 * reading. The view tree is painted into a PNG with java.awt, as background colours, image
 * outlines and texts. The activity class name and every visible text are written to screen.txt.
 * Servers start before the test and stop, with open screens closed, after it.
 */
package obrevia.com.quickrecord.start

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.Color
import java.awt.Font
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The start (README): first launch through the manifest's launcher, privacy accepted by its button, splash ad, main
 * screen; leaves target/start/screen.png and screen.txt. Run alone: mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val t0 = System.currentTimeMillis()
        val splash = StartSupport.launch()
        StartSupport.answerPrivacy(true)
        val main = StartSupport.start(StartSupport.followSplash(splash))
        StartSupport.idle(3000)
        val root = main.window.decorView
        val texts = ArrayList<String>()
        // BufferedImage throws on a zero width or height, so the main window must have been laid
        // out by now.
        val png = BufferedImage(root.width, root.height, BufferedImage.TYPE_INT_RGB)
        val g = png.createGraphics()
        g.color = Color.WHITE
        // The white fill shows through wherever a view has no plain-colour background.
        g.fillRect(0, 0, png.width, png.height)
        draw(g, root, 0, 0, texts)
        // The output path is relative to the working directory, which is the project root under
        // Maven.
        File("target/start").mkdirs()
        ImageIO.write(png, "png", File("target/start/screen.png"))
        File("target/start/screen.txt").writeText(main.javaClass.name + "\n" + texts.joinToString("\n") + "\n")
        println("AppStart: ${main.javaClass.simpleName} reached in ${System.currentTimeMillis() - t0} ms; see target/start/")
    }

    /** Draws what each visible view shows: its plain background, an image box, its text. */
    private fun draw(g: Graphics2D, v: View, x0: Int, y0: Int, texts: MutableList<String>) {
        // A hidden or zero-sized view is skipped with its whole subtree, so none of its children's
        // texts reach screen.txt.
        if (v.visibility != View.VISIBLE || v.width == 0 || v.height == 0) return
        // left and top are relative to the parent, so adding them to the parent's position passed
        // down gives page coordinates.
        val x = x0 + v.left - v.scrollX
        val y = y0 + v.top
        (v.background as? ColorDrawable)?.let { g.color = Color(it.color, true); g.fillRect(x, y, v.width, v.height) }
        if (v is ImageView && v.drawable != null) { g.color = Color.LIGHT_GRAY; g.drawRect(x, y, v.width - 1, v.height - 1) }
        if (v is TextView && v.text.isNotEmpty()) {
            texts += v.text.toString()
            g.color = Color(v.currentTextColor, true)
            g.font = Font(Font.SANS_SERIF, Font.PLAIN, v.textSize.toInt())
            // The two paddingTop terms cancel, so the baseline is at y + max(baseline, textSize);
            // with a baseline of 0 and textSize 42, text is drawn at y + 42, not at the box's top
            // edge.
            g.drawString(v.text.toString(), x + v.paddingLeft, y + v.paddingTop + v.baseline.coerceAtLeast(v.textSize.toInt()) - v.paddingTop)
        }
        // Children get this view's page position, with its vertical scroll taken off.
        if (v is ViewGroup) for (i in 0 until v.childCount) draw(g, v.getChildAt(i), x, y - v.scrollY, texts)
    }

    companion object {
        @BeforeClass @JvmStatic fun servers() = StartSupport.startServers()
        @AfterClass @JvmStatic fun stop() = StartSupport.stopServers()
    }
}
