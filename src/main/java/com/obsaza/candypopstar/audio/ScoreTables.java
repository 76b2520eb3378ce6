package com.obsaza.candypopstar.audio;

/**
 * Four parallel tables of four ascending values each; an index picks the same tier in every table.
 */
public class ScoreTables {
	// 奖励分数
	public final static int[] rewardTiers = {20, 40, 60, 80};
	public final static int[] stepScores = {10, 25, 50, 80};
	public final static int[] bonusScores = {200, 400, 600, 800}; 
}
