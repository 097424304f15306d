/*
 * Lists open-source notices by name and, when a row is tapped, opens a licenses dialog for that
 * one notice. Click listeners are attached once per holder in onCreateViewHolder. The notice is
 * looked up again at click time from the holder's current position, so a recycled holder opens the
 * notice it now shows rather than the one it was created for.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velvoro.expert.camera.oppo.reno.base.BindingListAdapter
import com.velvoro.expert.camera.oppo.reno.databinding.ItemOpenSourceLibsBinding
import de.psdev.licensesdialog.LicensesDialog
import de.psdev.licensesdialog.model.Notice

class LicenseAdapter : BindingListAdapter<Notice, ItemOpenSourceLibsBinding>(LicenseDiffCallback) {

    /**
     * Items are matched on name and their content compared on url, so a notice whose name changes
     * is treated as a new row.
     */
    companion object LicenseDiffCallback : DiffUtil.ItemCallback<Notice>() {

        override fun areItemsTheSame(oldItem: Notice, newItem: Notice): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: Notice, newItem: Notice): Boolean {
            return oldItem.url == newItem.url
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemOpenSourceLibsBinding> {
        val binding = ItemOpenSourceLibsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding).also {
            binding.root.setOnClickListener { view ->
                onItemClick(it, view)
            }
        }
    }

    /**
     * Only the name is drawn; the url that the diff compares on is not shown in the row.
     */
    override fun onBindViewHolder(holder: BindingHolder<ItemOpenSourceLibsBinding>, position: Int) {
        val notice = getItem(position)
        with(holder.binding) {
            libNameText.text = notice.name
        }
    }

    private fun onItemClick(holder: BindingHolder<ItemOpenSourceLibsBinding>, view: View) {
        val context = view.context
        val notice = getItem(holder.absoluteAdapterPosition)
        showLicenseDialog(context, notice)
    }

    /**
     * The dialog is given just this one notice, not the whole list.
     */
    private fun showLicenseDialog(context: Context, notice: Notice) {
        LicensesDialog.Builder(context)
            .setNotices(notice)
            .build()
            .show()
    }
}
