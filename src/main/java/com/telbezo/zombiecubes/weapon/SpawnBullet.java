package com.telbezo.zombiecubes.weapon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.ServerNetwork;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.entities.Controller;
import com.telbezo.zombiecubes.entities.Player;
import com.telbezo.zombiecubes.screens.GameScreen;

/**
 * A fired bullet, arrow, laser shot or rocket. It starts on the shooting player and flies with the
 * given speeds until its signed range, a wall or its pierce count ends it; render draws it, then
 * its smoke or explosion, and removes it once that animation is over.
 */
public class SpawnBullet extends Bullet {

	private TextureRegion region;
	private float stateTime = 0;

	public SpawnBullet(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller, Weapon weapon, World world,
			float speedX, float speedY, float distance, float attackDamage, int passThroughEnemies) {
		// The short form takes the weapon name from the player, direction 0, and counts the shot
		// as the host's.
		this(zombieCubes, gameScreen, player, controller, weapon, world, speedX, speedY, distance, attackDamage, passThroughEnemies, player.getWeaponName(), 0, true);
	}

	/**
	 * isHost tells whose shot it is: the host's (shooting player 0) or the other player's (1).
	 * The host, who runs every bullet, tells the other side to draw this one.
	 */
	public SpawnBullet(ZombieCubes zombieCubes, GameScreen gameScreen, Player player, Controller controller, Weapon weapon, World world,
			float speedX, float speedY, float distance, float attackDamage, int passThroughEnemies, String weaponName, int weaponDir, boolean isHost) {
		super(zombieCubes, gameScreen, player, controller, weapon, world);
		setX(player.getX());
		setY(player.getY());
		setSpeedX(speedX);
		setSpeedY(speedY);
		setDistance(distance);
		setAttackDamage(attackDamage);
		setPassThroughEnemies(passThroughEnemies);
		faceDirection(weaponDir);
		setShootingPlayer(isHost ? 0 : 1);
		// The bullet's own toString becomes its ID. The CreateBulletRender message carries that ID
		// to the other side.
		setHostToStringID(toString());

		if (weaponName.equals("Laser Gun")) region = Assets.laserBullet;
		else if (weaponName.equals("Bow")) region = Assets.bowArrow;
		else if (weaponName.equals("Bazooka")) region = Assets.rocketBullet;
		else region = Assets.bullet;

		// Only a multiplayer host sends this. The host's own client id is excluded, so the host is
		// not told to draw its own bullet twice.
		if (gameScreen.isMultiplayer() && gameScreen.isHost()) {
			ServerNetwork.CreateBulletRender msgCreateBulletRender = new ServerNetwork.CreateBulletRender(getX(), getY(), speedX, speedY, getHostToStringID(), weaponName);
			gameScreen.getHostServer().getServer().sendToAllExceptTCP(gameScreen.getServerClient().id, msgCreateBulletRender);
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		if (isDrawExploding()) {
			stateTime += Gdx.graphics.getDeltaTime();
			// The 64x64 frame is scaled by 2 around its lower-left corner, giving 128x128, shifted
			// left 46 and down 16. stateTime starts at 0 for whichever animation plays.
			batch.draw(Assets.explosionAnim.getKeyFrame(stateTime), getX() - 46, getY() - 16, 0, 0, 64, 64, 2, 2, 0);
			if (Assets.explosionAnim.isAnimationFinished(stateTime)) removeThisBullet(this);
		} else if (isRenderSmoke()) {
			stateTime += Gdx.graphics.getDeltaTime();
			batch.draw(Assets.smokeAnim.getKeyFrame(stateTime, false), getX(), getY(), 32, 32);
			if (Assets.smokeAnim.isAnimationFinished(stateTime)) removeThisBullet(this);
		} else if (isRenderBullet()) {
			if (weaponName.equals("Bow") || weaponName.equals("Bazooka")) {
				// Arrow and rocket images are turned 180 degrees from the others. The origin 16,16
				// is the middle of the 32x32 sprite.
				batch.draw(region, getX(), getY(), 16, 16, 32, 32, 1, 1, getRotation() - 180);
			} else {
				batch.draw(region, getX(), getY(), 16, 16, 32, 32, 1, 1, getRotation());
			}
			// The light is switched on and moved to the sprite's centre every frame the bullet is
			// drawn.
			getPointLight().setActive(true);
			getPointLight().setPosition(getX() + 16, getY() + 16);
		}
	}

	@Override
	public void removeThisBullet(Bullet bullet) {
		// The light is removed once and then cleared, so a second removal skips it.
		if (getPointLight() != null) {
			getPointLight().remove();
			setPointLight(null);
		}
		super.removeThisBullet(bullet);
	}
}
