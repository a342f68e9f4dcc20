/*
 * Shows the detail page of one chess piece, found by the "chessId" intent extra in the chess list
 * held by api.getInstance(). initView wires the share and comment buttons, then runs bindHeader,
 * bindStats, initSkillList, initYokeList and initEquipList in that order inside one try block, so
 * an exception in any step leaves the later sections unbound. bindHeader fills the shared
 * yokeList, which initYokeList reads afterwards. It also registers the scroll listener that feeds
 * updateTitleAlpha to fade the toolbar title. Tapping a recommended equipment item opens an
 * EquipDetailDialog, which onStop dismisses if it is still showing.
 */
package com.rennotix.autochesstools.act.tools.gameinfo;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.NumberUtils;
import utils.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessSkillAdapter;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessYokeAdapter;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessYokeDetailAdapter;
import com.rennotix.autochesstools.adapter.tools.gameinfo.EquipmentAdapter;
import com.rennotix.autochesstools.fragment.share.ChessShareDialog;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessDetailYokeModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.ChessSkillModel;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import n8.EquipDetailDialog;

import j8.RoundedCornerTransform;

import p7.api;

public class GameChessDetailActivity extends BaseActivity {
    /**
     * Resolved once in onCreate and read by every bind and init method; the share and comment
     * actions pass this same object on.
     */
    public ChessModel chessModel;
    public TextView titleView;
    public ImageView ivTitle;
    /**
     * Built by bindHeader and shared by two adapters: the horizontal icon strip in the header and
     * the vertical detail list set up in initYokeList.
     */
    public List<ChessDetailYokeModel> yokeList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(this);
        // The lookup runs before initView, so chessModel is already set when any bind method reads
        // it.
        String chessId = getIntent().getStringExtra("chessId");
        chessModel = CommonUtils.getChessById(api.getInstance().getChessList(), chessId);
        initView();
    }

    /**
     * 返回页面对应的布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_game_chess_detail;
    }

    public final void initView() {
        // Order matters here: bindHeader must run before initYokeList because it creates yokeList.
        // The catch prints the stack trace and keeps the activity open with whatever was bound so
        // far.
        try {
            findViewById(R.id.iv_share).setOnClickListener(this::share);
            findViewById(R.id.iv_comment).setOnClickListener(this::openComment);
            bindHeader();
            bindStats();
            initSkillList();
            initYokeList();
            initEquipList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindHeader() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        //监听头部滚动
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.detail_title_layout);
        // The header height is the status bar height plus 194dp; with a 72px status bar at density
        // 3 that is 72 + 582 = 654px.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this) + DisplayUtils.dp(GameChessDetailActivity.this, 194)));

        RelativeLayout toolbarLayout = findViewById(R.id.rl_title);
        // The toolbar likewise adds the status bar height to the toolbar_height dimension,
        // matching the extra top space the header gets.
        toolbarLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.toolbar_height)));

        titleView = findViewById(R.id.rl_toolbar_title);
        titleView.setText(chessModel.getName());
        ivTitle = findViewById(R.id.iv_title);

        TextView quality = findViewById(R.id.chess_quality);
        bindQuality(quality, chessModel.getCardQuality());
        ImageView iv_chess = findViewById(R.id.chess_image);
        RoundedCornerTransform transformation = new RoundedCornerTransform(this,
                DisplayUtils.dp(this, 7));
        transformation.setCorners(true, true, true, true);
        RequestOptions requestOptions = new RequestOptions().
                transform(transformation);

        Glide.with(context.getApplicationContext()).asBitmap().load(ImageLoader.toUrl(chessModel.getIcon())).
                apply(requestOptions).into(iv_chess);
        KLogger.d("Icon==" + chessModel.getIcon());

        ImageView iv_bg_chess_bg = findViewById(R.id.iv_bg_chess_bg);

        // Saturation 0 makes the background card image render in grayscale. The filter is set on
        // the view, so it applies to whatever Glide later loads into it.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        iv_bg_chess_bg.setColorFilter(new ColorMatrixColorFilter(cm));

        loadImage(chessModel.getCardImg(), iv_bg_chess_bg);

        TextView name = findViewById(R.id.chess_name);
        TextView price = findViewById(R.id.chess_price);
        name.setText(chessModel.getName());
        price.setText(chessModel.getCardExpend());

        //羁绊
        yokeList = buildYokeList();
        ChessYokeAdapter chessYokeAdapter = new ChessYokeAdapter(this, yokeList);
        RecyclerView yokeRecyclerView = findViewById(R.id.rv_chesss_image);
        yokeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        yokeRecyclerView.setAdapter(chessYokeAdapter);
    }

    /**
     * Race entries come first, then career entries, each in the order of the model's id arrays; a
     * null or empty array adds nothing. Race entries carry skills and raceModel with effects and
     * careerModel null, and career entries the reverse, so exactly one of raceModel and
     * careerModel is non-null per item. A piece with two race ids and one career id gives three
     * items: indices 0 and 1 are races and index 2 is the career.
     */
    public final List<ChessDetailYokeModel> buildYokeList() {
        List<ChessDetailYokeModel> datas = new ArrayList<>();
        if (chessModel.getListRaceId() != null && chessModel.getListRaceId().length > 0) {
            for (int i = 0; i < chessModel.getListRaceId().length; i++) {
                // Each id is resolved against api.getInstance().getRaceList(), and the result is
                // dereferenced right away, so every id must be present in that list.
                RaceModel raceModel = CommonUtils.getRaceById(api.getInstance().getRaceList(), chessModel.getListRaceId()[i]);
                ChessDetailYokeModel detailYokeModel = new ChessDetailYokeModel();
                detailYokeModel.setImageurl(raceModel.getIcon_96());
                detailYokeModel.setName(raceModel.getName());
                detailYokeModel.setExplain(raceModel.getRacialSkills());
                detailYokeModel.setSkills(raceModel.getSkills());
                detailYokeModel.setEffects(null);
                detailYokeModel.setRaceModel(raceModel);
                detailYokeModel.setCareerModel(null);
                datas.add(detailYokeModel);
            }
        }
        if (chessModel.getListCareerId() != null && chessModel.getListCareerId().length > 0) {
            for (int i = 0; i < chessModel.getListCareerId().length; i++) {
                CareerModel careerModel = CommonUtils.getCareerById(api.getInstance().getCareerList(), chessModel.getListCareerId()[i]);
                ChessDetailYokeModel detailYokeModel = new ChessDetailYokeModel();
                detailYokeModel.setImageurl(careerModel.getIcon_96());
                detailYokeModel.setName(careerModel.getName());
                detailYokeModel.setExplain(careerModel.getCareerEffect());
                detailYokeModel.setSkills(null);
                detailYokeModel.setEffects(careerModel.getEffects());
                detailYokeModel.setRaceModel(null);
                detailYokeModel.setCareerModel(careerModel);
                datas.add(detailYokeModel);
            }
        }
        return datas;
    }

    /**
     * Each of the six stats has one row of three TextViews, for one, two and three stars, and the
     * model's values are set as they are, with no formatting.
     */
    public final void bindStats() {
        TextView oneLifeValue = (TextView) findViewById(R.id.one_lifevalue);
        TextView twoLifeValue = (TextView) findViewById(R.id.two_lifevalue);
        TextView threeLifeValue = (TextView) findViewById(R.id.three_lifevalue);
        TextView oneAttackPower = (TextView) findViewById(R.id.one_attackpower);
        TextView twoAttackPower = (TextView) findViewById(R.id.two_attackpower);
        TextView threeAttackPower = (TextView) findViewById(R.id.three_attackpower);
        TextView oneAttackSpeed = (TextView) findViewById(R.id.one_attackspeed);
        TextView twoAttackSpeed = (TextView) findViewById(R.id.two_attackspeed);
        TextView threeAttackSpeed = (TextView) findViewById(R.id.three_attackspeed);
        TextView oneAttackDistance = (TextView) findViewById(R.id.one_attackdistance);
        TextView twoAttackDistance = (TextView) findViewById(R.id.two_attackdistance);
        TextView threeAttackDistance = (TextView) findViewById(R.id.three_attackdistance);
        TextView oneArmor = (TextView) findViewById(R.id.one_armor);
        TextView twoArmor = (TextView) findViewById(R.id.two_armor);
        TextView threeArmor = (TextView) findViewById(R.id.three_armor);
        TextView oneMagicResistance = (TextView) findViewById(R.id.one_magicresistance);
        TextView twoMagicResistance = (TextView) findViewById(R.id.two_magicresistance);
        TextView threeMagicResistance = (TextView) findViewById(R.id.three_magicresistance);

        oneLifeValue.setText(chessModel.getLifeValue());
        twoLifeValue.setText(chessModel.getTwoStarLifeValue());
        threeLifeValue.setText(chessModel.getThreeStarLifeValue());

        oneAttackPower.setText(chessModel.getAttackPower());
        twoAttackPower.setText(chessModel.getTwoStarAttackPower());
        threeAttackPower.setText(chessModel.getThreeStarAttackPower());

        oneAttackSpeed.setText(chessModel.getAttackSpeed());
        twoAttackSpeed.setText(chessModel.getTwoStarAttackSpeed());
        threeAttackSpeed.setText(chessModel.getThreeStarAttackSpeed());

        oneAttackDistance.setText(chessModel.getAttackDistance());
        twoAttackDistance.setText(chessModel.getTwoStarAttackDistance());
        threeAttackDistance.setText(chessModel.getThreeStarAttackDistance());

        oneArmor.setText(chessModel.getArmor());
        twoArmor.setText(chessModel.getTwoStarArmor());
        threeArmor.setText(chessModel.getThreeStarArmor());

        oneMagicResistance.setText(chessModel.getMagicResistance());
        twoMagicResistance.setText(chessModel.getTwoStarMagicResistance());
        threeMagicResistance.setText(chessModel.getThreeStarMagicResistance());
    }

    public final void initEquipList() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.hh_chess_detail_equip_layout);
        RecyclerView equipRecyclerView = findViewById(R.id.rv_recommend_equip);
        // With no recommended equipment ids, the whole hh_chess_detail_equip_layout container is
        // hidden. Otherwise CommonUtils.equeParsId turns the ids into models from the api's
        // equipment list, and those become the adapter's data.
        if (chessModel.getListRecEquipId() != null && chessModel.getListRecEquipId().length > 0) {
            equipAdapter = new EquipmentAdapter(this, CommonUtils.equeParsId(api.getInstance().getEquipList(), chessModel.getListRecEquipId()));
            // Taps go to showEquipDialog, which indexes this adapter's data by position.
            equipAdapter.setOnItemClickListener(this::showEquipDialog);

            // Five items per row, so eight recommended items fill one full row and three of the
            // next.
            GridLayoutManager layoutManager = new GridLayoutManager(GameChessDetailActivity.this, 5, GridLayoutManager.VERTICAL, false);

            equipRecyclerView.setLayoutManager(layoutManager);
            equipRecyclerView.addItemDecoration(new SpaceItemDecoration(GameChessDetailActivity.this,
                    5, 5, 5, 10));
            // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead
            // of on its own; the skill and yoke lists do the same.
            equipRecyclerView.setNestedScrollingEnabled(false);
            equipRecyclerView.setAdapter(equipAdapter);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public EquipmentAdapter equipAdapter;

    public final void initSkillList() {
        RecyclerView yokeRecyclerView = findViewById(R.id.rv_chesss_skill);
        List<ChessSkillModel> chessSkillModels = new ArrayList<>();
        // A non-empty skill list from the model is used as is; otherwise a single skill is built
        // from the model's flat skill fields.
        if (chessModel.getChessSkills() != null && chessModel.getChessSkills().size() > 0) {
            chessSkillModels.addAll(chessModel.getChessSkills());
        } else {
            ChessSkillModel skillModel = new ChessSkillModel();
            skillModel.setIcon(chessModel.getChessSkillIcon());
            skillModel.setDescribe(chessModel.getChessSkill());
            skillModel.setName(chessModel.getSkillName());
            // A waiting time that is empty, or contains the localized passive label, or contains
            // the literal Chinese passive label, marks the skill as passive: type "0" with an
            // empty wait time. Checking the literal as well means data written in Chinese still
            // matches under another locale. Any other value, such as "8s", gives type "1" with
            // that text as the wait time.
            if (TextUtils.isEmpty(chessModel.getWaitingTime()) || chessModel.getWaitingTime().contains(getString(R.string.hh_chess_skill_passive)) || chessModel.getWaitingTime().contains("被动技能")) {
                skillModel.setType("0");
                skillModel.setWaitTime("");
            } else {
                skillModel.setType("1");
                skillModel.setWaitTime(chessModel.getWaitingTime());
            }
            chessSkillModels.add(skillModel);
        }
        ChessSkillAdapter chessSkillAdapter = new ChessSkillAdapter(this, chessSkillModels);
        LinearLayoutManager yokelayoutManager = new LinearLayoutManager(this);

        yokeRecyclerView.setNestedScrollingEnabled(false);
        yokeRecyclerView.setLayoutManager(yokelayoutManager);
        yokeRecyclerView.setAdapter(chessSkillAdapter);
    }

    public final void initYokeList() {
        RecyclerView yokeRecyclerView = findViewById(R.id.rv_chesss_yoke);
        // Reads the yokeList created by bindHeader, the same list object the header strip shows.
        ChessYokeDetailAdapter chessYokeDetailAdapter = new ChessYokeDetailAdapter(this, yokeList);
        LinearLayoutManager yokelayoutManager = new LinearLayoutManager(this);

        yokeRecyclerView.setLayoutManager(yokelayoutManager);
        yokeRecyclerView.setNestedScrollingEnabled(false); // 内层RecyclerView
        yokeRecyclerView.setAdapter(chessYokeDetailAdapter);
    }

    public final void loadImage(String url, ImageView imageView) {
        if (url.contains("http")) {
            Glide.with(context.getApplicationContext()).load(url).into(imageView);
        } else {
            Glide.with(context.getApplicationContext()).load("https:" + url).into(imageView);
        }
    }


    /**
     * Compares cardQuality with five localized quality strings and sets both the background color
     * and the label; an empty or unmatched value falls back to the normal label on the default
     * color. The label always comes from resources, never from the raw value, and the background
     * must be a GradientDrawable for the cast to succeed. For example, a value equal to the epic
     * string gives the purple color with the epic label.
     */
    public final void bindQuality(TextView quality, String cardQuality) {
        GradientDrawable drawable = (GradientDrawable) quality.getBackground();
        if (!TextUtils.isEmpty(cardQuality)) {
            if (cardQuality.equals(getString(R.string.hh_chess_quality_normal))) {
                drawable.setColor(getResources().getColor(R.color.chess_image_bg_default));
                quality.setText(getString(R.string.hh_chess_quality_normal));
            } else if (cardQuality.equals(getString(R.string.hh_chess_quality_rare))) {
                drawable.setColor(getResources().getColor(R.color.chess_image_bg_green));
                quality.setText(getString(R.string.hh_chess_quality_rare));
            } else if (cardQuality.equals(getString(R.string.hh_chess_quality_superior))) {
                drawable.setColor(getResources().getColor(R.color.chess_image_bg_blue));
                quality.setText(getString(R.string.hh_chess_quality_superior));
            } else if (cardQuality.equals(getString(R.string.hh_chess_quality_epic))) {
                drawable.setColor(getResources().getColor(R.color.chess_image_bg_purple));
                quality.setText(getString(R.string.hh_chess_quality_epic));
            } else if (cardQuality.equals(getString(R.string.hh_chess_quality_legend))) {
                drawable.setColor(getResources().getColor(R.color.chess_image_bg_orange));
                quality.setText(getString(R.string.hh_chess_quality_legend));
            } else {
                drawable.setColor(getResources().getColor(R.color.chess_image_bg_default));
                quality.setText(getString(R.string.hh_chess_quality_normal));
            }
        } else {
            drawable.setColor(getResources().getColor(R.color.chess_image_bg_default));
            quality.setText(getString(R.string.hh_chess_quality_normal));
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateTitleAlpha(scrollY);
    }

    /**
     * The dialog receives chessModel as a Serializable under the "model" key.
     */
    private void share(View v) {
        ChessShareDialog shareDialog = new ChessShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", chessModel);
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), ChessShareDialog.class.getSimpleName());
    }

    /**
     * Type "1" makes GameChessCommentActivity take its chess branch, so its ownerId becomes
     * "chess_" plus this piece's id and its articleId becomes "chess".
     */
    private void openComment(View v) {
        Intent intent = new Intent(GameChessDetailActivity.this, GameChessCommentActivity.class);
        intent.putExtra("model", chessModel);
        intent.putExtra("type", "1");
        startActivity(intent);
    }


    /**
     * Holds the most recently opened equipment dialog so onStop can close it; each tap replaces
     * the reference.
     */
    public EquipDetailDialog equipDialog = null;

    private void showEquipDialog(View view, int position) {
        // position indexes equipAdapter's current data, and the element must be an EquipModel.
        EquipModel equipModel = equipAdapter.getData().get(position);
        equipDialog = new EquipDetailDialog(this, equipModel);
        equipDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a dialog that is still showing is dismissed; a null field means no equipment has
        // been tapped yet.
        if (equipDialog != null && equipDialog.isShowing()) {
            equipDialog.dismiss();
        }
    }

    /**
     * Title alpha is 0 at or above the top, 1 from 120dp of scroll, and NumberUtils.interpolate in
     * between. At density 3, 120dp is 360px, so the title is fully shown from 360px of scroll.
     */
    public final void updateTitleAlpha(double scrollY) {
        // maxScroll is 120dp converted to pixels, compared directly with scrollY in pixels.
        double maxScroll = DisplayUtils.dp(GameChessDetailActivity.this, 120);
        float alpha;
        if (scrollY <= 0) {
            alpha = 0f;
        } else if (scrollY >= maxScroll) {
            alpha = 1.0f;
        } else {
            alpha = NumberUtils.interpolate(scrollY, maxScroll, 2);
        }
        Log.e("TAG", "alpha==" + alpha);
        // The title text and the title icon always share the same alpha.
        titleView.setAlpha(alpha);
        ivTitle.setAlpha(alpha);
    }


}
