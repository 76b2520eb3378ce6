// Stand-in for the 2D engine's move modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class MoveModifier extends EntityModifier {
	private final float fromX, toX, fromY, toY;

	public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
		super(duration, null);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void apply(Entity entity, float progress) {
		entity.setPosition(between(fromX, toX, progress), between(fromY, toY, progress));
	}
}
