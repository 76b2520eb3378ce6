// Stand-in for the 2D engine's alpha modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class AlphaModifier extends EntityModifier {
	private final float from, to;

	public AlphaModifier(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public AlphaModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(Entity entity, float progress) {
		entity.setAlpha(between(from, to, progress));
	}
}
