/*
 * Stands in for Android's media provider (MediaStore, authority "media"), which belongs to the
 * host and which Robolectric does not have. Rows for images and videos live in one SQLite table
 * with their files under the app's files dir (media/<relative path>/<display name>).
 * It answers MediaStore.Images.Media, MediaStore.Video.Media and MediaStore.Files URIs of any
 * volume ("external", "external_primary"): query (also with Bundle args and QUERY_ARG_LIMIT),
 * insert (with IS_PENDING; pending rows are left out of collection queries), openFile for
 * writing and reading, update, delete (rows and files) and getType.
 *
 * Register it (start command and tests) once Robolectric has the application:
 *     Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
 */
package mediastore

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import java.io.File
import java.io.FileNotFoundException

class MediaStoreProvider : ContentProvider() {

    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        helper = object : SQLiteOpenHelper(context, "mediastore.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // Width, height, duration and orientation are never filled in, since nothing here
                // scans the files as MediaStore does; they stay null unless the caller sets them.
                db.execSQL(
                    "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT," +
                        " title TEXT, mime_type TEXT, media_type INTEGER, relative_path TEXT," +
                        " _data TEXT, _size INTEGER, is_pending INTEGER NOT NULL DEFAULT 0," +
                        " date_added INTEGER, date_modified INTEGER, datetaken INTEGER," +
                        " width INTEGER, height INTEGER, duration INTEGER, orientation INTEGER," +
                        " bucket_display_name TEXT, volume_name TEXT)"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    /** What a URI names: the media type it is limited to (null: any) and the row id (null: all). */
    private class Target(val mediaType: Int?, val id: Long?)

    private fun parse(uri: Uri): Target {
        val segments = uri.pathSegments
        require(uri.authority == MediaStore.AUTHORITY && segments.size >= 2) { "Unknown URI $uri" }
        val id = segments.last().toLongOrNull()
        val kind = segments.drop(1).let { if (id != null) it.dropLast(1) else it }
        /**
         * Only image, video and file collections are known; audio, downloads and other MediaStore
         * paths throw IllegalArgumentException here.
         */
        val mediaType = when (kind) {
            listOf("images", "media") -> FileColumns.MEDIA_TYPE_IMAGE
            listOf("video", "media") -> FileColumns.MEDIA_TYPE_VIDEO
            listOf("file") -> null
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        return Target(mediaType, id)
    }

    /** The caller's selection joined with the constraints the URI itself carries. */
    private fun where(
        target: Target,
        selection: String?,
        selectionArgs: Array<String>?,
        hidePending: Boolean
    ): Pair<String, Array<String>> {
        val clauses = mutableListOf<String>()
        val args = mutableListOf<String>()
        if (!selection.isNullOrBlank()) {
            clauses += "($selection)"
            selectionArgs?.let { args += it }
        }
        target.mediaType?.let { clauses += "media_type = ?"; args += it.toString() }
        target.id?.let { clauses += "_id = ?"; args += it.toString() }
        if (hidePending && target.id == null) clauses += "is_pending = 0"
        return Pair(clauses.joinToString(" AND ").ifEmpty { "1" }, args.toTypedArray())
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor = select(uri, projection, selection, selectionArgs, sortOrder, null)

    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val args = queryArgs ?: Bundle.EMPTY
        var sortOrder = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
        if (sortOrder == null && args.containsKey(ContentResolver.QUERY_ARG_SORT_COLUMNS)) {
            sortOrder = ContentResolver.createSqlSortClause(args)
        }
        // QUERY_ARG_MATCH_PENDING is not read, so pending rows stay hidden from collection queries
        // even when asked for, unlike MediaStore; a URI with an id still reaches them.
        val limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT)
            ?: if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
                "${args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0)}, ${args.getInt(ContentResolver.QUERY_ARG_LIMIT)}"
            } else null
        return select(
            uri,
            projection,
            args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
            sortOrder,
            limit
        )
    }

    private fun select(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: String?
    ): Cursor {
        // No thumbnails are kept: their tables answer empty, and readers fall back to the item.
        if (uri.pathSegments.getOrNull(2) == "thumbnails") return MatrixCursor(projection ?: arrayOf(FileColumns._ID))
        val (clause, args) = where(parse(uri), selection, selectionArgs, hidePending = true)
        val cursor = helper.readableDatabase.query("files", projection, clause, args, null, null, sortOrder, limit)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun getType(uri: Uri): String? {
        val target = parse(uri)
        if (target.id == null) return ContentResolver.CURSOR_DIR_BASE_TYPE + "/media"
        return row(uri, "mime_type")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val target = parse(uri)
        require(target.id == null) { "Cannot insert into $uri" }
        val row = ContentValues(values ?: ContentValues())
        val now = System.currentTimeMillis()
        val mimeType = row.getAsString(FileColumns.MIME_TYPE)
        val mediaType = target.mediaType ?: row.getAsInteger(FileColumns.MEDIA_TYPE) ?: when {
            mimeType?.startsWith("video/") == true -> FileColumns.MEDIA_TYPE_VIDEO
            mimeType?.startsWith("image/") == true -> FileColumns.MEDIA_TYPE_IMAGE
            else -> FileColumns.MEDIA_TYPE_NONE
        }
        val isVideo = mediaType == FileColumns.MEDIA_TYPE_VIDEO
        row.put(FileColumns.MEDIA_TYPE, mediaType)
        if (mimeType == null) row.put(FileColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
        if (!row.containsKey(FileColumns.DISPLAY_NAME)) {
            row.put(FileColumns.DISPLAY_NAME, "$now" + if (isVideo) ".mp4" else ".jpg")
        }
        if (!row.containsKey(FileColumns.RELATIVE_PATH)) {
            row.put(FileColumns.RELATIVE_PATH, if (isVideo) "Movies/" else "Pictures/")
        }
        if (!row.containsKey(FileColumns.TITLE)) {
            row.put(FileColumns.TITLE, row.getAsString(FileColumns.DISPLAY_NAME).substringBeforeLast('.'))
        }
        if (!row.containsKey(FileColumns.DATE_ADDED)) row.put(FileColumns.DATE_ADDED, now / 1000)
        if (!row.containsKey(FileColumns.DATE_MODIFIED)) row.put(FileColumns.DATE_MODIFIED, now / 1000)
        if (!row.containsKey("datetaken")) row.put("datetaken", now)
        row.put("volume_name", uri.pathSegments[0])
        if (!row.containsKey(FileColumns.DATA)) {
            val directory = File(context!!.filesDir, "media/" + row.getAsString(FileColumns.RELATIVE_PATH))
            var file = File(directory, row.getAsString(FileColumns.DISPLAY_NAME))
            var copy = 1
            // A taken name gets a number prefix, as 1_a.jpg, then 2_a.jpg; MediaStore instead
            // appends a suffix, as "a (1).jpg".
            while (file.exists()) {
                file = File(directory, "${copy++}_" + row.getAsString(FileColumns.DISPLAY_NAME))
            }
            row.put(FileColumns.DATA, file.absolutePath)
        }
        val data = File(row.getAsString(FileColumns.DATA))
        data.parentFile?.mkdirs()
        if (!data.exists()) data.createNewFile()
        row.put(FileColumns.SIZE, data.length())
        val id = helper.writableDatabase.insert("files", null, row)
        if (id < 0) return null
        val itemUri = ContentUris.withAppendedId(
            when (mediaType) {
                FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.getContentUri(uri.pathSegments[0])
                FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.getContentUri(uri.pathSegments[0])
                else -> MediaStore.Files.getContentUri(uri.pathSegments[0])
            },
            id
        )
        context!!.contentResolver.notifyChange(itemUri, null)
        return itemUri
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val row = ContentValues(values ?: return 0)
        val (clause, args) = where(parse(uri), selection, selectionArgs, hidePending = false)
        val count = helper.writableDatabase.update("files", row, clause, args)
        // The file is complete once the row stops pending: its size is taken then, as a scan would.
        if (count > 0 && row.getAsInteger(FileColumns.IS_PENDING) == 0) {
            helper.writableDatabase.query("files", arrayOf("_id", "_data"), clause, args, null, null, null).use {
                while (it.moveToNext()) {
                    val size = ContentValues().apply { put(FileColumns.SIZE, File(it.getString(1)).length()) }
                    helper.writableDatabase.update("files", size, "_id = ?", arrayOf(it.getLong(0).toString()))
                }
            }
        }
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    /**
     * Rows and files go whatever app inserted them; MediaStore needs the caller to own the items
     * or to get the user's consent.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (clause, args) = where(parse(uri), selection, selectionArgs, hidePending = false)
        val database = helper.writableDatabase
        database.query("files", arrayOf("_data"), clause, args, null, null, null).use {
            while (it.moveToNext()) it.getString(0)?.let { path -> File(path).delete() }
        }
        val count = database.delete("files", clause, args)
        if (count > 0) context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    /**
     * No ownership or permission check is made and any mode is accepted for any row; MediaStore
     * lets a caller write only items it owns or was granted.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = row(uri, FileColumns.DATA) ?: throw FileNotFoundException("No item at $uri")
        val file = File(path)
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /** One column of the single row a URI with an id names, pending or not; null when none. */
    private fun row(uri: Uri, column: String): String? {
        val target = parse(uri)
        if (target.id == null) return null
        val (clause, args) = where(target, null, null, hidePending = false)
        return helper.readableDatabase.query("files", arrayOf(column), clause, args, null, null, null).use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
