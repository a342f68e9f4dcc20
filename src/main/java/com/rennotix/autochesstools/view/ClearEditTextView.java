/*
 * Extends the AppCompat edit text with a clear icon in the right compound-drawable slot, a
 * horizontal shake animation and a paste path that rewrites clipboard text through
 * CommonUtils.replaceEmoji. All three constructors end in initView, which loads and sizes the
 * icon, hides it and registers the view as its own focus and text listener. Gaining focus shows
 * the icon when there is text or showClearIcon is set, and losing focus hides it. Every text
 * change recomputes the icon from the text length and showClearIcon without checking focus. A
 * release inside the icon's area goes to the ClearClickListener, and clearing the text is left to
 * that listener.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import utils.DisplayUtils;
import utils.CommonUtils;

import com.rennotix.autochesstools.R;

public class ClearEditTextView extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    public Drawable clearIcon;
    /**
     * When true, the icon is shown on focus gain and on every text change even while the field is
     * empty.
     */
    public boolean showClearIcon = false;
    /**
     * Receives releases inside the icon's area; it may stay null, and such touches then trigger
     * nothing extra.
     */
    public ClearClickListener clickListener;

    public ClearEditTextView(Context context) {
        this(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initView() {
        clearIcon = getResources().getDrawable(R.mipmap.ly_icon_post_del_img);
        // setCompoundDrawables draws each drawable at its own bounds, so the icon needs bounds
        // here; it is fixed to a 15 dp square whatever the image's own size.
        clearIcon.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 15.0F), DisplayUtils.dp2px(getContext(), 15.0F));
        // Starting hidden means an empty, unfocused field shows no icon.
        setClearIcon(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    /**
     * CycleInterpolator maps time through a sine of count cycles, so the view moves between -10
     * and +10 pixels on X. For count 3 it swings back and forth three times within the 500 ms and
     * ends where it started.
     */
    public void shake(int count) {
        Animation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(500L);
        startAnimation(translateAnimation);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            // Reads the current text because it may have been set while the field was unfocused;
            // an empty field shows the icon here only when showClearIcon is set.
            setClearIcon(getText().length() > 0 || showClearIcon);
        } else {
            setClearIcon(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This overrides TextView's own onTextChanged as well as the TextWatcher callback, so it
        // runs from both paths on each change. Calling super keeps TextView's handling, and the
        // repeated icon update gives the same result.
        super.onTextChanged(s, start, before, count);
        setClearIcon(s.length() > 0 || showClearIcon);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // The paste is handled here and super is not called for this id, so the clipboard is
            // left as it was. Only the converted text is inserted, in place of the selection.
            // If toSpannable returns null, nothing is inserted.
            ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);;
            // The selection start can come after its end when text is selected backwards, so the
            // replace below orders them with min and max. With no selection both equal the cursor,
            // and the text is inserted there.
            int index = getSelectionStart();
            int end = getSelectionEnd();
            String pasteStr = clipboard.getText().toString();
            Editable editable = getEditableText();
            SpannableString ss = CommonUtils.replaceEmoji(pasteStr, getContext());
            if (ss != null) {
                editable.replace(Math.min(index, end), Math.max(index, end), ss);
            }
            return true;
        }
        // Other menu items, such as cut and copy, keep the default behaviour.
        return super.onTextContextMenuItem(id);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, which only setClearIcon sets here, so releases are tested
        // only while the icon is visible.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit box uses the icon's intrinsic size and the right padding. Example: width
                // 600, right padding 20 and intrinsic width 45 accept x strictly between 535 and
                // 580. Height 100 and intrinsic height 45 give y between 27 and 72 after integer
                // division, a band centred vertically.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                boolean touch_Y = event.getY() > (getHeight() - clearIcon.getIntrinsicHeight()) / 2
                        && event.getY() < ((getHeight() + clearIcon.getIntrinsicHeight()) / 2);
                if (touchable && touch_Y) {
                    if (this.clickListener != null)
                        this.clickListener.onClick();
                }
            }
        }
        // The event is passed on in every case, so a touch on the icon still gets the normal
        // text-field handling.
        return super.onTouchEvent(event);
    }

    public void setClearIcon(boolean show) {
        // Only the right slot changes; the left, top and bottom drawables are read back and kept.
        Drawable rightDrawable = show ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                rightDrawable, getCompoundDrawables()[3]);
    }

    public void setOnClearClickListener(ClearClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Takes effect on the next focus gain or text change; it does not redraw the icon by itself.
     */
    public void setShowClearIcon(boolean showIcon) {
        this.showClearIcon = showIcon;
    }

    public interface ClearClickListener {
        void onClick();
    }
}
