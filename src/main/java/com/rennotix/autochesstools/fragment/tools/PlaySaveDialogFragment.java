/*
 * Lets the user edit the name, cover image and description of a PlayCustomModel passed under
 * ARG_DATA, then hands the result to an OnSaveListener. initViews fills the fields from the model,
 * tapping the cover area opens a single-image gallery picker, and onActivityResult stores the
 * chosen file, compressed when possible, in coverFile and previews it. The save and commit buttons
 * both call save, which validates only for a commit (status 0), writes the fields back into the
 * model, passes the model and any new cover file to the listener, and dismisses.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;
import utils.ImageEngineFactory;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.play.PlayComponentActionModel;
import com.rennotix.autochesstools.model.tools.play.PlayCustomModel;
import com.rennotix.autochesstools.model.tools.play.PlayRuleModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import j8.RoundedCornerTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import p7.api;

public class PlaySaveDialogFragment extends DialogFragment {

    public static final String ARG_DATA = "data";
    public PlayCustomModel customModel;
    /**
     * Last picker result; it is given back to the picker as preselected data, so reopening shows
     * the previous choice, and it is replaced on each successful result.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Stays null until an image is picked; a non-null file satisfies the commit's cover check even
     * when the model has no cover URL.
     */
    public File coverFile = null;//选中的本地封面图片文件

    public EditText nameEdit;
    public ImageView coverImage;
    public EditText introduceEdit;

    /**
     * Optional; when unset, save still updates the model and dismisses, but nothing is reported.
     */
    public OnSaveListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int dialogTheme = R.style.equip_dialog ;
        setStyle(DialogFragment.STYLE_NORMAL, dialogTheme);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_play_save, container);
        // Can be null when nothing is stored under ARG_DATA; initViews and save check for that
        // before using it.
        customModel = (PlayCustomModel) getArguments().getSerializable(ARG_DATA);
        initViews(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // 获取对话框（Dialog）的Window对象
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Fixed width of 327 dp passed through DisplayUtils.dpToPx, with the height following the
        // content.
        params.width = DisplayUtils.dpToPx(getActivity(),327.0f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置对话框高度为内容包裹

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //透明背景
    }

    public final void initViews(View view){
        ImageView closeButton = view.findViewById(R.id.iv_close) ;
        closeButton.setOnClickListener(this::onCloseClick);

        nameEdit = view.findViewById(R.id.et_name);
        if (customModel != null && !TextUtils.isEmpty(customModel.getName())) {
            nameEdit.setText(customModel.getName());
        }

        TextView versionText = view.findViewById(R.id.tv_version);
        if (customModel != null) {
            // Shows the model's version; with no model the text "1.0" is used.
            versionText.setText(getString(R.string.hh_tools_contribution_manage_version, String.valueOf(customModel.getVersion())));
        } else {
            versionText.setText(getString(R.string.hh_tools_contribution_manage_version, "1.0"));
        }

        RelativeLayout imageContent = view.findViewById(R.id.rl_image);
        coverImage = view.findViewById(R.id.iv_playimg);
        // The preview is shown only when the model already has a cover URL; otherwise it stays
        // hidden until a gallery pick makes it visible.
        if (customModel != null && !TextUtils.isEmpty(customModel.getCoverUrl())) {
            coverImage.setVisibility(View.VISIBLE);
            //圆角
            RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(getContext(), DisplayUtils.dpToPx(getContext(), 4.0f));
            roundedCornerTransform.setCorners(true, true, true, true);
            RequestOptions requestOptions = new RequestOptions().transform(roundedCornerTransform);
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).
                    asBitmap().load(ImageLoader.getImageUrl(customModel.getCoverUrl())).apply(requestOptions).into(coverImage);
        } else {
            coverImage.setVisibility(View.GONE);
        }
        // The listener sits on the whole container, so the gallery opens even while the preview
        // image is hidden.
        imageContent.setOnClickListener(this::onCoverClick);


        introduceEdit = view.findViewById(R.id.et_introduce);
        if (customModel != null && !TextUtils.isEmpty(customModel.getDescription())) {
            introduceEdit.setText(customModel.getDescription());
        }

        TextView saveText = view.findViewById(R.id.tv_save);
        saveText.setOnClickListener(this::onSaveClick);

        TextView commitText = view.findViewById(R.id.tv_commit);
        commitText.setOnClickListener(this::onCommitClick);
    }

    /**
     * Returns true only when some rule has a non-empty event list, a non-empty action list, and at
     * least one action with a non-empty description. Example: rule A has events but no actions and
     * is skipped; rule B has one event and actions with descriptions "" and "x", so the inner loop
     * reaches "x" and the result is true.
     */
    public final boolean hasValidAction() {
        boolean hasVaildActionDesc = false;

        if (customModel != null && customModel.getRules() != null && customModel.getRules().size() != 0) {
            for (PlayRuleModel model : customModel.getRules()) {
                if (model.getEventBox() != null && model.getEventBox().getList() != null && model.getEventBox().getList().size() > 0
                        && model.getActionBox() != null && model.getActionBox().getList() != null && model.getActionBox().getList().size() > 0) {
                    for (PlayComponentActionModel actionModel : model.getActionBox().getList()) {
                        if (!TextUtils.isEmpty(actionModel.getDesc())) {
                            hasVaildActionDesc = true;
                            // break leaves only the inner loop; the outer loop keeps going over
                            // the remaining rules, but the flag never goes back to false.
                            break;
                        }
                    }
                }
            }
        }

        return hasVaildActionDesc;
    }


    private void onCloseClick(View view){
        this.dismiss();
    }

    private void onCoverClick(View view){
        openGallery();
    }

    private void onSaveClick(View view){
        // Draft save: status -2 is not 0, so save skips every check and an empty name or missing
        // cover is accepted.
        save(-2, true);
    }

    private void onCommitClick(View view){
        // Commit: status 0 turns on all three checks in save.
        save(0, false);
    }

    public final void openGallery() {
        try {
            PictureSelector.create(this.getActivity())
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEngineFactory.createImageEngine())
                    .setCompressEngine(new CompressFileEngine() {
                        @Override
                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                            // Luban leaves images under 100 KB uncompressed; each result is
                            // reported back to the picker keyed by its source.
                            Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String source, File compressFile) {
                                    if (call != null) {
                                        call.onCallback(source, compressFile.getAbsolutePath());
                                    }
                                }

                                @Override
                                public void onError(String source, Throwable e) {
                                    if (call != null) {
                                        // A failed compression reports a null path, so the media
                                        // has no compress path and onActivityResult falls back to
                                        // its real path.
                                        call.onCallback(source, null);
                                    }
                                }
                            }).launch();
                        }
                    })
                    .setMaxSelectNum(1)// 最大图片选择数量
                    .setMinSelectNum(0)// 最小选择数量
                    .setImageSpanCount(4)// 每行显示个数
                    .setSelectionMode(SelectModeConfig.SINGLE)// 多选 or 单选
                    .isDisplayCamera(true)// 是否显示拍照按钮
                    .isPreviewImage(true)// 是否可预览图片
                    .isSelectZoomAnim(true)// 图片列表点击 缩放效果
                    .isGif(true)// 是否显示gif图片
                    .setSelectedData(selectedMedia)
                    .setLanguage(api.getInstance().getLanguage())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } catch (Exception e) {
            // Any exception while building or launching the picker is only printed; the dialog
            // stays open with its current cover.
            e.printStackTrace();
        }
    }

    /**
     * For status 0 the checks run in order: name, then cover (an existing cover URL or a new
     * coverFile), then hasValidAction; the first failure shows a toast and returns without
     * dismissing. Example: a commit with name "  " trims to empty and stops at the name toast,
     * while save(-2, true) with the same input goes straight to the write-back. Name and
     * description are stored trimmed.
     */
    public final void save(int status, boolean isDraft) {
        //校验
        String name = nameEdit.getText().toString().trim();
        String desc = introduceEdit.getText().toString().trim();
        if (status == 0 && TextUtils.isEmpty(name)) {
            showToast(getString(R.string.hh_tools_contribution_save_name_empty));
            return;
        }
        if (status == 0
                && (customModel == null || TextUtils.isEmpty(customModel.getCoverUrl())) && coverFile == null) {
            showToast(getString(R.string.hh_tools_contribution_save_image_empty));
            return;
        }
        if (status == 0 && !hasValidAction()) {
            showToast(getString(R.string.hh_tools_contribution_save_effective));
            return;
        }
        // With no model nothing is written back, yet the listener is still called with a null
        // model and the cover file.
        if (customModel != null) {
            customModel.setName(name);
            customModel.setStatus(status);
            customModel.setDraft(isDraft);
            customModel.setDescription(desc);
        }
        if (listener != null) {
            listener.onSave(customModel, coverFile);
        }
        dismiss();
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        // Centers the toast instead of using its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code leaves coverFile and the preview as they
        // were.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            try {
                selectedMedia = PictureSelector.obtainSelectorList(data);
                // Cleared first so that a result without a usable path leaves no stale file; if
                // several media were returned, the last one with a path would win.
                coverFile = null;
                for (LocalMedia media : selectedMedia) {
                    // A compressed copy is preferred; otherwise the real path is used, and media
                    // with neither is skipped.
                    if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                        coverFile = new File(media.getCompressPath());
                    } else if (!TextUtils.isEmpty(media.getRealPath())) {
                        coverFile = new File(media.getRealPath());
                    }
                }
                // The preview is updated only when a file was found; otherwise the earlier
                // preview, if any, stays on screen.
                if (coverFile != null) {
                    //圆角
                    RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(getContext(), DisplayUtils.dpToPx(getContext(), 4.0f));
                    roundedCornerTransform.setCorners(true, true, true, true);
                    RequestOptions requestOptions = new RequestOptions().transform(roundedCornerTransform);

                    Glide.with(HeiHeApplication.getInstance().getApplicationContext()).asBitmap().load(coverFile).apply(requestOptions).into(coverImage);
                    coverImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnCallBackListener(OnSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the updated model, which is null when none was passed in, and the newly picked
     * cover file, which is null when the user did not pick one.
     */
    public interface OnSaveListener {
        void onSave(PlayCustomModel customModel, File coverFile);
    }

}
