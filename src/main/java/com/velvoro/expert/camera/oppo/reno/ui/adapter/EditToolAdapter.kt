/*
 * Shows the items of an Android menu as tool tiles, each with the item's title and icon. The Menu
 * itself is the data source: the item count and each bound item are read straight from it, with no
 * copied list or diffing. A tap passes the menu item to the HomeMenuCallback.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.velvoro.expert.camera.oppo.reno.databinding.ItemEditToolBinding
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.HomeMenuCallback
import com.velvoro.expert.camera.oppo.reno.util.inflateMenu

class EditToolAdapter(
    private val menu: Menu,
    private val onSelectMenuItem: HomeMenuCallback,
) : RecyclerView.Adapter<EditToolAdapter.EditToolViewHolder>() {

    /**
     * Inflates the menu resource through the activity before passing it to the primary
     * constructor.
     */
    constructor(activity: Activity, id: Int, onSelectMenuItem: HomeMenuCallback) : this(
        activity.inflateMenu(id),
        onSelectMenuItem
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditToolViewHolder {
        val binding = ItemEditToolBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EditToolViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return menu.size()
    }

    override fun onBindViewHolder(holder: EditToolViewHolder, position: Int) {
        val toolMenuItem = menu.getItem(position)
        with(holder.binding) {
            toolText.text = toolMenuItem.title
            // Coil loads the icon drawable into the image view asynchronously.
            toolImage.load(toolMenuItem.icon)
            root.setOnClickListener { onSelectMenuItem.onMenuItemSelected(toolMenuItem) }
        }
    }

    class EditToolViewHolder(
        val binding: ItemEditToolBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
