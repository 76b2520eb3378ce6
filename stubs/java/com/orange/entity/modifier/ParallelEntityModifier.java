// Stand-in for the 2D engine's parallel modifier: its modifiers at once, until all have finished.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;

	public ParallelEntityModifier(IEntityModifier... modifiers) {
		super(0, null);
		this.modifiers = modifiers;
	}

	@Override
	protected float advance(float secondsElapsed, Entity entity) {
		float used = 0;
		for (IEntityModifier modifier : modifiers) {
			used = Math.max(used, modifier.onUpdate(secondsElapsed, entity));
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for (IEntityModifier modifier : modifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
