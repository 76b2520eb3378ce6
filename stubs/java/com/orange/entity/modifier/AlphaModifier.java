// Stand-in for the 2D engine's alpha modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class AlphaModifier extends SingleValueEntityModifier {
	public AlphaModifier(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public AlphaModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, from, to, listener);
	}

	@Override
	protected void setValue(Entity entity, float value) {
		entity.setAlpha(value);
	}
}
