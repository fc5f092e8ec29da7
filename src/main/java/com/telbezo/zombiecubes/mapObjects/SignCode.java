/*
 * Generates the random codes shown on signs in the House and Lab maps and draws them. The
 * constructor picks digits according to world.getMapName(). One of the three region-mapping
 * methods then turns each digit into a texture region. For the Lab it also folds eight random bits
 * into keyPadCodeAnswer through binaryToDecimal. render reads only the region fields, and among
 * the setters only setNumber4, setNumber6 and setBinaryNumber8 refresh regions (and, for the bits,
 * the answer), so each of those must be called after the rest of its group.
 */
package com.telbezo.zombiecubes.mapObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.telbezo.zombiecubes.Assets;
import com.telbezo.zombiecubes.World;
import com.telbezo.zombiecubes.ZombieCubes;
import com.telbezo.zombiecubes.screens.GameScreen;

import java.util.Random;

public class SignCode {
	
	ZombieCubes zombieCubes;
	private GameScreen gameScreen;
	private World world;
	
	//House code
	private int number1, number2, number3, number4, number5, number6;
	/**
	 * Shared by both maps: House fills number1 to number4 with sign digits and Lab fills number1
	 * to number6 with wall bits, so regions a map never assigns stay null.
	 */
	private TextureRegion number1Region, number2Region, number3Region, number4Region, number5Region, number6Region;
	

	
	//Lab code
	private int binaryNumber1, binaryNumber2, binaryNumber3, binaryNumber4, binaryNumber5, binaryNumber6, binaryNumber7, binaryNumber8;
	/**
	 * One region per bit of the Lab keypad code, with binaryNumber1Region holding the most
	 * significant bit.
	 */
	private TextureRegion binaryNumber1Region, binaryNumber2Region, binaryNumber3Region, binaryNumber4Region, binaryNumber5Region, binaryNumber6Region,
	binaryNumber7Region, binaryNumber8Region;
	
	//Keypad code
	private int keyPadCodeAnswer;
	
	public SignCode(ZombieCubes zombieCubes, GameScreen gameScreen, World world) {
		this.zombieCubes = zombieCubes;
		this.gameScreen = gameScreen;
		this.world = world;
		
		
		Random randomGenerator = new Random();
		// Map names are compared exactly, so any other name leaves every digit at 0, every region
		// null and keyPadCodeAnswer at 0.
		if(world.getMapName().equals("House")) {
			// nextInt(10) yields 0 to 9 inclusive, exactly the range setNumberRegion has branches
			// for.
			number1 = randomGenerator.nextInt(10);
			number2 = randomGenerator.nextInt(10);
			number3 = randomGenerator.nextInt(10);
			number4 = randomGenerator.nextInt(10);
			
			//To get the picture
			setNumberRegion();
			
			
	
		} else if(world.getMapName().equals("Lab")) {
			// Lab wall digits are bits, since nextInt(2) yields only 0 or 1, so two wall images
			// cover every case.
			number1 = randomGenerator.nextInt(2);
			number2 = randomGenerator.nextInt(2);
			number3 = randomGenerator.nextInt(2);
			number4 = randomGenerator.nextInt(2);
			number5 = randomGenerator.nextInt(2);
			number6 = randomGenerator.nextInt(2);
			//To get the picture
			setLabNumberRegion();
			
			
			binaryNumber1 = randomGenerator.nextInt(2);
			binaryNumber2 = randomGenerator.nextInt(2);
			binaryNumber3 = randomGenerator.nextInt(2);
			binaryNumber4 = randomGenerator.nextInt(2);
			binaryNumber5 = randomGenerator.nextInt(2);
			binaryNumber6 = randomGenerator.nextInt(2);
			binaryNumber7 = randomGenerator.nextInt(2);
			binaryNumber8 = randomGenerator.nextInt(2);
			
			//To get the picture
			setBinaryNumber();
		
			// The eight bits are read as an unsigned byte, so the keypad answer always lies
			// between 0 and 255.
			keyPadCodeAnswer = binaryToDecimal(binaryNumber1, binaryNumber2, binaryNumber3, binaryNumber4, binaryNumber5,
					binaryNumber6, binaryNumber7, binaryNumber8);
					
		}
		

	
	}
	
/**
 * Weights the arguments from 128 for number1 down to 1 for number8, so number1 is the most
 * significant bit. For example, 1,0,1,0,0,0,0,1 gives 128 + 32 + 1 = 161. Arguments are not
 * checked: a 2 passed as number8 adds 2, so only 0 or 1 inputs give a proper byte value.
 */
public int binaryToDecimal(int number1, int number2, int number3, int number4, int number5, int number6, int number7, int number8) {
	int add1 = number1 * 128;
	int add2 = number2 * 64;
	int add3 = number3 * 32;
	int add4 = number4 * 16;
	int add5 = number5 * 8;
	int add6 = number6 * 4;
	int add7 = number7 * 2;
	int add8 = number8 * 1;
	
		return add1 + add2 + add3 + add4 + add5 + add6 + add7 + add8;
	
}
	
/**
 * Maps each of the eight bits to a blackboard digit image. A value other than 0 or 1 matches no
 * branch and keeps that bit's previous region.
 */
public void setBinaryNumber() {
	
	if(binaryNumber1 == 0) {
		binaryNumber1Region = Assets.blackboard0;
	} else if(binaryNumber1 == 1) {
		binaryNumber1Region = Assets.blackboard1;
	}
	if(binaryNumber2 == 0) {
		binaryNumber2Region = Assets.blackboard0;
	} else if(binaryNumber2 == 1) {
		binaryNumber2Region = Assets.blackboard1;
	}
	if(binaryNumber3 == 0) {
		binaryNumber3Region = Assets.blackboard0;
	} else if(binaryNumber3 == 1) {
		binaryNumber3Region = Assets.blackboard1;
	}
	if(binaryNumber4 == 0) {
		binaryNumber4Region = Assets.blackboard0;
	} else if(binaryNumber4 == 1) {
		binaryNumber4Region = Assets.blackboard1;
	}
	if(binaryNumber5 == 0) {
		binaryNumber5Region = Assets.blackboard0;
	} else if(binaryNumber5 == 1) {
		binaryNumber5Region = Assets.blackboard1;
	}
	if(binaryNumber6 == 0) {
		binaryNumber6Region = Assets.blackboard0;
	} else if(binaryNumber6 == 1) {
		binaryNumber6Region = Assets.blackboard1;
	}
	if(binaryNumber7 == 0) {
		binaryNumber7Region = Assets.blackboard0;
	} else if(binaryNumber7 == 1) {
		binaryNumber7Region = Assets.blackboard1;
	}
	if(binaryNumber8 == 0) {
		binaryNumber8Region = Assets.blackboard0;
	} else if(binaryNumber8 == 1) {
		binaryNumber8Region = Assets.blackboard1;
	}
	
}

/**
 * Maps the six Lab wall bits to wall digit images. As with the blackboard bits, a value other than
 * 0 or 1 keeps the old region.
 */
public void setLabNumberRegion() {
	if(number1 == 0) {
		number1Region = Assets.wallNumber0;
	} else if(number1 == 1) {
		number1Region = Assets.wallNumber1;
	} 
	if(number2 == 0) {
		number2Region = Assets.wallNumber0;
	} else if(number2 == 1) {
		number2Region = Assets.wallNumber1;
	}
	if(number3 == 0) {
		number3Region = Assets.wallNumber0;
	} else if(number3 == 1) {
		number3Region = Assets.wallNumber1;
	}
	if(number4 == 0) {
		number4Region = Assets.wallNumber0;
	} else if(number4 == 1) {
		number4Region = Assets.wallNumber1;
	}
	if(number5 == 0) {
		number5Region = Assets.wallNumber0;
	} else if(number5 == 1) {
		number5Region = Assets.wallNumber1;
	}
	if(number6 == 0) {
		number6Region = Assets.wallNumber0;
	} else if(number6 == 1) {
		number6Region = Assets.wallNumber1;
	}
}
	
/**
 * Maps each House digit 0 to 9 to its sign image, one branch per value. A digit outside that range
 * keeps the old region, which is null if none was ever assigned.
 */
public void setNumberRegion() {
	if(number1 == 0) {
		number1Region = Assets.signNumber0;
	} else if(number1 == 1) {
		number1Region = Assets.signNumber1;
	} else if(number1 == 2) {
		number1Region = Assets.signNumber2;

	} else if(number1 == 3) {
		number1Region = Assets.signNumber3;

	} else if(number1 == 4) {
		number1Region = Assets.signNumber4;

	} else if(number1 == 5) {
		number1Region = Assets.signNumber5;

	} else if(number1 == 6) {
		number1Region = Assets.signNumber6;

	} else if(number1 == 7) {
		number1Region = Assets.signNumber7;

	} else if(number1 == 8) {
		number1Region = Assets.signNumber8;

	} else if(number1 == 9) {
		number1Region = Assets.signNumber9;

	}
	
	if(number2 == 0) {
		number2Region = Assets.signNumber0;
	} else if(number2 == 1) {
		number2Region = Assets.signNumber1;
	} else if(number2 == 2) {
		number2Region = Assets.signNumber2;

	} else if(number2 == 3) {
		number2Region = Assets.signNumber3;

	} else if(number2 == 4) {
		number2Region = Assets.signNumber4;

	} else if(number2 == 5) {
		number2Region = Assets.signNumber5;

	} else if(number2 == 6) {
		number2Region = Assets.signNumber6;

	} else if(number2 == 7) {
		number2Region = Assets.signNumber7;

	} else if(number2 == 8) {
		number2Region = Assets.signNumber8;

	} else if(number2 == 9) {
		number2Region = Assets.signNumber9;

	}
	
	if(number3 == 0) {
		number3Region = Assets.signNumber0;
	} else if(number3 == 1) {
		number3Region = Assets.signNumber1;
	} else if(number3 == 2) {
		number3Region = Assets.signNumber2;

	} else if(number3 == 3) {
		number3Region = Assets.signNumber3;

	} else if(number3 == 4) {
		number3Region = Assets.signNumber4;

	} else if(number3 == 5) {
		number3Region = Assets.signNumber5;

	} else if(number3 == 6) {
		number3Region = Assets.signNumber6;

	} else if(number3 == 7) {
		number3Region = Assets.signNumber7;

	} else if(number3 == 8) {
		number3Region = Assets.signNumber8;

	} else if(number3 == 9) {
		number3Region = Assets.signNumber9;

	}
	
	if(number4 == 0) {
		number4Region = Assets.signNumber0;
	} else if(number4 == 1) {
		number4Region = Assets.signNumber1;
	} else if(number4 == 2) {
		number4Region = Assets.signNumber2;

	} else if(number4 == 3) {
		number4Region = Assets.signNumber3;

	} else if(number4 == 4) {
		number4Region = Assets.signNumber4;

	} else if(number4 == 5) {
		number4Region = Assets.signNumber5;

	} else if(number4 == 6) {
		number4Region = Assets.signNumber6;

	} else if(number4 == 7) {
		number4Region = Assets.signNumber7;

	} else if(number4 == 8) {
		number4Region = Assets.signNumber8;

	} else if(number4 == 9) {
		number4Region = Assets.signNumber9;

	}
}
	
	/**
	 * Like any SpriteBatch drawing, this must run between the batch's begin and end. With the
	 * ten-argument draw, each region's drawn size is its width and height times the scale.
	 */
	public void render(SpriteBatch batch) {
		// House splits its four digits between two spots, number1 and number2 at one and number3
		// and number4 at the other. Each 3 by 5 region scaled by 2.5 is 7.5 wide, so the 9 unit
		// step between paired x values leaves a 1.5 unit gap.
		if(world.getMapName().equals("House")) {
			//SIGN NUMBERS
			batch.draw(number1Region, 1542.5f, 459f, 0, 0, 3, 5, 2.5f, 2.5f, 0);
			batch.draw(number2Region, 1551.5f, 459f, 0, 0, 3, 5, 2.5f, 2.5f, 0);

			batch.draw(number3Region, 1574f, 1515.5f, 0, 0, 3, 5, 2.5f, 2.5f, 0);
			batch.draw(number4Region, 1583f, 1515.5f, 0, 0, 3, 5, 2.5f, 2.5f, 0);
			
			
		
		} else if(world.getMapName().equals("Lab")) {
			// The six wall bits sit in one row. Each 5 wide region scaled by 1.2 is 6 wide, so the
			// 7 unit step leaves a 1 unit gap.
			batch.draw(number1Region, 2500, 1573, 0, 0, 5, 6, 1.2f, 1.2f, 0);
			batch.draw(number2Region, 2507, 1573, 0, 0, 5, 6, 1.2f, 1.2f, 0);
			batch.draw(number3Region, 2514, 1573, 0, 0, 5, 6, 1.2f, 1.2f, 0);
			batch.draw(number4Region, 2521, 1573, 0, 0, 5, 6, 1.2f, 1.2f, 0);
			batch.draw(number5Region, 2528, 1573, 0, 0, 5, 6, 1.2f, 1.2f, 0);
			batch.draw(number6Region, 2535, 1573, 0, 0, 5, 6, 1.2f, 1.2f, 0);
			
			//binary code
			batch.draw(binaryNumber1Region, 4008, 710, 0, 0, 4, 8, 1, 1, 0);
			batch.draw(binaryNumber2Region, 4013, 710, 0, 0, 4, 8, 1, 1, 0);
			batch.draw(binaryNumber3Region, 4018, 710, 0, 0, 4, 8, 1, 1, 0);
			batch.draw(binaryNumber4Region, 4023, 710, 0, 0, 4, 8, 1, 1, 0);
			// The step from 4023 to 4035 is 12 instead of 5, which splits the eight blackboard
			// bits into two groups of four.
			batch.draw(binaryNumber5Region, 4035, 710, 0, 0, 4, 8, 1, 1, 0);
			batch.draw(binaryNumber6Region, 4040, 710, 0, 0, 4, 8, 1, 1, 0);
			batch.draw(binaryNumber7Region, 4045, 710, 0, 0, 4, 8, 1, 1, 0);
			batch.draw(binaryNumber8Region, 4050, 710, 0, 0, 4, 8, 1, 1, 0);
			// A fixed extra blackboard image placed one step after the eighth bit, one unit lower
			// and 6 by 5 in size.
			batch.draw(Assets.blackboardLittle2, 4055, 709, 0, 0, 6, 5, 1, 1, 0);
		
		}
	}

	public int getNumber1() {
		return number1;
	}

	public void setNumber1(int number1) {
		this.number1 = number1;
	}

	public int getNumber2() {
		return number2;
	}

	public void setNumber2(int number2) {
		this.number2 = number2;
	}

	public int getNumber3() {
		return number3;
	}

	public void setNumber3(int number3) {
		this.number3 = number3;
	}

	public int getNumber4() {
		return number4;
	}

	/**
	 * Only this setter refreshes the House regions, so number1 to number3 should be set first. On
	 * the Lab map this changes the value but not its image until setNumber6 runs.
	 */
	public void setNumber4(int number4) {
		this.number4 = number4;
		if(world.getMapName().equals("House")) {
			setNumberRegion();
		}
	}

	public int getNumber5() {
		return number5;
	}

	public void setNumber5(int number5) {
		this.number5 = number5;
	}

	public int getNumber6() {
		return number6;
	}

	public void setNumber6(int number6) {
		this.number6 = number6;
		
		// This setter closes the Lab wall group: it rebuilds all six wall regions, so earlier
		// setNumber calls appear on screen only after it.
		if(world.getMapName().equals("Lab")) {
			setLabNumberRegion();
		}
	}

	public int getBinaryNumber1() {
		return binaryNumber1;
	}

	public void setBinaryNumber1(int binaryNumber1) {
		this.binaryNumber1 = binaryNumber1;
	}

	public int getBinaryNumber2() {
		return binaryNumber2;
	}

	public void setBinaryNumber2(int binaryNumber2) {
		this.binaryNumber2 = binaryNumber2;
	}

	public int getBinaryNumber3() {
		return binaryNumber3;
	}

	public void setBinaryNumber3(int binaryNumber3) {
		this.binaryNumber3 = binaryNumber3;
	}

	public int getBinaryNumber4() {
		return binaryNumber4;
	}

	public void setBinaryNumber4(int binaryNumber4) {
		this.binaryNumber4 = binaryNumber4;
	}

	public int getBinaryNumber5() {
		return binaryNumber5;
	}

	public void setBinaryNumber5(int binaryNumber5) {
		this.binaryNumber5 = binaryNumber5;
	}

	public int getBinaryNumber6() {
		return binaryNumber6;
	}

	public void setBinaryNumber6(int binaryNumber6) {
		this.binaryNumber6 = binaryNumber6;
	}

	public int getBinaryNumber7() {
		return binaryNumber7;
	}

	public void setBinaryNumber7(int binaryNumber7) {
		this.binaryNumber7 = binaryNumber7;
	}

	public int getBinaryNumber8() {
		return binaryNumber8;
	}

	/**
	 * Rebuilds all eight bit regions and recomputes keyPadCodeAnswer from every bit, so bits 1 to
	 * 7 should be set first. Unlike the digit setters, it runs on any map.
	 */
	public void setBinaryNumber8(int binaryNumber8) {
		this.binaryNumber8 = binaryNumber8;
		
		setBinaryNumber();
		
		keyPadCodeAnswer = binaryToDecimal(binaryNumber1, binaryNumber2, binaryNumber3, binaryNumber4, binaryNumber5,
				binaryNumber6, binaryNumber7, binaryNumber8);
	}

	public int getKeyPadCodeAnswer() {
		return keyPadCodeAnswer;
	}

	/**
	 * Overrides the answer without changing the bits, and any later setBinaryNumber8 recomputes
	 * the answer and replaces this value.
	 */
	public void setKeyPadCodeAnswer(int keyPadCodeAnswer) {
		this.keyPadCodeAnswer = keyPadCodeAnswer;
	}

}
