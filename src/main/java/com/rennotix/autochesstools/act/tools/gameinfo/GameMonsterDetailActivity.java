/*
 * Shows one monster's detail screen: a header with its images, round, grade and blood values, a
 * horizontal list of its race and career bonds, and its combat stats. onCreate makes the status
 * bar transparent, looks up the monster by the CreepsID extra in the shared api data, and only
 * then calls initView, because every bind step reads the monster field. Scrolling fades in the
 * title image and text, and the help icon opens a dialog fragment that receives the same monster.
 */
package com.rennotix.autochesstools.act.tools.gameinfo;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.NumberUtils;
import utils.DisplayUtils;
import utils.ImageLoader;
import utils.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessYokeAdapter;
import com.rennotix.autochesstools.fragment.tools.MonsterHelpDialogFragment;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessDetailYokeModel;
import com.rennotix.autochesstools.model.tools.MonsterModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;

import j8.RoundedCornerTransform;

public class GameMonsterDetailActivity extends BaseActivity {

    public ImageView titleImage;
    public TextView titleText;
    public MonsterModel monster;
    /**
     * At most one help dialog is kept; showHelpDialog dismisses and replaces it.
     */
    public MonsterHelpDialogFragment helpDialog;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_game_monster_detail;
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        // Any exception from either bind step is printed and the rest of the binding is skipped,
        // so the screen can open partly filled; for example, if the lookup in onCreate yields
        // null, the first monster access throws here.
        try {
            bindDetailViews();
            bindMonsterStats();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void bindDetailViews() {
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        // Scroll changes go to updateTitleAlpha, which uses titleText and titleImage, assigned a
        // few lines below in this method.
        scrollView.setOnScrollChangeListener(this::onScrollChanged);

        RelativeLayout titleLayout = findViewById(R.id.detail_title_layout);
        // The status bar is transparent, so its height is added to the 194dp header and to the
        // toolbar height to keep content below it.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this) + DisplayUtils.dpToPx(this, 194)));
        RelativeLayout toolbar = findViewById(R.id.rl_title);
        toolbar.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.toolbar_height)));

        titleImage = findViewById(R.id.iv_title);
        titleText = findViewById(R.id.rl_toolbar_title);
        ImageView bgImg = findViewById(R.id.iv_bg_monster_bg);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 draws the background body image in grayscale.
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        bgImg.setColorFilter(filter);
        Glide.with(context.getApplicationContext())
                .load(ImageLoader.buildImageUrl(monster.getBodyIcon()))
                .into(bgImg);

        ImageView imageView = findViewById(R.id.monster_image);
        // Rounds all four corners of the head icon by 7dp.
        RoundedCornerTransform transformation = new RoundedCornerTransform(
                this, DisplayUtils.dpToPx(this, 7f));
        transformation.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions().transform(transformation);
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(ImageLoader.buildImageUrl(monster.getHeaderIcon()))
                .apply(options)
                .into(imageView);
        TextView nameTv = findViewById(R.id.monster_name);
        nameTv.setText(monster.getCreeps());
        TextView roundTv = findViewById(R.id.monster_round);
        // Round, grade and blood go into format strings, while the stats in bindMonsterStats are
        // set as raw text.
        roundTv.setText(getString(R.string.hh_tools_monster_round, monster.getROUND()));
        TextView gradeTv = findViewById(R.id.monster_grade);
        gradeTv.setText(getString(R.string.hh_tools_monster_grade, monster.getLevel()));
        TextView bloodTv = findViewById(R.id.monster_blood);
        bloodTv.setText(getString(R.string.hh_tools_monster_blood, monster.getBloodtransfusion()));
        // 羁绊相关
        RecyclerView yokeRV = findViewById(R.id.rv_monster_yoke);
        // Races come before careers in this list, each in the order the monster lists its ids.
        List<ChessDetailYokeModel> yokeList = buildYokeList();
        ChessYokeAdapter adapter = new ChessYokeAdapter(this, yokeList);
        yokeRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        yokeRV.setAdapter(adapter);
    }

    public final void bindMonsterStats() {
        ImageView tipImage = findViewById(R.id.iv_help);
        tipImage.setOnClickListener(this::onHelpClick);
        TextView attackTv = findViewById(R.id.monster_attackpower);
        attackTv.setText(monster.getATK());
        TextView attackSpeedTv = findViewById(R.id.monster_attackSpeed);
        attackSpeedTv.setText(monster.getATKSpeed());
        TextView attackDistanceTv =
                findViewById(R.id.monster_attackDistance);
        attackDistanceTv.setText(monster.getATKRange());
        TextView hpTv =
                findViewById(R.id.monster_hp);
        hpTv.setText(monster.getHP());
        TextView mpTv =
                findViewById(R.id.monster_mp);
        mpTv.setText(monster.getMP());
        TextView armorTv =
                findViewById(R.id.monster_armor);
        armorTv.setText(monster.getArmor());

        TextView resistanceTv = findViewById(R.id.monster_magicResistance);
        resistanceTv.setText(monster.getMagicResist());
        LinearLayout skillLayout =
                findViewById(R.id.ll_skill_layout);
        TextView attackEffectTv =
                findViewById(R.id.monster_attackeffect);
        // The skill row is shown only when the attack effect has text, so a monster without one
        // has no empty row.
        if (!TextUtils.isEmpty(monster.getAttackEffect())) {
            skillLayout.setVisibility(View.VISIBLE);
            attackEffectTv.setText(monster.getAttackEffect());
        } else {
            skillLayout.setVisibility(View.GONE);
        }
    }

    private void onHelpClick(View v) {
        showHelpDialog();
    }

    public final void showHelpDialog() {
        // Dismisses an existing dialog only when it is still showing, then always builds a fresh
        // fragment, so a second tap does not stack dialogs.
        if (helpDialog != null) {
            if (helpDialog.getDialog() != null &&
                    helpDialog.getDialog().isShowing()) {
                helpDialog.dismiss();
            }
            helpDialog = null;
        }
        helpDialog = new MonsterHelpDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog gets the monster under the data key, so MonsterModel must stay Serializable.
        bundle.putSerializable("data", monster);
        helpDialog.setArguments(bundle);
        helpDialog.show(getSupportFragmentManager(), MonsterHelpDialogFragment.class.getSimpleName());
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, whose header and toolbar heights add the status bar height.
        StatusBarUtils.setTransparentStatusBar(this);
        // The key must match the extra GameMonsterInfoActivity sends.
        String id = getIntent().getStringExtra("CreepsID");
        monster = CommonUtils.getMonsterById(api.getInstance().getMonsters(), id);
        initView();
    }


    private void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Only the vertical offset is used; it drives the title fade.
        updateTitleAlpha(y);
    }

    public final void updateTitleAlpha(double scrollY) {
        // Fade distance is 120dp. Alpha is 0 at or above the top, 1 at 120dp or more, and in
        // between comes from NumberUtils.computeProgress.
        double f = (double) DisplayUtils.dpToPx(this, 120f);
        float alpha = 0;
        if (scrollY <= 0) {
            alpha = 0;
        } else if (scrollY >= f) {
            alpha = 1;
        } else {
            alpha = NumberUtils.computeProgress(scrollY, f, 2);
        }
        Log.e("TAG", "alpha==" + alpha);
        titleText.setAlpha(alpha);
        titleImage.setAlpha(alpha);
    }

    public final List<ChessDetailYokeModel> buildYokeList() {
        // Whitespace-only ids are skipped; for example, race ids of 3 and a blank entry yield a
        // single race bond. A race entry carries the race's skills and model with effects and
        // career left null, and a career entry the reverse, so each entry holds exactly one of the
        // two models.
        List<ChessDetailYokeModel> list = new ArrayList<>();
        if (monster.getListRaceId() != null && monster.getListRaceId().length > 0) {
            for (int i = 0; i < monster.getListRaceId().length; i++) {
                if (!TextUtils.isEmpty(monster.getListRaceId()[i].trim())) {
                    // The lookup uses the untrimmed id, so the trim only decides whether the entry
                    // is skipped.
                    RaceModel race = CommonUtils.getRaceById(api.getInstance().getRaces(), monster.getListRaceId()[i]);
                    ChessDetailYokeModel model = new ChessDetailYokeModel();
                    model.setImageurl(race.getIcon_96());
                    model.setName(race.getName());
                    model.setExplain(race.getRacialSkills());
                    model.setSkills(race.getSkills());
                    model.setEffects(null);
                    model.setRaceModel(race);
                    model.setCareerModel(null);
                    list.add(model);
                }
            }
        }
        if (monster.getListCareerId() != null && monster.getListCareerId().length > 0) {
            for (int i = 0; i < monster.getListCareerId().length; i++) {
                if (!TextUtils.isEmpty(monster.getListCareerId()[i].trim())) {
                    CareerModel career = CommonUtils.getCareerById(api.getInstance().getCareers(), monster.getListCareerId()[i]);
                    ChessDetailYokeModel model = new ChessDetailYokeModel();
                    model.setImageurl(career.getIcon_96());
                    model.setName(career.getName());
                    model.setExplain(career.getCareerEffect());
                    model.setSkills(null);
                    model.setEffects(career.getEffects());
                    model.setRaceModel(null);
                    model.setCareerModel(career);
                    list.add(model);
                }
            }
        }
        return list;
    }

}
