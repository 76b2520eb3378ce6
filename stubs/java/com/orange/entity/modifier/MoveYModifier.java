// Stand-in for the 2D engine's vertical move modifier.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class MoveYModifier extends SingleValueEntityModifier {
	public MoveYModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, from, to, listener);
	}

	@Override
	protected void setValue(Entity entity, float value) {
		entity.setY(value);
	}
}
