/*
 * Restyles MagicIndicator's simple pager title with two looks. core2 applies the colour field a at
 * 16 sp with a 1 px stroke. core4 applies the colour field core2 at 18 sp with a 1.2 px stroke.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HHSimplePagerTitleView
        extends SimplePagerTitleView {

    public HHSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void core2(int index, int totalCount) {
        setTextColor(a);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        // Filling and stroking with a nonzero width thickens the glyphs, so the text looks bolder
        // while the typeface stays normal; core4's wider stroke makes its text heavier still.
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(1f);
    }

    @Override
    public void core4(int index, int totalCount) {
        setTextColor(core2);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(1.2f);
    }
}
