// Stand-in for the 2D engine's horizontal move modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class MoveXModifier extends EntityModifier {
	private final float from, to;

	public MoveXModifier(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public MoveXModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Entity entity, float progress) {
		entity.setX(between(from, to, progress));
	}
}
