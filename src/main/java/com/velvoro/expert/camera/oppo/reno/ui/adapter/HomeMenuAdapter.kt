/*
 * Lists the entries of a menu resource as tappable rows and passes the tapped MenuItem to a
 * HomeMenuCallback. The menu is inflated once when the adapter is built, so the row count and each
 * row's icon, title and label come from that fixed menu. Adapter positions map straight to
 * menu.getItem indexes.
 */
package com.velvoro.expert.camera.oppo.reno.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.databinding.ItemHomeMenuBinding
import com.velvoro.expert.camera.oppo.reno.ui.screen.home.HomeMenuCallback

class HomeMenuAdapter(
    activity: Activity,
    private val onSelectMenuItem: HomeMenuCallback
) : RecyclerView.Adapter<HomeMenuAdapter.HomeMenuViewHolder>() {

    @SuppressLint("RestrictedApi")
    private val menu: Menu
    /**
     * Inflating into a standalone MenuBuilder turns the XML resource into MenuItems that this
     * adapter can read by index; the class is restricted, hence the lint suppression on the field.
     */
    init {
        menu = MenuBuilder(activity)
        activity.menuInflater.inflate(R.menu.menu_home, menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMenuViewHolder {
        val binding = ItemHomeMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeMenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HomeMenuViewHolder, position: Int) {
        val menuItem = menu.getItem(position)

        with(holder.binding) {
            menuImage.setImageDrawable(menuItem.icon)
            menuText.text = menuItem.title
            root.setOnClickListener { onMenuItemClicked(menuItem, it) }
            // The label is shown only for items marked checkable in the menu resource.
            labelText.isVisible = menuItem.isCheckable
        }

    }

    override fun getItemCount(): Int {
        return menu.size()
    }

    class HomeMenuViewHolder(val binding: ItemHomeMenuBinding) : RecyclerView.ViewHolder(binding.root)

    private fun onMenuItemClicked(menuItem: MenuItem, view: View) {
        onSelectMenuItem.onMenuItemSelected(menuItem)
    }
}
