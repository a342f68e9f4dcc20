/*
 * Helpers for the community rank screens that order rank entries, split off the entries after the
 * first three, and fill the avatar, avatar frame, role strip and placement badge views. The list
 * helpers work in sequence: sortByRank orders the list in place through compareRank, and
 * getListAfterTopThree then returns a new list holding everything from index 3 on. The view
 * helpers act only on the views passed in and keep no state. The methods near the end forward
 * unchanged to these under other names.
 */
package b8;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.CommuityRankModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserRoleModel;
import com.rennotix.autochesstools.view.CircleImageView;

import utils.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityRankHelper {

    /**
     * Sorts the given list in place, ascending by getRank, and returns that same list object; null
     * or empty input comes back untouched. Ranks 3.0, 1.0 and 2.0 end up ordered 1.0, 2.0, 3.0.
     */
    public static List<CommuityRankModel> sortByRank(List<CommuityRankModel> rankModelList) {
        if (rankModelList != null && rankModelList.size() > 0) {
            Collections.sort(rankModelList, (s, t1) -> compareRank(s, t1));
        }
        return rankModelList;
    }

    public static List<CommuityRankModel> getListAfterTopThree(List<CommuityRankModel> rankModelList) {
        List<CommuityRankModel> top3List = new ArrayList<>();
        // Null input or three or fewer entries give an empty list. With five entries the result
        // holds indices 3 and 4, in their existing order.
        if (rankModelList != null && rankModelList.size() > 3) {
            for (int i = 0; i < rankModelList.size(); i++) {
                if (i > 2) {
                    top3List.add(rankModelList.get(i));
                }
            }
        }
        return top3List;
    }

    /**
     * 绑定角色
     */
    public static void bindRoleList(Context context, RecyclerView mRoleRecycler, List<UserRoleModel> modelList) {
        // Null or empty roles hide the recycler. Otherwise every call sets a fresh adapter from
        // UiHelper and a horizontal, non-reversed LinearLayoutManager.
        if (modelList != null && modelList.size() > 0) {
            mRoleRecycler.setVisibility(View.VISIBLE);
            RecyclerView.Adapter<?> roleAdapter = UiHelper.createUserRoleAdapter(context, mRoleRecycler, modelList, 1);
            mRoleRecycler.setAdapter(roleAdapter);
            mRoleRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        } else {
            mRoleRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 头像
     */
    public static void loadHeader(CircleImageView mUserHeaderImg, String imgHttpUrl) {
        // A null or empty URL leaves whatever image the view already holds, so a reused view keeps
        // its old picture unless showDefaultHeader resets it first.
        if (!TextUtils.isEmpty(imgHttpUrl)) {
            ImageLoader.loadImage(mUserHeaderImg, imgHttpUrl);
        }
    }

    /**
     * Resets an avatar slot. The default header replaces any loaded picture, and both the frame
     * image and the secret-frame container are hidden.
     */
    public static void showDefaultHeader(LinearLayout mSecretFrame, SimpleDraweeView mFrameImg, CircleImageView mUserHeaderImg) {
        mUserHeaderImg.setImageResource(R.mipmap.ly_default_header);
        mFrameImg.setVisibility(View.GONE);
        mSecretFrame.setVisibility(View.GONE);
    }

    public static void showAvatarFrame(SimpleDraweeView mFrameImg, UserAvatarFrameModel mAvatarFrameModel) {
        // The frame shows only for a non-null model with a non-empty URL. The URI from
        // ImageLoader.toUri is turned back into a string for setImageURI.
        if (mAvatarFrameModel != null && !TextUtils.isEmpty(mAvatarFrameModel.getUrl())) {
            mFrameImg.setVisibility(View.VISIBLE);
            mFrameImg.setImageURI(String.valueOf(ImageLoader.toUri(mAvatarFrameModel.getUrl())));
        } else {
            mFrameImg.setVisibility(View.GONE);
        }
    }

    /**
     * Uses Double.compare, so smaller rank values sort first.
     */
    public static int compareRank(CommuityRankModel s, CommuityRankModel t1) {
        return Double.compare(s.getRank(), t1.getRank());
    }

    public static void setRankIcon(int position, ImageView mRankImg, boolean isLargeRank) {
        // Positions 1 and 2 get their own icons. Every other value, including 0 or anything above
        // 3, falls through to the third-place icon. isLargeRank picks the ly_icon_recoment_* set
        // over the *_normal set.
        if (position == 1) {
            if (isLargeRank)
                mRankImg.setImageResource(R.mipmap.ly_icon_recoment_one);
            else
                mRankImg.setImageResource(R.mipmap.ly_icon_one_normal);
        } else if (position == 2) {
            if (isLargeRank)
                mRankImg.setImageResource(R.mipmap.ly_icon_recoment_two);
            else
                mRankImg.setImageResource(R.mipmap.ly_icon_two_normal);
        } else {
            if (isLargeRank)
                mRankImg.setImageResource(R.mipmap.ly_icon_recoment_three);
            else
                mRankImg.setImageResource(R.mipmap.ly_icon_three_normal);
        }
    }

    // The names the rank screens call these by.
    public static List<CommuityRankModel> prepareRanks(List<CommuityRankModel> rankModelList) {
        // prepareRanks and prepareRankList both sort in place through sortByRank, while
        // skipTopThree and getOtherRanks both slice through getListAfterTopThree.
        return sortByRank(rankModelList);
    }

    public static List<CommuityRankModel> prepareRankList(List<CommuityRankModel> rankModelList) {
        return sortByRank(rankModelList);
    }

    public static List<CommuityRankModel> skipTopThree(List<CommuityRankModel> rankModelList) {
        return getListAfterTopThree(rankModelList);
    }

    public static List<CommuityRankModel> getOtherRanks(List<CommuityRankModel> rankModelList) {
        return getListAfterTopThree(rankModelList);
    }

    public static void setActors(Context context, RecyclerView mRoleRecycler, List<UserRoleModel> modelList) {
        bindRoleList(context, mRoleRecycler, modelList);
    }

    public static void bindActors(Context context, RecyclerView mRoleRecycler, List<UserRoleModel> modelList) {
        bindRoleList(context, mRoleRecycler, modelList);
    }

    public static void setAvatar(CircleImageView mUserHeaderImg, String imgHttpUrl) {
        loadHeader(mUserHeaderImg, imgHttpUrl);
    }

    public static void loadAvatar(CircleImageView mUserHeaderImg, String imgHttpUrl) {
        loadHeader(mUserHeaderImg, imgHttpUrl);
    }

    public static void showEmptySlot(LinearLayout mSecretFrame, SimpleDraweeView mFrameImg, CircleImageView mUserHeaderImg) {
        showDefaultHeader(mSecretFrame, mFrameImg, mUserHeaderImg);
    }

    public static void setEmptyRank(LinearLayout mSecretFrame, SimpleDraweeView mFrameImg, CircleImageView mUserHeaderImg) {
        showDefaultHeader(mSecretFrame, mFrameImg, mUserHeaderImg);
    }

    public static void setFrame(SimpleDraweeView mFrameImg, UserAvatarFrameModel mAvatarFrameModel) {
        showAvatarFrame(mFrameImg, mAvatarFrameModel);
    }

    public static void loadFrame(SimpleDraweeView mFrameImg, UserAvatarFrameModel mAvatarFrameModel) {
        showAvatarFrame(mFrameImg, mAvatarFrameModel);
    }

    public static void setRankBadge(int position, ImageView mRankImg, boolean isLargeRank) {
        setRankIcon(position, mRankImg, isLargeRank);
    }
}
