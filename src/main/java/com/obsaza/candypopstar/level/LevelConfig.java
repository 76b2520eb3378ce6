package com.obsaza.candypopstar.level;

public class LevelConfig {
	public String name;
	public String label;
	public int extra;

	public int candyNum; // default: 120
	public int giftNum; // default: 100
	public int price; // default: 8
	
	/**
	 * Only the name is given; the pack defaults to 120 candies and 100 more as a gift, for a price
	 * of 8 yuan.
	 */
	public LevelConfig(String name) {
		this.name = name;
		this.candyNum = 120;
		this.giftNum = 100;
		this.price = 8;
	}
}
