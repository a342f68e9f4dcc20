/*
 * Shows a bottom sheet-style dialog describing one race or career: its icon, name, the chess
 * pieces that belong to it and its effect list. The arguments carry a type string and a serialized
 * model, and the type decides whether a RaceModel or a CareerModel is read. onCreateView reads the
 * arguments and then calls the setup methods in a fixed order, because bindData fills the adapter
 * that initRelatedChess creates. Tapping a piece opens its detail page and closes the dialog.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.content.Intent;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import b8.UmengHelper;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.tools.RelatedChessAdapter;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ToolYokeEffectAdapter;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 羁绊介绍详情 dialog
 */
public class YokeDialogFragment extends DialogFragment {
    /**
     * TYPE_KEY says what DATA_KEY holds: RACE_TYPE means a RaceModel, and any other value is
     * treated as a CareerModel.
     */
    public static final String DATA_KEY = "data";
    public static final String TYPE_KEY = "type";
    public static final String RACE_TYPE = "race";
    public static final String CAREER_TYPE = "career";
    public ImageView iconView;
    public TextView nameView;
    public RecyclerView chessRecyclerView;
    public RecyclerView effectRecyclerView;
    public CareerModel careerModel;
    public RaceModel raceModel;
    public String type;
    /**
     * Starts empty so the adapter can be built before bindData supplies the real pieces.
     */
    public List<ChessModel> chessList = new ArrayList<>();
    public RelatedChessAdapter chessAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YokeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The enter and exit animation is set on the dialog window before the view exists.
        if (getDialog() != null) {
            Window view = getDialog().getWindow();
            final WindowManager.LayoutParams p = view.getAttributes();
            p.windowAnimations = R.style.EquipDialogAnimation;
            view.setAttributes(p);
        }
        if (getArguments() != null) {
            type = getArguments().getString(TYPE_KEY);
            if (type.equals(RACE_TYPE))
                raceModel = (RaceModel) getArguments().getSerializable(DATA_KEY);
            else
                careerModel = (CareerModel) getArguments().getSerializable(DATA_KEY);
        }
        View view = inflater.inflate(R.layout.heihe_dialog_yoke, container);
        //设置监听
        initViews(view);
        // The order matters: initRelatedChess creates chessAdapter, which bindData then fills, and
        // initEffects needs the model chosen by type.
        initRelatedChess();
        initEffects();
        bindData();
        return view;
    }

    public final void initViews(View view) {
        view.findViewById(R.id.all_layout).setOnClickListener(this::onRootClick);
        view.findViewById(R.id.layout).setOnClickListener(this::onContentClick);
        view.findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
        iconView = view.findViewById(R.id.iv_dialog_yokeIcon);
        nameView = view.findViewById(R.id.tv_dialog_yokeName);
        chessRecyclerView = view.findViewById(R.id.rv_dialog_relatedChess);
        effectRecyclerView = view.findViewById(R.id.rv_dialog_effects);
    }

    /**
     * Opens the detail page for the tapped piece by its id, then closes this dialog.
     */
    private void onChessClick(View v, int position) {
        Intent intent = new Intent(getActivity(), GameChessDetailActivity.class);
        intent.putExtra("chessId", chessAdapter.getItems().get(position).getChessId());
        startActivity(intent);
        dismiss();
    }

    public final void initRelatedChess() {
        chessAdapter = new RelatedChessAdapter(getContext(), chessList);
        chessAdapter.setOnItemClickListener((v, position) -> onChessClick(v, position));
        // Lays the pieces out four to a row.
        chessRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        chessRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 5, 0, 15));
        chessRecyclerView.setNestedScrollingEnabled(false);
        chessRecyclerView.setAdapter(chessAdapter);
    }

    public final void initEffects() {
        List<CareerModel.EffectsBean> mEffectsBeanList = null;
        List<RaceModel.SkillsBean> mSkillBeanList = null;
        if (type.equals(RACE_TYPE)) {
            mSkillBeanList = raceModel.getSkills();
        } else {
            mEffectsBeanList = careerModel.getEffects();
        }
        // Only one of the two lists is set, according to type; the other is passed as null.
        ToolYokeEffectAdapter yokeEffectAdapter = new ToolYokeEffectAdapter(getContext(), mEffectsBeanList, mSkillBeanList);
        effectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        effectRecyclerView.setNestedScrollingEnabled(false);
        effectRecyclerView.setAdapter(yokeEffectAdapter);
    }

    public final void bindData() {
        String icon_96 = "";
        String name = "";
        if (type.equals(RACE_TYPE)) {
            // The model's chess list is turned into piece models by CommonUtils and replaces the
            // empty list the adapter started with.
            chessList = CommonUtils.getChessParsIds(raceModel.getChessList());
            icon_96 = raceModel.getIcon_96();
            name = raceModel.getName();
        } else {
            chessList = CommonUtils.getChessParsIds(careerModel.getChessList());
            icon_96 = careerModel.getIcon_96();
            name = careerModel.getName();
        }
        nameView.setText(name);
        chessAdapter.setItems(chessList);
        // The icon is loaded only while the fragment still has a context.
        if (getContext() != null)
            Glide.with(getContext()).load(ImageLoader.resolveUrl(icon_96)).into(iconView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics page end here pairs with the page start in onResume, so the dialog's
        // visible time is recorded.
        UmengHelper.onPageEnd("YokeDialogFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengHelper.onPageStart("YokeDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The dialog sits at the bottom of the screen at full width, on a transparent window
            // background.
            p.gravity = Gravity.BOTTOM;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(p);
            // 设置window背景为透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void onRootClick(View v) {
        dismiss();
    }

    /**
     * A tap on the content area also closes the dialog, the same as the outer area and the close
     * button.
     */
    private void onContentClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
