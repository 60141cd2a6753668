/*
 * Inflates every layout that has a generated binding class through DataBindingUtil. For each one,
 * it checks that each public view field of the binding holds the view whose id, camel-cased, is
 * the field's name. It also checks the setting screen's included title bar.
 */
package obrevia.com.quickrecord.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import obrevia.com.quickrecord.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingLayoutInflatesThroughTheMapperWithAllViewsBound() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // A layout counts when its name in Pascal case plus "Binding" loads as a class in this
        // package, for example activity_setting becomes ActivitySettingBinding.
        val layouts = R.layout::class.java.fields.filter { f ->
            runCatching { Class.forName(javaClass.`package`!!.name + "." + f.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding") }.isSuccess
        }
        // This pins the count, so a layout that gains or loses a binding changes this test.
        assertEquals(26, layouts.size)
        for (f in layouts) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, f.getInt(null), null, false)
            assertNotNull(f.name, binding)
            // each field holds the view whose id names it (ll_title -> llTitle)
            binding.javaClass.superclass.declaredFields.filter { Modifier.isPublic(it.modifiers) }.forEach {
                // Fields are read from the superclass, where the public view fields are declared,
                // rather than from the class DataBindingUtil returns.
                val id = binding.root.resources.getResourceEntryName((it.get(binding) as View).id)
                assertEquals(f.name, it.name, id.replace(Regex("_([a-z0-9])")) { m -> m.groupValues[1].uppercase() })
            }
        }
        // llTitle is an included layout, so its own views are looked up inside it.
        val setting = ActivitySettingBinding.inflate(inflater)
        assertNotNull(setting.llTitle.findViewById<TextView>(R.id.toolbar_title))
        assertNotNull(setting.llTitle.findViewById<View>(R.id.iv_back))
    }
}
