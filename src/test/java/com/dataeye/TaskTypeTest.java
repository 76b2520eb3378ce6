/*
 * Checks that TaskType maps the ids 1 to 6 to its six listed constants in order and back again
 * through val(), and that any id outside that range, such as 0, 7 or -1, maps to Other.
 */
package com.dataeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TaskTypeTest {
	@Test
	public void idsMapToTypesAndBack() {
		TaskType[] types = { TaskType.GuideLine, TaskType.MainLine, TaskType.BranchLine,
				TaskType.Daily, TaskType.Activity, TaskType.Other };
		for (int id = 1; id <= 6; id++) {
			assertSame(types[id - 1], TaskType.typeId2Type(id));
			assertEquals(id, types[id - 1].val());
		}
		for (int id : new int[] { 0, 7, -1 }) {
			assertSame(TaskType.Other, TaskType.typeId2Type(id));
		}
	}
}
