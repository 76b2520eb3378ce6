// Stand-in for the 2D engine's scale modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class ScaleModifier extends EntityModifier {
	private final float from, to;

	public ScaleModifier(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public ScaleModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Entity entity, float progress) {
		entity.setScale(between(from, to, progress));
	}
}
