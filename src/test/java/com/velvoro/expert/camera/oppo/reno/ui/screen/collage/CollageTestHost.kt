/*
 * Shared helpers for the collage tests. start calls Host.setUp, builds MainActivity through the
 * full setup and settles; savePhoto writes a 40 by 30 PNG of one colour into the media store and
 * returns it as PhotoInfo. The remaining helpers look up the nav controller, the currently shown
 * fragment and a slot image's colour. settle advances Robolectric's main looper in 100 ms steps
 * and is what the tests use after each interaction.
 */
package com.velvoro.expert.camera.oppo.reno.ui.screen.collage

import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app started as a user would, photos saved into the media store, and waits for the app. */
object CollageTestHost {

    fun start(): MainActivity {
        Host.setUp()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    /** Lets the main thread run for a second, or until the condition holds (other threads' work included). */
    fun settle(condition: (() -> Boolean)? = null) {
        // With no condition this runs 10 steps of 100 ms, one second of looper time; with one it
        // runs up to 100 steps and returns as soon as the condition holds. The 20 ms real sleep
        // gives background threads wall-clock time, which idleFor does not advance. If the
        // condition never holds, settle returns silently and the caller's assertion fails instead.
        repeat(if (condition == null) 10 else 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition?.invoke() == true) return
            if (condition != null) Thread.sleep(20)
        }
    }

    fun savePhoto(activity: MainActivity, color: Int): PhotoInfo {
        val values = ContentValues().apply {
            // The name carries the colour value, so photos of different colours get different
            // names.
            put(MediaStore.Images.Media.DISPLAY_NAME, "photo_$color.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val resolver = activity.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // The whole 40 by 30 bitmap is one colour, so any pixel read back from it, such as
        // colorOf's centre, is that colour.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The row ID parsed from the inserted URI, marked with the image media type.
        return PhotoInfo(ContentUris.parseId(uri), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    }

    fun navController(activity: MainActivity): NavController = activity.findNavController(R.id.nav_host_fragment)

    /**
     * The nav host's primary navigation fragment is the destination on screen; either !! throws if
     * the host or that fragment is missing.
     */
    fun currentFragment(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** The centre pixel of the photo an image view shows. */
    fun colorOf(view: View): Int {
        val bitmap = ((view as ImageView).drawable as BitmapDrawable).bitmap
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }
}
