/*
 * Checks PhotoRepositoryImpl against the media provider that Host.setUp installs. Listing must
 * return saved images and videos newest first and skip rows still marked pending. Deleting must
 * remove both the row and the file behind it.
 */
package com.velvoro.expert.camera.oppo.reno.data

import android.provider.MediaStore
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.data.repository.PhotoRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhotoRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val repository = PhotoRepositoryImpl.create(context)

    @Before
    fun setUp() = Host.setUp()

    @Test
    fun savedItemsListNewestFirstWithoutPendingOnes() = runBlocking {
        // The store starts empty for each test, so there is no latest item yet.
        assertNull(repository.getLatestPhoto())
        val first = saveMedia(context)
        val video = saveMedia(context, video = true)
        // This save keeps IS_PENDING at 1, so it must be missing from the list below.
        saveMedia(context, pending = true)

        // The video was saved after first, so the newest-first order puts it ahead.
        assertEquals(listOf(video, first), repository.getAllPhotos())
        assertEquals(video, repository.getLatestPhoto())
        assertTrue(video.isVideo)
    }

    @Test
    fun deleteRemovesTheItemAndItsFile() = runBlocking {
        val kept = saveMedia(context)
        val deleted = saveMedia(context)
        // The file path is read from the DATA column before the delete, because the row is gone
        // afterwards.
        val file = context.contentResolver.query(deleted.uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); java.io.File(it.getString(0)) }
        assertTrue(file.exists())

        repository.deletePhoto(deleted)

        assertEquals(listOf(kept), repository.getAllPhotos())
        assertFalse(file.exists())
    }
}
