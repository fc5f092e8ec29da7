/*
 * Requests the game sends its host activity: showing ads, or hiding.
 */
package com.telbezo.zombiecubes;

public interface IActivityRequestHandler {
	public void showAds (boolean show);
	public void hide ();
}
