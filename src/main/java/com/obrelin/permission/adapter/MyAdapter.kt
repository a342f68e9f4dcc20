/*
 * Feeds a list view with one row per ChangeModel, inflating layout_item and filling its title,
 * content and icon. The row count comes from data, but each title comes from the parallel
 * titleData list at the same position. So titleData must hold at least as many entries as data, or
 * getView throws.
 */
package com.obrelin.permission.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.rennotix.autochesstools.R
import com.obrelin.permission.model.ChangeModel

class MyAdapter(private val titleData: MutableList<String>, private val context: Context, private val data: MutableList<ChangeModel>) : BaseAdapter() {
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when one is given; otherwise it inflates a new one with no
        // parent.
        var vConvertView = convertView
        if (vConvertView == null) {
            vConvertView = View.inflate(context, R.layout.layout_item, null)
        }
        val title: TextView? = vConvertView?.findViewById(R.id.title)
        val image: ImageView? = vConvertView?.findViewById(R.id.image)
        val content: TextView? = vConvertView?.findViewById(R.id.content)
        title?.text = titleData[position]
        content?.text = data[position].content
        // Sets the icon only when the model carries a permission key.
        val imageInfo = data[position].permissionKey?.getImageInfo()
        if (imageInfo != null) {
            image?.setImageResource(imageInfo)
        }
        return vConvertView!!
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

}
