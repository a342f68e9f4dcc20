/*
 * Helpers for the yoke record screens: styling a four-button selector, fading a panel in as a list
 * scrolls, turning a record's relation text into RelationModel lists, and showing or trimming
 * those lists. Relation text has the form name=level joined by "&"; each pair is resolved through
 * YokeRelationCalculator.getRelationByLevel, and pairs it cannot resolve are dropped.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;

import utils.NumberUtils;
import utils.DisplayUtils;
import b8.YokeRelationCalculator;

import com.rennotix.autochesstools.fragment.YokeEffectDialogFragment;
import com.rennotix.autochesstools.model.record.RecordData;
import com.rennotix.autochesstools.model.record.RecordYokeData;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YokeUtils {

    /**
     * The first button is drawn bold and the other three normal, so callers pass the selected
     * button first.
     */
    public static void setSelectedTypeface(RadioButton tv1, RadioButton tv2, RadioButton tv3, RadioButton tv4) {
        tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Maps the scroll offset to alpha over the first 120 dp: at or below 0 gives 0, at or beyond
     * that height gives 1, and values between go through NumberUtils.divide(dy, height, 2).
     * Example: if 120 dp is 240 px, dy 60 gives 0.25. With a null context the height stays 0, so
     * any positive dy gives full opacity.
     */
    public static void updateAlpha(Context mContext, double dy, View yokeRecordListPanel) {
        double height = 0;
        if (mContext != null) {
            height = DisplayUtils.dp2px(mContext, 120);
        }
        float alpha = 0;
        if (dy <= 0) {
            alpha = 0;
        } else if (dy >= height) {
            alpha = 1F;
        } else {
            alpha = NumberUtils.divide(dy, height, 2);
        }
        yokeRecordListPanel.setAlpha(alpha);
    }

    /**
     * Fills each record's yoke list in place and returns the same list. Records with null or empty
     * relation text keep their existing list. Example: "a=2&b&c=" yields at most one model, for a
     * at level 2, since "b" and "c=" each split into a single part.
     */
    public static List<RecordData> attachYokeLists(List<RecordData> results) {
        if (results != null) {
            for (RecordData record : results) {
                if (record.getRelation() != null && record.getRelation().length() != 0) {
                    List<RelationModel> yokeList = new ArrayList<>();
                    String[] yokes = record.getRelation().split("&");
                    for (String yoke : yokes) {
                        String[] temp = yoke.split("=");
                        if (temp.length > 1) {
                            RelationModel relationModel = YokeRelationCalculator.getRelationByLevel(temp[0], temp[1]);
                            if (relationModel != null) {
                                yokeList.add(relationModel);
                            }
                        }
                    }
                    record.setYokeList(yokeList);
                }
            }
        }
        return results;
    }

    /**
     * Same parsing, but the text comes from getId(), and every record gets a list, which is empty
     * when nothing resolves.
     */
    public static List<RecordYokeData> attachRecordYokeLists(List<RecordYokeData> results) {
        if (results != null) {
            for (RecordYokeData record : results) {
                List<RelationModel> relationModels = new ArrayList<>();
                String[] yokes = record.getId().split("&");
                for (String yoke : yokes) {
                    String[] temp = yoke.split("=");
                    if (temp.length > 1) {
                        RelationModel relationModel = YokeRelationCalculator.getRelationByLevel(temp[0], temp[1]);
                        if (relationModel != null) {
                            relationModels.add(relationModel);
                        }
                    }
                }
                record.setYokeList(relationModels);
            }
        }
        return results;
    }

    /**
     * A null manager or a null or empty list shows nothing. The list is passed as Serializable
     * under "data", so it must be a serializable List such as ArrayList, or the cast throws.
     */
    public static void showYokeEffectDialog(FragmentManager mManager, List<RelationModel> datas) {
        if (mManager == null || datas == null || datas.size() == 0) {
            return;
        }

        YokeEffectDialogFragment dialogFragment = new YokeEffectDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", (Serializable) datas);
        dialogFragment.setArguments(mBundle);
        dialogFragment.show(mManager, YokeEffectDialogFragment.class.getSimpleName());
    }

    /** The collapsed row's synergies: the first 6 (all of them when there are 6 or fewer; empty for null). */
    public static List<RelationModel> limitRelations(List<RelationModel> relations) {
        if (relations == null) {
            return new ArrayList<>();
        }
        // Copying the subList detaches the result, so later changes to either list do not affect
        // the other.
        return new ArrayList<>(relations.subList(0, Math.min(6, relations.size())));
    }
}
