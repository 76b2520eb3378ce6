// Stand-in for the 2D engine's horizontal move modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class MoveXModifier extends SingleValueEntityModifier {
	public MoveXModifier(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public MoveXModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, from, to, listener);
	}

	@Override
	protected void setValue(Entity entity, float value) {
		entity.setX(value);
	}
}
