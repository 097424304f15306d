/*
 * Builds the navigation directions for leaving the photo action dialog: one to the edit screen
 * that carries a photo Uri, and one to the collection screen with no arguments. The companion
 * factories are the only way in. The edit action wraps the Uri in a private NavDirections that
 * packs it into a Bundle under the key "uri", and its equality and hash depend on that Uri alone.
 */
package com.velvoro.expert.camera.oppo.reno.ui.dialog.photoAction

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velvoro.expert.camera.oppo.reno.R
import java.io.Serializable

class PhotoActionDialogDirections private constructor() {
  public companion object {
    public fun actionEdit(uri: Uri): NavDirections = ActionToEditFragment(uri)

    public fun actionDeleted(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photoActionDialogFragment_to_collectionFragment)

    private class ActionToEditFragment(
      private val uri: Uri,
    ) : NavDirections {
      public override fun getActionId(): Int = R.id.action_photoActionDialogFragment_to_editFragment

      public override fun getArguments(): Bundle {
        val result = Bundle()
        // Android's Uri implements Parcelable, so this first branch is the one taken and the
        // argument is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("uri", this.uri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("uri", this.uri as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

      // Two edit actions are equal exactly when their Uris are equal, which keeps equals
      // consistent with hashCode below.
      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToEditFragment) return false
        if (this.uri != other.uri) return false
        return true
      }

      public override fun hashCode(): Int{
        return this.uri.hashCode()
      }
      public override fun toString(): String {
        return "ActionPhotoActionDialogFragmentToEditFragment(uri=${this.uri})"
      }
    }
  }
}
