/*
 * Abstract base for screens that pair a text input with an emoji panel. onCreate fills the
 * category icon list, then initView2 looks up the views, builds one BaseEmojiFragment page per
 * category in a ViewPager and a tab strip bound to it. The emoji button hides the keyboard and
 * shows the panel after a delay through messageHandler. The text button hides the panel and brings
 * the keyboard back. Subclasses set inputEditText, which receives picked emoji and delete presses.
 * The views are looked up right after super.onCreate, so the content view with these ids must
 * already be in place by then.
 */
package com.rennotix.autochesstools.act.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.BaseFragementPagerAdapter;
import com.rennotix.autochesstools.fragment.BaseEmojiFragment;
import com.rennotix.autochesstools.model.EmoticonModel;

import ie.ViewPagerBinder;

import java.util.ArrayList;
import java.util.List;

import le.PageAdapter;
import le.PageChangeListener;
import le.PageScroller;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 显示表情的util类的Activity
 */
public abstract class BaseEmojiActivity extends BaseActivity {

    /**
     * Null is allowed here: the delete button and showEmoPanel skip it, but onEmoticonSelected
     * passes it on as is.
     */
    public EditText inputEditText;
    public LinearLayout emoticonLayout;
    public ViewPager emoViewPager;
    /**
     * One entry per category, whose order sets both tab order and page order.
     */
    public List<Integer> emoIconResIds;
    public ImageView emoIconView;
    public ImageView textToggleView;
    public MagicIndicator magicIndicator;

    private void onEmoIconClick(View v) {
        hideKeyboard();
        emoIconView.setVisibility(View.GONE);
        textToggleView.setVisibility(View.VISIBLE);
        // Showing the panel 300 ms later, instead of at once, lets it appear after the keyboard
        // has been asked to hide.
        messageHandler.sendEmptyMessageDelayed(MSG_SHOW_EMO_PANEL, 300);
    }

    private void onDeleteClick(View v) {
        if (inputEditText != null) {
            // A down and then an up DEL event make the field act as if backspace were pressed,
            // removing one character or the selection.
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    public static final int MSG_SHOW_EMO_PANEL = 23;
    /**
     * The Handler binds to the looper of the thread that constructs the activity.
     */
    public final Handler messageHandler = new Handler(this::handleMessage2);

    private boolean handleMessage2(Message msg) {
        if (msg.what == MSG_SHOW_EMO_PANEL) {
            emoticonLayout.setVisibility(View.VISIBLE);
        }
        // Returning false lets the message fall through to the Handler's own handleMessage.
        return false;
    }

    /**
     * Five categories, so position 0 shows emo401 with emo_type 0, and position 4 shows emo501
     * with emo_type 4.
     */
    public final void initEmoIcons(){
        emoIconResIds = new ArrayList<>();
        emoIconResIds.add(R.drawable.emo401);
        emoIconResIds.add(R.drawable.emo101);
        emoIconResIds.add(R.drawable.emo201);
        emoIconResIds.add(R.drawable.emo301);
        emoIconResIds.add(R.drawable.emo501);
    }

    public void initView2() {
        emoIconView = findViewById(R.id.iv_emo);
        textToggleView = findViewById(R.id.iv_text);
        textToggleView.setOnClickListener(this::onTextToggleClick);
        emoIconView.setOnClickListener(this::onEmoIconClick);

        emoticonLayout = findViewById(R.id.ll_emoticon);
        emoViewPager  = (ViewPager)findViewById(R.id.vp_frag_emo);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // The button with id iv_close_emo acts as backspace for the input field.
        findViewById(R.id.iv_close_emo).setOnClickListener(this::onDeleteClick);
        // Both calls size themselves from emoIconResIds, so initEmoIcons must run first, as
        // onCreate ensures.
        initPager();
        initIndicator();
    }


    public final void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new PageAdapter() {
            @Override
            public int getCount() {
                // The tab count matches the page count in initPager because both come from the
                // same list.
                return emoIconResIds.size();
            }

            @Override
            public PageChangeListener createListener(Context context) {
                return null;
            }

            @Override
            public PageScroller createPage(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.heihe_layout_emo_indecator);
                // -2 is WRAP_CONTENT for both width and height.
                commonPagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                // Kept final so the change listener below can recolor this tab's background.
                final LinearLayout emoItemLayout = (LinearLayout) commonPagerTitleView.findViewById(R.id.ll_emo);

                ImageView emoImageView = (ImageView) commonPagerTitleView.findViewById(R.id.iv_emo);
                emoImageView.setImageResource(emoIconResIds.get(index));

                // Tapping tab i moves the pager to page i.
                commonPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalIndex) {
                        // onDeselected and onSelected switch between white and light gray. onEnter and onLeave
                        // ignore progress, so the change is instant.
                        emoItemLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    }

                    @Override
                    public void onEnter(int index, int totalIndex, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalIndex) {
                        emoItemLayout.setBackgroundColor(Color.parseColor("#FFF0F0F0"));
                    }

                    @Override
                    public void onLeave(int index, int totalIndex, float enterPercent, boolean leftToRight) {

                    }
                });


                return commonPagerTitleView;
            }

            private void onTitleClick(int position, View view) {
                emoViewPager.setCurrentItem(position);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets pager swipes drive tab selection, which fires onSelected and onDeselected
        // to recolor the tabs.
        ViewPagerBinder.bind(magicIndicator,emoViewPager);
    }

    public final void initPager(){
        List<Fragment> fragmentList = new ArrayList<>();
        // The loop index becomes emo_type, so the page at position i shows category i.
        for(int i = 0 ;i < emoIconResIds.size();i++){
            BaseEmojiFragment emojiFragment = new BaseEmojiFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("emo_type",i);
            emojiFragment.setArguments(bundle);
            // Each fragment reports picks back to this activity, which inserts them into
            // inputEditText.
            emojiFragment.setOnEmojiClickListener(this::onEmoticonSelected);
            fragmentList.add(emojiFragment);
        }
        BaseFragementPagerAdapter baseFragementPagerAdapter = new BaseFragementPagerAdapter(getSupportFragmentManager(),fragmentList);
        emoViewPager.setAdapter(baseFragementPagerAdapter);
        // Starts on the first category, so its tab is selected first.
        emoViewPager.setCurrentItem(0);
    }


    /**
     * Despite its name, this switches back to text input: it restores the emoji button, hides the
     * text toggle and the panel, then focuses the field and raises the keyboard.
     */
    public void showEmoPanel() {
        emoIconView.setVisibility(View.VISIBLE);
        textToggleView.setVisibility(View.GONE);
        emoticonLayout.setVisibility(View.GONE);
        if (inputEditText != null) {
            inputEditText.requestFocus();
            showKeyboard(inputEditText);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEmoIcons();
        initView2();
    }

    private void onTextToggleClick(View v) {
        showEmoPanel();
    }

    private void onEmoticonSelected(EmoticonModel emoticonModel) {
        // Insertion into the input field is left to CommonUtils.addEmoji.
        CommonUtils.addEmoji(this, emoticonModel, inputEditText);
    }
}
