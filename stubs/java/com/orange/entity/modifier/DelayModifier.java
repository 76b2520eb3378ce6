// Stand-in for the 2D engine's delay modifier: time passes, nothing changes.
package com.orange.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(float duration) {
		super(duration, null);
	}
}
