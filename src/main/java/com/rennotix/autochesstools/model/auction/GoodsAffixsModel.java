/*
 * A serializable name-and-icon pair with plain accessors and no checks. Both fields stay null
 * until set, so a display of the affix must allow for a missing icon.
 */
package com.rennotix.autochesstools.model.auction;

import java.io.Serializable;

/**
 * One affix of an auction item (its name and icon), as an order shared to the community lists them.
 */
public class GoodsAffixsModel implements Serializable {

	private String name;
	private String icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
