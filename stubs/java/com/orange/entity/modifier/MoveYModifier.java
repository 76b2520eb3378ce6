// Stand-in for the 2D engine's vertical move modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class MoveYModifier extends EntityModifier {
	private final float from, to;

	public MoveYModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Entity entity, float progress) {
		entity.setY(between(from, to, progress));
	}
}
