/*
 * Maps numeric task type ids to enum constants and back: val returns the id given at construction,
 * and typeId2Type switches on that id.
 */
package com.dataeye;

public enum TaskType {
	GuideLine(1, "\u65b0\u624b\u4efb\u52a1"), MainLine(2, "\u4e3b\u7ebf\u4efb\u52a1"), BranchLine(3, "\u652f\u7ebf\u4efb\u52a1"), Daily(4, "\u65e5\u5e38\u4efb\u52a1"), Activity(
			5, "\u6d3b\u52a8\u4efb\u52a1"), Other(6, "\u5176\u4ed6\u4efb\u52a1");
	
	int typeId;
	
	private TaskType(int id, String title) {
		this.typeId = id;
	}
	
	public int val() {
		return this.typeId;
	}
	
	public static TaskType typeId2Type(int id) {
		TaskType type = null;
		switch (id) {
			case 1:
				type = TaskType.GuideLine;
				break;
			case 2:
				type = TaskType.MainLine;
				break;
			case 3:
				type = TaskType.BranchLine;
				break;
			case 4:
				type = TaskType.Daily;
				break;
			case 5:
				type = TaskType.Activity;
				break;
			case 6:
				type = TaskType.Other;
				break;
			// Any id outside 1 to 6, such as 0 or 7, falls back to Other rather than null.
			default:
				type = TaskType.Other;
				break;
		}
		
		return type;
	}
}
