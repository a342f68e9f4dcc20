/*
 * Carries the vote attached to a news item: the option details, the numbers of options already
 * voted for, and three int fields, all read and written through plain accessors with no checks.
 */
package com.rennotix.autochesstools.model.news;

import com.rennotix.autochesstools.model.community.VoteModel;

import java.util.List;

public class NewsVoteModel{
    /**
     * These ints stay 0 when never set.
     */
    private int singleVote;
    private int showVoteDetail;// 是否展示投票结果
    private int voteUsers;

    private List<VoteModel> voteOptionDetail;//投票选项
    /**
     * Option numbers are held as strings. Both lists are stored and returned as the same
     * references, and a list that is never set stays null.
     */
    private List<String> voteOptionNo;//历史投票选项序号

    public int getShowVoteDetail() {
        return showVoteDetail;
    }

    public int getSingleVote() {
        return singleVote;
    }

    public List<VoteModel> getVoteOptionDetail() {
        return voteOptionDetail;
    }

    public List<String> getVoteOptionNo() {
        return voteOptionNo;
    }

    public int getVoteUsers() {
        return voteUsers;
    }

    public void setShowVoteDetail(int showVoteDetail) {
        this.showVoteDetail = showVoteDetail;
    }

    public void setSingleVote(int singleVote) {
        this.singleVote = singleVote;
    }

    public void setVoteOptionDetail(List<VoteModel> voteOptionDetail) {
        this.voteOptionDetail = voteOptionDetail;
    }

    public void setVoteOptionNo(List<String> voteOptionNo) {
        this.voteOptionNo = voteOptionNo;
    }

    public void setVoteUsers(int voteUsers) {
        this.voteUsers = voteUsers;
    }
}
