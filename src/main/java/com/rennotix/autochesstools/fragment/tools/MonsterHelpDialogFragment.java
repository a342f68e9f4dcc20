/*
 * Shows a full-width dialog anchored to the bottom of the screen with a monster's image and name,
 * taken from a serialized MonsterModel in the fragment arguments. onCreate sets the theme,
 * onCreateView sets the window animation, reads the model, inflates the layout and hands it to
 * initViews, and onStart then places and sizes the window. Tapping anywhere on the outer layout or
 * on the close icon dismisses it.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.MonsterModel;

import j8.RoundedCornerTransform;

/**
 *  怪物
 *
 */
public class MonsterHelpDialogFragment extends DialogFragment {

    /**
     * Argument key under which the caller must store a Serializable MonsterModel; onCreateView
     * casts it directly, and initViews needs it to be non-null.
     */
    public static final String ARG_DATA = "data";
    public ImageView closeButton;
    public RelativeLayout allLayout;
    public MonsterModel monster;

    public ImageView monsterImage;
    public TextView monsterName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run in onCreate, before DialogFragment builds its dialog, or the theme is
        // not applied.
        int dialogTheme = R.style.YokeDialog ;
        setStyle(DialogFragment.STYLE_NORMAL, dialogTheme);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        Window wd = getDialog().getWindow();
        WindowManager.LayoutParams lp = wd.getAttributes();  // 获取对话框当前参数值
        //设置弹窗动画
        lp.windowAnimations = R.style.EquipDialogAnimation;
        wd.setAttributes(lp);

        monster = (MonsterModel) getArguments().getSerializable(ARG_DATA);
        // The container of a fragment shown as a dialog is null, so this two-argument inflate
        // returns the inflated layout instead of attaching it anywhere.
        View view = inflater.inflate(R.layout.heihe_dialog_monsterhelp, container);

        initViews(view);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // 获取对话框（Dialog）的Window对象
        Window window = getDialog().getWindow();
        // 对话框显示在底部
        WindowManager.LayoutParams params = window.getAttributes();
        // Set in onStart, once the dialog window is set up, so these values replace the theme's
        // window gravity and width.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;   // 设置宽屏
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //透明背景
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Requires monster to be set already; both the outer layout and the close icon end in dismiss,
     * so a tap anywhere closes the dialog.
     */
    public final void initViews(View view){
        allLayout = view.findViewById(R.id.all_layout) ;
        allLayout.setOnClickListener(this::onLayoutClick);

        closeButton = view.findViewById(R.id.ivClose) ;
        closeButton.setOnClickListener(this::onCloseClick);

        //显示怪物基本信息
        monsterImage = view.findViewById(R.id.monster_image);
        monsterName = view.findViewById(R.id.tv_monsterName);
        //圆角
        RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(getContext(), DisplayUtils.dpToPx(getContext(), 7.0f));
        roundedCornerTransform.setCorners(true,false,false,true);
        RequestOptions requestOptions = new RequestOptions().transform(roundedCornerTransform);

        // Glide is bound to the application context, so the request follows the app's lifecycle
        // rather than this fragment's; the URL is built by ImageLoader from the header icon value.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).asBitmap().load(ImageLoader.getImageUrl(monster.getHeaderIcon())).apply(requestOptions).into(monsterImage);
        // The displayed name comes from getCreeps.
        monsterName.setText(monster.getCreeps());

    }

    private void onLayoutClick(View view){
        this.dismiss();
    }

    private void onCloseClick(View view){
        this.dismiss();
    }

}
