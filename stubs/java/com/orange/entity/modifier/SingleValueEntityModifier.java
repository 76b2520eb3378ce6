// Stand-in for the 2D engine's single-value modifier: one value of its entity, from one number to
// another over its duration.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public abstract class SingleValueEntityModifier extends EntityModifier {
	private final float from, to;

	protected SingleValueEntityModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Entity entity, float progress) {
		setValue(entity, between(from, to, progress));
	}

	protected abstract void setValue(Entity entity, float value);
}
