/*
 * Serializable bean for one vote option: its description, number fields, vote count and whether it
 * is checked, each stored and returned as given.
 */
package com.rennotix.autochesstools.model.community;

import java.io.Serializable;

public class VoteModel implements Serializable {

	private String descr;
	private boolean ischeck;
	private String no;
	private String optionNo;
	private int votes;

	public String getDescr() {
		return descr;
	}

	public String getNo() {
		return no;
	}

	public String getOptionNo() {
		return optionNo;
	}

	public int getVotes() {
		return votes;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setOptionNo(String optionNo) {
		this.optionNo = optionNo;
	}

	/**
	 * Overwrites the count; nothing here increments it or ties it to ischeck.
	 */
	public void setVotes(int votes) {
		this.votes = votes;
	}

}
