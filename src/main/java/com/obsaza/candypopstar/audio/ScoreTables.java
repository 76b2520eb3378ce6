package com.obsaza.candypopstar.audio;

/**
 * Three parallel tables of four ascending values each, one entry per shop pack: the candies, the
 * candies given on top, and the price in fen. An index picks the same pack in every table.
 */
public class ScoreTables {
	public final static int[] candyNums = {20, 40, 60, 80};
	public final static int[] giftNums = {10, 25, 50, 80};
	public final static int[] prices = {200, 400, 600, 800}; 
}
