/*
 * Plain holder pairing a top-menu name with an int image id, set through the constructor or the
 * setters.
 */
package com.sylato.homecloud.bean;

public class VelbeVoLiveViewTopMenu {
	private String menuName;
	private int menuImageId;

	public int getMenuImageId() {
		return menuImageId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuImageId(int menuImageId) {
		this.menuImageId = menuImageId;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public VelbeVoLiveViewTopMenu(String menuName, int menuImageId) {
		super();
		this.menuName = menuName;
		this.menuImageId = menuImageId;
	}

}
