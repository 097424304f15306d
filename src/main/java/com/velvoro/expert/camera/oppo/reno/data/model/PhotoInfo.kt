/*
 * Identifies one media store entry by id and media type, and can be passed between Android
 * components as a Parcelable. The type decides whether the lazily built content URI comes from the
 * video or the image helper. Equality and hashing use both fields. The parcel stores the id before
 * the type, which is the order the creator reads them back.
 */
package com.velvoro.expert.camera.oppo.reno.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.velvoro.expert.camera.oppo.reno.util.media.MediaUris

class PhotoInfo(
    val id: Long,
    //3: video
    private val mediaType: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PhotoInfo> {
        /**
         * Reads the fields in the order writeToParcel writes them, long then int. Changing one
         * order without the other would swap id and type.
         */
        override fun createFromParcel(parcel: Parcel): PhotoInfo {
            return PhotoInfo(
                id = parcel.readLong(),
                mediaType = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PhotoInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Built on first access and then cached. The cache cannot go stale because both fields it
     * depends on are vals.
     */
    private val _uri by lazy {
        if (isVideo) MediaUris.videoUri(id) else MediaUris.imageUri(id)
    }

    val uri: Uri get() = _uri

    val isVideo: Boolean get() = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoInfo) return false

        if (id != other.id) return false
        if (mediaType != other.mediaType) return false

        return true
    }

    /**
     * For id 5 and type 1: 5.hashCode() is 5, and 31 * 5 + 1 = 156.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + mediaType
        return result
    }

    override fun toString(): String {
        return "PhotoInfo(id=$id, mediaType=$mediaType)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(mediaType)
    }

}
