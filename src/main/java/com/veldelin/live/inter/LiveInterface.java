/*
 * Callbacks a live screen implements to show or hide its edit and gift layouts.
 */
package com.veldelin.live.inter;

public  interface LiveInterface {
	void showOrHideEditLayout(boolean isShow);
	void showOrHideGift(boolean isShow);
}
