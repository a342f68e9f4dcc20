/*
 * Single-method interface, so a lambda or constructor reference implements it.
 */
package com.rennotix.autochesstools.view.banner.holder;

/** Gives MZBannerView a new holder for each page (callers pass SomeHolder::new). */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
