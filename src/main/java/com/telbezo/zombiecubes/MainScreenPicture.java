package com.telbezo.zombiecubes;

/**
 * One picture of the strip that scrolls behind the main menus; only its x position moves.
 */
public class MainScreenPicture {

	/**
	 * y is only set in the constructor and has no getter.
	 */
	private float x, y;

	public MainScreenPicture(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}
}
