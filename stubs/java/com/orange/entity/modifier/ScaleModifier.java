// Stand-in for the 2D engine's scale modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class ScaleModifier extends SingleValueEntityModifier {
	public ScaleModifier(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public ScaleModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, from, to, listener);
	}

	@Override
	protected void setValue(Entity entity, float value) {
		entity.setScale(value);
	}
}
