/*
 * Fragment helpers for guarded actions, back handling, permission requests and three yes/no
 * permission dialogs. Each dialog takes its title and message from resources. Either button
 * dismisses the dialog and then calls the matching lambda from the caller; the three dialogs
 * differ only in their strings.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.velvoro.expert.camera.oppo.reno.R

/**
 * After onSaveInstanceState, committing fragment transactions throws IllegalStateException, so the
 * callback is dropped rather than run at that point.
 */
fun Fragment.runIfNotStateSaved(callback: Runnable) {
    if (!isStateSaved) callback.run()
}

fun Fragment.addBackPressedCallback(callback: () -> Unit) {
    // Bound to viewLifecycleOwner, so call it only while the fragment has a view; the callback is
    // removed when that view is destroyed. Because it is enabled, it replaces the default back
    // behaviour for as long as it is registered.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                callback()
            }

        })
}

/**
 * The callback receives each requested permission mapped to whether it was granted.
 * JvmSuppressWildcards keeps the Boolean type matching the contract's. Registration has to happen
 * before the fragment is created.
 */
fun Fragment.registerPermissionsRequest(callback: ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>>) =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callback)

private fun handleCameraPositive(
    onPositiveButtonClick: () -> Unit, dialog: DialogInterface, which: Int
) {
    // Dismissing first means the callback runs with the dialog already closed; the which argument
    // is not read.
    dialog.dismiss()
    onPositiveButtonClick()
}

private fun handleCameraNegative(
    onNegativeButtonClick: () -> Unit, dialog: DialogInterface, which: Int
) {
    dialog.dismiss()
    onNegativeButtonClick()
}

fun Fragment.showCameraPermissionDialog(
    context: Context, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit
) {
    // The builder uses the passed context rather than the fragment's own, so that context's theme
    // styles the dialog.
    AlertDialog.Builder(context).setTitle(R.string.camera_request_permission_dialog_title)
        .setMessage(R.string.camera_request_permission_dialog_message)
        .setPositiveButton(R.string.request_permission_dialog_confirm) { dialog, which ->
            handleCameraPositive(onPositiveClick, dialog, which)
        }.setNegativeButton(R.string.request_permission_dialog_cancel) { dialog, which ->
            handleCameraNegative(onNegativeClick, dialog, which)
        }.show()
}

private fun handleAudioRecordPositive(
    onPositiveButtonClick: () -> Unit, dialog: DialogInterface, which: Int
) {
    dialog.dismiss()
    onPositiveButtonClick()
}

private fun handleAudioRecordNegative(
    onNegativeButtonClick: () -> Unit, dialog: DialogInterface, which: Int
) {
    dialog.dismiss()
    onNegativeButtonClick()
}

fun Fragment.showAudioRecordPermissionDialog(
    context: Context, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit
) {
    AlertDialog.Builder(context).setTitle(R.string.collection_request_audio_record_permission_dialog_title)
        .setMessage(R.string.collection_request_audio_record_permission_dialog_message)
        .setPositiveButton(R.string.request_permission_dialog_confirm) { dialog, which ->
            handleAudioRecordPositive(onPositiveClick, dialog, which)
        }.setNegativeButton(R.string.request_permission_dialog_cancel) { dialog, which ->
            handleAudioRecordNegative(onNegativeClick, dialog, which)
        }.show()
}

private fun handlePermissionPositive(
    onPositiveButtonClick: () -> Unit, dialog: DialogInterface, which: Int
) {
    dialog.dismiss()
    onPositiveButtonClick()
}

private fun handlePermissionNegative(
    onNegativeButtonClick: () -> Unit, dialog: DialogInterface, which: Int
) {
    dialog.dismiss()
    onNegativeButtonClick()
}

fun Fragment.showPermissionDialog(
    context: Context, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit
) {
    AlertDialog.Builder(context).setTitle(R.string.collection_request_permission_dialog_title)
        .setMessage(R.string.collection_request_permission_dialog_message)
        .setPositiveButton(R.string.request_permission_dialog_confirm) { dialog, which ->
            handlePermissionPositive(onPositiveClick, dialog, which)
        }.setNegativeButton(R.string.request_permission_dialog_cancel) { dialog, which ->
            handlePermissionNegative(onNegativeClick, dialog, which)
        }.show()
}
