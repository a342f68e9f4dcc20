/*
 * Model of a user mentioned with @, which can render itself as coloured text that carries the
 * object itself as a span. The three-argument constructor leaves id null, and the no-argument one
 * leaves every field null.
 */
package com.rennotix.autochesstools.model.community;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;

import com.sunhapper.x.spedit.mention.span.IntegratedSpan;

/**
 * @desc 被@人的model对象
 */
public class MentionBean implements Serializable, IntegratedSpan {

	private String nickName;
	private String userId;
	private String commendId;

	private String id;

	public MentionBean() {
	}

	public Spannable getSpannableString(){
		SpannableString spannableString = new SpannableString("@"+nickName);
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9503")), 0,spannableString.length(),33);
		// 把自身作为标记span，便于之后识别被@的用户
		spannableString.setSpan(this, 0,spannableString.length(),33);
		return new SpannableStringBuilder().append(spannableString).append(" ");
	}

	public MentionBean(String nikeName, String userId,String commendId) {
		this.nickName = nikeName;
		this.userId = userId;
		this.commendId = commendId;
	}

	public String getCommendId() {
		return commendId;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setCommendId(String commendId) {
		this.commendId = commendId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
