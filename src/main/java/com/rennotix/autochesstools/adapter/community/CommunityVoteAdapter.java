/*
 * Binds a list of vote options into rows that show either the bare option text, when results are
 * hidden, or the text with its vote count and a bar sized to its share of all votes.
 * onBindViewHolder picks each row's background and bar color from selectedOptionNos and hands
 * sizing to updateProgressBar. updateProgressBar sums votes over the whole options list and calls
 * computeBarWidth. The list is held by reference, so replacing it through setOptions rebinds every
 * row against the new totals.
 */
package com.rennotix.autochesstools.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.VoteModel;

import java.util.List;

public class CommunityVoteAdapter extends RecyclerView.Adapter<CommunityVoteAdapter.CommunityVoteHolder> {
    public final Context context;
    public List<VoteModel> options;
    /**
     * Fixed at construction; when true, rows show only the option text, with no count and no bar.
     */
    public final boolean resultHidden;
    /**
     * Option numbers the current user picked; null or empty means no row is highlighted.
     */
    public final List<String> selectedOptionNos;

    public CommunityVoteAdapter(Context context, List<VoteModel> options, boolean resultHidden, List<String> selectedOptionNos) {
        this.context = context;
        this.resultHidden = resultHidden;
        this.selectedOptionNos = selectedOptionNos;
        this.options = options;
    }

    // Bar width is the option's share of all votes, out of the screen width minus 80dp.
    public final int computeBarWidth(int totalVoteNum, int voteNum) {
        // Multiplication comes before integer division so small shares keep precision; e.g. a
        // 1080px screen less 80dp as 240px gives 840 * 3 / 10 = 252px. totalVoteNum must be
        // non-zero, which updateProgressBar checks before calling.
        return (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 80.0F)) * voteNum / totalVoteNum;
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityVoteHolder holder, int position) {
        VoteModel option = this.options.get(position);
        // An option is marked selected only when its number appears in selectedOptionNos; a null
        // or empty list leaves every row on the plain background.
        if (this.selectedOptionNos == null || this.selectedOptionNos.size() <= 0 || !this.selectedOptionNos.contains(option.getOptionNo())) {
            holder.optionLayout.setBackgroundResource(R.drawable.bg_community_item_vote_option);
        } else {
            holder.optionLayout.setBackgroundResource(R.drawable.bg_community_item_vote_option_select);
        }
        // 0 is VISIBLE and 8 is GONE; each branch swaps which of the two sub-layouts is shown, so
        // a recycled row never keeps both visible.
        if (!this.resultHidden) {
            holder.hiddenResultText.setVisibility(8);
            holder.resultLayout.setVisibility(0);
            holder.descriptionText.setText(CommonUtils.replaceEmoji(option.getDescr(), this.context, 22, 20));
            // The vote count is passed to the string resource as its only format argument.
            holder.numberText.setText(this.context.getString(R.string.hh_community_vote_number, new Object[]{option.getVotes()}));
            updateProgressBar(option.getVotes(), holder.progressView);
            // Same selection test as the background; contains on an empty list is false, so an
            // empty list gives the plain bar just as it gives the plain background.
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
    }

    @Override
    @NonNull
    public CommunityVoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityVoteHolder(LayoutInflater.from(this.context).inflate(R.layout.heihe_item_community_vote_item, parent, false));
    }

    /**
     * Replaces the list reference and rebinds all rows, so the next bind recomputes totals from
     * the new list.
     */
    public void setOptions(List<VoteModel> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public final void updateProgressBar(int voteNum, View progressView) {
        // The total is summed over all options on every call, so a bar reflects the current list;
        // e.g. votes of 3 and 7 give a total of 10.
        int totalVoteNum = 0;
        if (!(this.options == null || this.options.size() <= 0)) {
            for (VoteModel option : this.options) {
                totalVoteNum += option.getVotes();
            }
        }
        // With no votes at all the bar is hidden, which also keeps computeBarWidth from dividing
        // by zero.
        if (totalVoteNum == 0) {
            progressView.setVisibility(8);
            return;
        }
        progressView.setVisibility(0);
        // The cast holds only while the bar sits directly inside a RelativeLayout in the item
        // layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // -1 is MATCH_PARENT, so the bar fills the row's height.
        params.height = -1;
        // An option holding every vote (e.g. 10 of 10) fills the parent's width instead of using a
        // computed width.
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
        // A null list counts as zero rows.
        return this.options == null ? 0 : this.options.size();
    }

    public static class CommunityVoteHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView descriptionText;
        public TextView hiddenResultText;
        public TextView numberText;
        public FrameLayout optionLayout;
        public View progressView;
        public RelativeLayout resultLayout;

        /**
         * Each child is looked up once per holder so binding needs no further findViewById calls.
         */
        public CommunityVoteHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.optionLayout = (FrameLayout) itemView.findViewById(R.id.fl_layout);
            this.hiddenResultText = (TextView) this.itemView.findViewById(R.id.tv_hind_result);
            this.resultLayout = (RelativeLayout) this.itemView.findViewById(R.id.rl_show_result);
            this.progressView = itemView.findViewById(R.id.vv_progress);
            this.descriptionText = (TextView) itemView.findViewById(R.id.tv_show_result);
            this.numberText = (TextView) itemView.findViewById(R.id.tv_result_number);
        }
    }
}
