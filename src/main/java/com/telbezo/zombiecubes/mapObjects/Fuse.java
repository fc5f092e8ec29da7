/*
 * A collectible fuse. When tick finds the player's rectangle overlapping it, peers are told its
 * id, the player's fuse count rises by one, a clink plays, and removeFuse drops it from the world.
 * render advances a looping animation by the frame delta.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

public class Fuse {

	private Rectangle rectFuse = new Rectangle(0,0,0,0);
	
	//Animation
	private float stateTime;
	private TextureRegion currentFuseFrame;
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private World world;
	private Player player;
	private float x,y;
	private int id;
	
	public Fuse(ZombieCubes gameRef, GameScreen screenRef, World world, Player player, float x, float y, int id) {
		zombieCubes = gameRef;
		gameScreen = screenRef;
		this.world = world;
		this.player = player;
		this.x = x;
		// The drawing position is shifted down 32, while rectFuse below uses the unshifted y. For
		// y=100, the 64-px-tall sprite covers 68–132 and the pickup box covers 100–132, its upper
		// half.
		this.y = y - 32;
		this.id = id;
		
		rectFuse.set(x, y, 32, 32);
	}
	
	public void tick() {
		if (gameScreen.overlapTester(rectFuse, player.getRectPlayer())) {
			if (gameScreen.isMultiplayer() == true) {
				ServerNetwork.FusePickedUp msgFusePickedUp = new ServerNetwork.FusePickedUp(id);
				
				if (!gameScreen.isHost()) {
					gameScreen.getServerClient().sendMessageTCP(msgFusePickedUp);
				}
				else {
					gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgFusePickedUp);
				}
			}
			
			// Incremented by one per fuse, with no limit here.
			player.setFuses(player.getFuses() + 1);
			gameScreen.playSound(Assets.clink);
			removeFuse();
		}
	}
	
	public void render(SpriteBatch spriteBatch) {
		//Update texture, dt
		stateTime += Gdx.graphics.getDeltaTime();
		currentFuseFrame = Assets.fuseAnim.getKeyFrame(stateTime);
		
		spriteBatch.draw(currentFuseFrame, x, y, 0, 0, 32, 64, 1, 1, 0);
	}
	
	/**
	 * Records the id in the world's added-fuse list, then removes the first list entry with this
	 * id. The break stops after one removal. If no entry matches, only the id is recorded.
	 */
	public void removeFuse() {
		world.getAddedFuseId().add(id);
		
		for (int i = 0; i < world.getFuseList().size(); i++) {
			if (world.getFuseList().get(i).getId() == id) {
				world.getFuseList().remove(i);
				break;
			}
		}
	}

	public int getId() {
		return id;
	}
}
