package com.alvilio.diary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher does, in its host (Robolectric): not a test, run on demand with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Builds the manifest's launcher activity, lets the main looper and clock run (the splash timer),
 * follows each activity the screen in front starts, writes a PNG of every screen to target/screens/
 * and prints the screens it reached. It stops at the first screen that waits for the user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val dir = File("target/screens").apply { deleteRecursively(); mkdirs() }
        var step = 0
        var previous: ActivityController<Activity>? = null
        while (intent != null && step < 10) {
            previous?.pause()
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            previous?.stop()
            previous = controller
            val screen = controller.get()
            mainLooper.idleFor(Duration.ofMillis(500))
            val file = File(dir, "${++step}-${screen.javaClass.simpleName}.png")
            draw(screen.window.decorView, file)
            println("Screen $step: ${screen.javaClass.name} -> $file")
            intent = next(screen) ?: run { mainLooper.idleFor(Duration.ofSeconds(10)); next(screen) }
        }
        println("Reached ${step} screens; the last one waits for the user.")
    }

    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    /** The app's own activity that [screen] started last, if any. */
    private fun next(screen: Activity): Intent? =
        generateSequence { shadowOf(screen).nextStartedActivity }.lastOrNull { it.component?.packageName == screen.packageName }

    private fun draw(view: View, file: File) {
        val metrics = view.resources.displayMetrics
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
