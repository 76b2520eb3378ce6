package com.obsaza.candypopstar.level;

public class LevelConfig {
	public String name;
	public String label;
	public int extra;

	public int width; // default: 120
	public int height; // default: 100
	public int cellSize; // default: 8
	
	/**
	 * Only the name is given; the grid defaults to 120 by 100 with a cell size of 8.
	 */
	public LevelConfig(String name) {
		this.name = name;
		this.width = 120;
		this.height = 100;
		this.cellSize = 8;
	}
}
