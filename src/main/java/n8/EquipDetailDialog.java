/*
 * A bottom sheet dialog that shows one equipment item's name, attribute, effect and quality
 * colour. Below these it can show a strip with the item next to the items it is built from. The
 * constructor resolves the child items from the item's sub-equipment ids against the full
 * equipment list from the api singleton. onCreate then binds the views and fills them in. Tapping
 * a child image closes this dialog and opens a new one for that child, so the user moves through
 * the build one dialog at a time. Share and comment buttons pass the item on to a share dialog or
 * a comment screen.
 */
package n8;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import utils.DisplayUtils;
import utils.CommonUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessCommentActivity;
import com.rennotix.autochesstools.fragment.share.EquipShareDialog;
import com.rennotix.autochesstools.model.tools.EquipModel;

import j8.RoundedCornerTransform;

import java.util.List;

import p7.api;

public class EquipDetailDialog extends Dialog {
    public final FragmentActivity activity;
    public final List<EquipModel> childEquips;
    public TextView describeView;
    public ImageView equipImage;
    public final EquipModel equip;
    public TextView effectView;
    public TextView nameView;
    public View inflatedView;
    public LinearLayout childLayout;
    public View divider;

    public EquipDetailDialog(FragmentActivity activity, EquipModel equip) {
        super(activity, R.style.equip_dialog);
        this.activity = activity;
        this.equip = equip;
        // Resolved once, here; bindData and inflateChildLayout read this list.
        this.childEquips = CommonUtils.equeParsId(api.getInstance().getEquipList(), equip.getListSubEquipId());
    }

    private void onCommentClicked(View view) {
        Intent intent = new Intent(this.activity, GameChessCommentActivity.class);
        intent.putExtra("model", this.equip);
        // The comment screen receives the whole item under "model", plus the fixed type string
        // "2".
        intent.putExtra("type", "2");
        this.activity.startActivity(intent);
    }

    private void onChildClicked(boolean canShow, EquipModel equip, View view) {
        // canShow is false for the item's own images and true for its child images, so only a tap
        // on a child opens a new dialog.
        if (canShow) {
            dismiss();
            showChildDialog(equip);
        }
    }

    private void onShareClicked(View view) {
        EquipShareDialog equipShareDialog = new EquipShareDialog();
        Bundle bundle = new Bundle();
        // putSerializable means EquipModel must be Serializable.
        bundle.putSerializable("model", this.equip);
        equipShareDialog.setArguments(bundle);
        equipShareDialog.show(this.activity.getSupportFragmentManager(), EquipShareDialog.class.getSimpleName());
    }

    public final void showChildDialog(EquipModel equip) {
        // A separate dialog instance for the child. The caller dismisses this one first.
        new EquipDetailDialog(this.activity, equip).show();
    }

    /**
     * An empty icon skips loading but still attaches the click handler. The canShow flag is
     * captured for the tap.
     */
    public final void loadEquipImage(EquipModel equip, ImageView equipImage, boolean canShow) {
        if (!TextUtils.isEmpty(equip.getEquipmentIcon())) {
            // Rounds the image by 7 dp, converted to pixels. The boolean flags choose which
            // corners are rounded.
            RoundedCornerTransform transformation = new RoundedCornerTransform(this.activity, DisplayUtils.dp2px(this.activity, 7.0f));
            transformation.setCorners(true, false, false, true);
            // Glide is given the application context, so the request follows the application's
            // lifecycle, not the dialog's.
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).asBitmap().load(ImageLoader.getImageUrl(equip.getEquipmentIcon())).apply(new RequestOptions().transform(transformation)).into(equipImage);
        }
        equipImage.setOnClickListener(view -> onChildClicked(canShow, equip, view));
    }

    /**
     * A non-empty colorStr wins over quality. If Color.parseColor rejects it, for example
     * "orange", the default colour is used. Otherwise quality is compared with the localized
     * quality names. Empty or unmatched quality falls back to the default colour.
     */
    public final void setQualityColor(String quality, String colorStr) {
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                this.nameView.setTextColor(Color.parseColor(colorStr));
            } catch (Exception e) {
                e.printStackTrace();
                this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_default));
            }
        } else if (TextUtils.isEmpty(quality)) {
            this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_default));
        } else if (quality.equals(this.activity.getString(R.string.hh_equip_quality_white))) {
            this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_default));
        } else if (quality.equals(this.activity.getString(R.string.hh_equip_quality_green))) {
            this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_green));
        } else if (quality.equals(this.activity.getString(R.string.hh_equip_quality_blue))) {
            this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_blue));
        } else if (quality.equals(this.activity.getString(R.string.hh_equip_quality_purple))) {
            this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_purple));
        } else if (quality.equals(this.activity.getString(R.string.hh_equip_quality_orange))) {
            this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_orange));
        } else {
            this.nameView.setTextColor(this.activity.getResources().getColor(R.color.equip_image_bg_default));
        }
    }

    @SuppressLint("InflateParams")
    public final void inflateChildLayout(int count) {
        ImageView equipImage1;
        ImageView equipImage2;
        ImageView equipImage3;
        switch (count) {
            case 1 :
                this.inflatedView = LayoutInflater.from(this.activity).inflate(R.layout.heihe_dialog_equip1, null, false);
                // Every case gives the item's own image the same orange background.
                setChildBackground((LinearLayout) this.inflatedView.findViewById(R.id.equip_image2_bg));
                equipImage1 = (ImageView) this.inflatedView.findViewById(R.id.equip_image2);
                loadEquipImage(this.equip, equipImage1, false);
                equipImage2 = (ImageView) this.inflatedView.findViewById(R.id.equip_child_image1);
                loadEquipImage(this.childEquips.get(0), equipImage2, true);
                break;
            case 2 :
                this.inflatedView = LayoutInflater.from(this.activity).inflate(R.layout.heihe_dialog_equip2, null, false);
                setChildBackground((LinearLayout) this.inflatedView.findViewById(R.id.equip_image2_bg));
                equipImage1 = (ImageView) this.inflatedView.findViewById(R.id.equip_image2);
                loadEquipImage(this.equip, equipImage1, false);
                equipImage2 = (ImageView) this.inflatedView.findViewById(R.id.equip_child_image1);
                loadEquipImage(this.childEquips.get(0), equipImage2, true);
                equipImage3 = (ImageView) this.inflatedView.findViewById(R.id.equip_child_image2);
                loadEquipImage(this.childEquips.get(1), equipImage3, true);
                break;
            case 3 :
                this.inflatedView = LayoutInflater.from(this.activity).inflate(R.layout.heihe_dialog_equip3, null, false);
                setChildBackground((LinearLayout) this.inflatedView.findViewById(R.id.equip_image2_bg));
                equipImage1 = (ImageView) this.inflatedView.findViewById(R.id.equip_image2);
                loadEquipImage(this.equip, equipImage1, false);
                equipImage2 = (ImageView) this.inflatedView.findViewById(R.id.equip_child_image1);
                loadEquipImage(this.childEquips.get(0), equipImage2, true);
                equipImage3 = (ImageView) this.inflatedView.findViewById(R.id.equip_child_image2);
                loadEquipImage(this.childEquips.get(1), equipImage3, true);
                // equipImage1 is reused here for the third child slot.
                equipImage1 = (ImageView) this.inflatedView.findViewById(R.id.equip_child_image3);
                loadEquipImage(this.childEquips.get(2), equipImage1, true);
                break;
            default :
                break;
        }
        // The inflated strip goes into the child_layout container.
        this.childLayout.addView(this.inflatedView);
    }

    public final void initViews() {
        findViewById(R.id.ll_share).setOnClickListener(view -> onShareClicked(view));
        findViewById(R.id.ll_comment).setOnClickListener(view -> onCommentClicked(view));
        this.equipImage = (ImageView) findViewById(R.id.equip_image);
        this.nameView = (TextView) findViewById(R.id.equip_name);
        this.effectView = (TextView) findViewById(R.id.equip_effect);
        this.describeView = (TextView) findViewById(R.id.equip_describe);
        this.childLayout = (LinearLayout) findViewById(R.id.child_layout);
        // Looked up so bindData can hide it when there are no children.
        this.divider = findViewById(R.id.line);
        findViewById(R.id.iv_dialog_close).setOnClickListener(view -> onCloseClicked(view));
    }

    public final void bindData() {
        this.nameView.setText(this.equip.getName());
        // An empty or null attribute hides the describe view. The effect view below gets the same
        // treatment.
        if (TextUtils.isEmpty(this.equip.getEquipmentAttribute())) {
            this.describeView.setVisibility(View.GONE);
        } else {
            this.describeView.setText(this.equip.getEquipmentAttribute());
        }
        if (!TextUtils.isEmpty(this.equip.getEquipmentEffect())) {
            this.effectView.setText(this.equip.getEquipmentEffect());
        } else {
            this.effectView.setVisibility(View.GONE);
        }
        // The main image gets canShow false, so tapping it does nothing.
        loadEquipImage(this.equip, this.equipImage, false);
        setQualityColor(this.equip.getEquipmentQuality(), this.equip.getEquipQualityColor());
        if (this.childEquips.size() > 0) {
            // The layout is chosen by the number of sub-equipment ids, while the check above uses
            // the resolved list. The two are meant to agree.
            inflateChildLayout(this.equip.getListSubEquipId().length);
        } else {
            // INVISIBLE rather than GONE, so the space stays reserved and the dialog keeps its
            // height.
            this.divider.setVisibility(View.INVISIBLE);
            this.childLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heihe_dialog_equip_detail);
        initViews();
        // bindData needs the view fields set by initViews, so the order matters.
        bindData();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 80 is Gravity.BOTTOM. With the full width, wrapped height and zero decor padding below,
        // the dialog sits flush against the bottom edge.
        params.gravity = 80;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public final void setChildBackground(LinearLayout equipImage2Bg) {
        // Always the same orange background drawable, whatever the item's quality.
        equipImage2Bg.setBackgroundResource(R.drawable.ly_chess_orange_bg);
    }
}
