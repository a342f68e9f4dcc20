/*
 * Shows a non-cancelable dialog built from a PermissionParam found in the fragment arguments under
 * TAG. onCreateView inflates the layout, then onViewCreated reads the param and calls initView.
 * initView binds the views, builds the clickable agreement text, wires the two buttons and fills
 * the list. Link clicks and both buttons report to the callback held by
 * PermissionManager.instance, and each button then dismisses the dialog. onResume sizes the window
 * by the activity's orientation.
 */
package com.obrelin.permission.ui

import android.app.DialogFragment
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.obrelin.permission.adapter.MyAdapter
import com.rennotix.autochesstools.R
import com.obrelin.permission.model.ChangeModel
import com.obrelin.permission.model.ClickItem
import com.obrelin.permission.model.PermissionParam

class PermissionDialog : DialogFragment() {

    /**
     * Set in onCreateView; every findViewById in initView depends on it, so initView must run
     * after the view exists, which onViewCreated ensures.
     */
    private var rootView: View? = null
    /**
     * Assigned only in onViewCreated; stays null when the arguments lack a PermissionParam, and
     * then the title, agreement keys and list all stay empty.
     */
    private var permissionParam: PermissionParam? = null

    private var listView: ListView? = null

    companion object {
        /**
         * Bundle key shared with PermissionManager.show, which stores the param under it; both
         * sides must use the same key.
         */
        const val TAG = "TAG"
    }

    private var title: TextView? = null
    private var agree: TextView? = null
    private var refused: TextView? = null
    private var content: TextView? = null

    /**
     * Flattens each permission's key map into one ChangeModel per entry and collects titles
     * separately, skipping null titles, so the two lists need not be the same length; the adapter
     * is set only while an activity is attached.
     */
    private fun initListView() {
        val list: MutableList<ChangeModel> = ArrayList()
        val listTitle: MutableList<String> = ArrayList()
        permissionParam?.permissionList?.let { permissionList ->
            for (b in permissionList) {
                b.permissionKey?.let {
                    for (entry in it.entries)
                        list.add(
                            ChangeModel(
                                entry.key,
                                entry.value
                            )
                        )
                }
                b.title?.let {
                    listTitle.add(it)
                }

            }
        }
        activity?.let {
            listView?.adapter = MyAdapter(listTitle, it, list)
        }
    }

    private fun initView() {
        // Together these stop the back key and outside touches from closing the dialog, so it ends
        // only through agree or refused.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        listView = rootView?.findViewById(R.id.listView)
        title = rootView?.findViewById(R.id.title)
        agree = rootView?.findViewById(R.id.agree)
        refused = rootView?.findViewById(R.id.refused)
        content = rootView?.findViewById(R.id.content)
        var key: MutableSet<String>? = null
        if (permissionParam?.agreementList != null)
            key = permissionParam?.agreementList!!.keys
        key?.let {
            for (s in it) {
            }
        }
        val list:MutableList<ClickItem> = ArrayList()

        // Pairs each agreement key with its value; the cast throws ClassCastException if a value
        // is not a String.
        permissionParam?.agreementList?.keys?.forEach {
            val s = permissionParam?.agreementList?.get(it)
            list.add(ClickItem(it, s as String))
        }

        // The result reads text1, then each agreement key with a separator after all but the last,
        // then text2.
        val ssb = SpannableStringBuilder()
        val text1 = activity!!.getString(R.string.ex_1)
        ssb.append(text1)
        // count is the start offset of the current key within ssb.
        var count = text1.length
        for (index in 0 until list.size) {
            ssb.append(list[index].permissionKey)
            if (index != list.size - 1)
                ssb.append( "\u3001")

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    list[index].content?.let {
                        // Read at click time, so this uses whatever callback the manager holds
                        // when the link is tapped.
                        val permissionCallBack = PermissionManager.instance.permissionCallBack
                        permissionCallBack?.agreementClick(it)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            val colorSpan = ForegroundColorSpan(Color.parseColor("#2962FF"))
            // Example: if text1 has length 5 and the keys are "AB" and "CDE", the first spans
            // cover [5,8) including the separator and count becomes 8, then the last spans cover
            // [8,11).
            ssb.setSpan(
                colorSpan, count,
                if (index == list.size - 1)
                    count + (list[index].permissionKey?.length) !!
                else
                    count + (list[index].permissionKey?.length)!! + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                clickableSpan,
                count,
                if (index == list.size - 1)
                    count + (list[index].permissionKey?.length) !!
                else
                    count + (list[index].permissionKey?.length)!! + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
// 有多个文字加分割符进行索引
            count += if (index == list.size - 1)
                        (list[index].permissionKey!!.length)
                    else
                        1 + (list[index].permissionKey!!.length)

        }

        val text2 = activity!!.getString(R.string.ex_2)
        // Appended after the loop, so text2 lies outside every span.
        ssb.append(text2)
        content?.let {
            // Without LinkMovementMethod the ClickableSpan onClick would never fire.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = ssb
        }
        permissionParam?.title?.let {
            title?.text = it
        }
        agree?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val permissionCallBack = PermissionManager.instance.permissionCallBack
                permissionCallBack?.succeed()
                dismiss()
            }

        })

        refused?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val permissionCallBack = PermissionManager.instance.permissionCallBack
                permissionCallBack?.fail()
                dismiss()
            }

        })
        // The list is filled last, after the buttons are wired.
        initListView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.layout_permission, container)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value gets 475x320 dp; any other requested
        // orientation gets 350x350 dp.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            dialog.window!!.setLayout(
                dip2px(activity, 475f),
                dip2px(activity, 320f)
            )
        } else
            dialog.window!!.setLayout(
                dip2px(activity, 350f),
                dip2px(activity, 350f)
            )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or wrong-typed argument leaves permissionParam null, but initView still runs.
        if (arguments != null) {
            val serializable = arguments!!.getSerializable(TAG)
            if (serializable != null)
                if (serializable is PermissionParam)
                    permissionParam = serializable
        }
         initView()
    }

    /**
     * Rounds to the nearest pixel: 350 dp at density 2.75 gives 962.5 + 0.5 = 963.
     */
    private fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
