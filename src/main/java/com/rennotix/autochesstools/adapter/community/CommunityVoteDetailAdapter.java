/*
 * Renders vote options on a detail screen where the user can check them, with the same count and
 * bar display as the summary list. Each row's background and check icon follow the option's own
 * check flag, while the bar color follows selectedOptionNos. A row click goes to an
 * OnOptionCheckListener with the option number and its check flag, unless the adapter is read-only
 * or no listener is set. Bar sizing sums votes over the whole options list and scales them with
 * computeBarWidth.
 */
package com.rennotix.autochesstools.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.VoteModel;

import java.util.List;

public class CommunityVoteDetailAdapter extends RecyclerView.Adapter<CommunityVoteDetailAdapter.CommunityVoteHolder> {
    public final Context context;
    public List<VoteModel> options;
    /**
     * When true, rows never show the check icon, clicks are not forwarded, and results are shown
     * even if resultHidden is set.
     */
    public final boolean readOnly;
    /**
     * Optional and set after construction; with none set, clicks do nothing.
     */
    public OnOptionCheckListener optionListener;
    public final boolean resultHidden;
    public final List<String> selectedOptionNos;

    public interface OnOptionCheckListener {
        /**
         * checked receives the option's isIscheck value as the adapter found it; the adapter
         * itself never changes that flag.
         */
        void onOptionCheck(String optionNo, boolean checked);
    }

    public CommunityVoteDetailAdapter(Context context, List<VoteModel> options, boolean readOnly, boolean resultHidden, List<String> selectedOptionNos) {
        this.context = context;
        this.resultHidden = resultHidden;
        this.readOnly = readOnly;
        this.options = options;
        this.selectedOptionNos = selectedOptionNos;
    }

    private void onOptionClicked(VoteModel option, View view) {
        // Read-only mode and a missing listener both swallow the click.
        if (!this.readOnly && this.optionListener != null) {
            this.optionListener.onOptionCheck(option.getOptionNo(), option.isIscheck());
        }
    }

    // Bar width is the option's share of all votes, out of the screen width minus 80dp.
    public final int computeBarWidth(int totalVoteNum, int voteNum) {
        // Integer math, multiplying first: with 840px of usable width and 2 of 8 votes the bar is
        // 840 * 2 / 8 = 210px. totalVoteNum must be non-zero, which updateProgressBar checks
        // before calling.
        return (DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dpToPx(this.context, 80.0F)) * voteNum / totalVoteNum;
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityVoteHolder holder, int position) {
        VoteModel option = this.options.get(position);
        // The check state comes from the model rather than selectedOptionNos, so a tap only shows
        // once the listener's owner updates isIscheck and the row is rebound.
        if (option.isIscheck()) {
            holder.optionLayout.setBackgroundResource(R.drawable.bg_community_item_vote_option_select);
            // A checked option keeps the selected background in read-only mode, but the tick
            // appears only when the user can change it.
            if (!this.readOnly) {
                holder.checkIcon.setVisibility(0);
            } else {
                holder.checkIcon.setVisibility(8);
            }
        } else {
            holder.optionLayout.setBackgroundResource(R.drawable.bg_community_item_vote_option);
            holder.checkIcon.setVisibility(8);
        }
        // Read-only overrides resultHidden: counts and bars are shown whenever the list can't be
        // edited.
        if (this.readOnly || !this.resultHidden) {
            holder.hiddenResultText.setVisibility(8);
            holder.resultLayout.setVisibility(0);
            holder.descriptionText.setText(CommonUtils.replaceEmoji(option.getDescr(), this.context, 22, 20));
            holder.numberText.setText(this.context.getString(R.string.hh_community_vote_number, new Object[]{option.getVotes()}));
            updateProgressBar(option.getVotes(), holder.progressView);
            // Bar color is keyed to selectedOptionNos, not to the check flag used for the
            // background; null means every bar is plain.
            if (this.selectedOptionNos == null || !this.selectedOptionNos.contains(option.getOptionNo())) {
                holder.progressView.setBackgroundResource(R.drawable.bg_community_item_vote_progress);
            } else {
                holder.progressView.setBackgroundResource(R.drawable.bg_community_item_vote_progress_select);
            }
        } else {
            holder.hiddenResultText.setVisibility(0);
            holder.resultLayout.setVisibility(8);
            holder.hiddenResultText.setText(CommonUtils.replaceEmoji(option.getDescr(), this.context, 22, 20));
        }
        // The click handler is reattached on each bind so a recycled row reports the option now
        // bound to it.
        holder.itemView.setOnClickListener(view -> onOptionClicked(option, view));
    }

    @Override
    @NonNull
    public CommunityVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityVoteHolder(LayoutInflater.from(this.context).inflate(R.layout.heihe_item_community_vote_detail, parent, false));
    }

    public void setOptions(List<VoteModel> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    /**
     * The total is summed over every option on each call; zero hides the bar, and an option
     * holding all votes is stretched to MATCH_PARENT (-1) width.
     */
    public final void updateProgressBar(int voteNum, View progressView) {
        int totalVoteNum = 0;
        if (!(this.options == null || this.options.size() <= 0)) {
            for (VoteModel option : this.options) {
                totalVoteNum += option.getVotes();
            }
        }
        if (totalVoteNum == 0) {
            progressView.setVisibility(8);
            return;
        }
        progressView.setVisibility(0);
        // The bar's parent must be a RelativeLayout for this cast to succeed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        params.height = -1;
        if (voteNum < totalVoteNum) {
            params.width = computeBarWidth(totalVoteNum, voteNum);
        } else {
            params.width = -1;
        }
        progressView.setLayoutParams(params);
    }

    public List<VoteModel> getOptions() {
        return this.options;
    }

    @Override
    public int getItemCount() {
        return this.options == null ? 0 : this.options.size();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnOptionCheckListener listener) {
        this.optionListener = listener;
    }

    public static class CommunityVoteHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView checkIcon;
        public TextView descriptionText;
        public TextView hiddenResultText;
        public TextView numberText;
        public FrameLayout optionLayout;
        public View progressView;
        public RelativeLayout resultLayout;

        public CommunityVoteHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.optionLayout = (FrameLayout) itemView.findViewById(R.id.fl_layout);
            this.hiddenResultText = (TextView) this.itemView.findViewById(R.id.tv_hind_result);
            this.resultLayout = (RelativeLayout) this.itemView.findViewById(R.id.rl_show_result);
            this.progressView = itemView.findViewById(R.id.vv_progress);
            this.descriptionText = (TextView) itemView.findViewById(R.id.tv_show_result);
            this.numberText = (TextView) itemView.findViewById(R.id.tv_result_number);
            this.checkIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }
}
