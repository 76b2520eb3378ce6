// Stand-in for the 2D engine's sequence: its modifiers one after another, time left over by one
// going to the next.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	public SequenceEntityModifier(IEntityModifier... modifiers) {
		this(null, modifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
		super(0, listener);
		this.modifiers = modifiers;
	}

	@Override
	protected float advance(float secondsElapsed, Entity entity) {
		float left = secondsElapsed;
		while (current < modifiers.length) {
			left -= modifiers[current].onUpdate(left, entity);
			if (!modifiers[current].isFinished()) {
				break;
			}
			current++;
		}
		return secondsElapsed - left;
	}

	@Override
	protected boolean isDone() {
		return current >= modifiers.length;
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
		for (IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
