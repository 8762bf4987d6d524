/*
 * Checks that each generated view-binding class in the databinding package can inflate its layout
 * inside a created, themed activity. bindingClasses lists that package's folder on the test
 * classpath and loads every class whose file ends in Binding.class. everyBindingInflates calls
 * each one's static inflate through reflection and turns every failure or null root into a
 * message. One run therefore reports all broken layouts together, instead of stopping at the
 * first.
 */
package com.alvilio.diary

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every binding in com.alvilio.diary.databinding inflates its own layout, so each bound view exists with its class. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    private val pkg = "com.alvilio.diary.databinding"

    private fun bindingClasses(): List<Class<*>> {
        // Reads the package as a directory on the classpath, so it works only while the classes
        // sit there as loose .class files; the !! make a missing folder fail the test at once.
        val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
        return dir.list()!!.filter { it.endsWith("Binding.class") }.sorted()
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
    }

    @Test
    fun everyBindingInflates() {
        // A created activity: FragmentContainerView (activity_main's NavHostFragment) needs a FragmentActivity.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before create(), so themed attributes in the layouts resolve during
        // inflation.
        controller.get().setTheme(R.style.AppTheme)
        val context = controller.create().get()
        val inflater = context.layoutInflater
        val classes = bindingClasses()
        // A fixed count: adding or removing a layout changes it, and this number must follow.
        assertEquals(89, classes.size)
        val failures = classes.mapNotNull { cls ->
            try {
                // inflate(inflater, parent, attachToParent) with false: the FrameLayout only
                // supplies layout params and the view is not attached to it.
                val binding = cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                if (binding.root == null) "${cls.simpleName}: null root" else null
            } catch (e: Throwable) {
                // Method.invoke wraps the layout's own exception in InvocationTargetException;
                // unwrapping keeps the real cause in the report.
                val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
                "${cls.simpleName}: $cause"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
