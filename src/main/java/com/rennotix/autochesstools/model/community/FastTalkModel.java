/*
 * A serializable id-and-text pair with no logic. content is inserted exactly as it stands, and id
 * is a String matched as text.
 */
package com.rennotix.autochesstools.model.community;

import java.io.Serializable;

/**
 * A quick phrase offered under the post editor; a tap inserts its content at the cursor.
 */
public class FastTalkModel implements Serializable {

	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
