package com.velvoro.expert.camera.oppo.reno.data

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import com.velvoro.expert.camera.oppo.reno.MainActivity
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Saves an item the way a camera save does: pending row, file written, then published. */
fun saveMedia(context: Context, video: Boolean = false, pending: Boolean = false): PhotoInfo {
    val resolver = context.contentResolver
    val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val uri = resolver.insert(collection, ContentValues().apply {
        put(MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/png")
        // The row starts pending, so queries that leave pending items out do not list it until it
        // is published.
        put(MediaStore.MediaColumns.IS_PENDING, 1)
    })!!
    // Three bytes are enough: only the file's existence matters, not its content.
    resolver.openOutputStream(uri)!!.use { it.write(byteArrayOf(1, 2, 3)) }
    if (!pending) resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
    val type = if (video) MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO else MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
    // The id is the last path segment of the inserted content URI.
    return PhotoInfo(uri.lastPathSegment!!.toLong(), type)
}

/** Starts the app with the navigation graph starting at [destination]; [beforeNavigating] sees the activity first. */
fun launchAt(destination: Int, args: Bundle? = null, beforeNavigating: (MainActivity) -> Unit = {}): Pair<MainActivity, NavController> {
    // setup() runs the full lifecycle with the default graph. That graph is replaced below.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    beforeNavigating(activity)
    val navController = activity.findNavController(R.id.nav_host_fragment)
    val graph = navController.navInflater.inflate(R.navigation.nav_graph)
    // a screen of a nested graph (the camera's) is reached through that graph
    val parent = if (graph.findNode(destination) != null) graph else graph.filterIsInstance<NavGraph>().first { it.findNode(destination) != null }
    parent.setStartDestination(destination)
    // The outer graph starts at the nested graph, which in turn starts at the destination.
    if (parent !== graph) graph.setStartDestination(parent.id)
    navController.setGraph(graph, args)
    // setGraph's navigation completes on the main looper, hence the wait.
    waitUntil { navController.currentDestination?.id == destination }
    return activity to navController
}

/** The fragment the navigation host shows (a dialog destination included). */
fun MainActivity.currentFragment(): Fragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

/** Runs the main looper until [condition] holds; work on other dispatchers gets time to finish. */
fun waitUntil(condition: () -> Boolean) {
    // 500 rounds with a 10 ms sleep give work on other threads about 5 s of real time before
    // failing.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}
