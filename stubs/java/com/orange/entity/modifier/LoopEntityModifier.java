// Stand-in for the 2D engine's loop: its modifier again and again, a given number of times or,
// without a count, forever.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier modifier;
	private final int count;
	private int loops;

	public LoopEntityModifier(IEntityModifier modifier) {
		this(modifier, -1);
	}

	public LoopEntityModifier(IEntityModifier modifier, int count) {
		super(0, null);
		this.modifier = modifier;
		this.count = count;
	}

	@Override
	protected float advance(float secondsElapsed, Entity entity) {
		float left = secondsElapsed;
		while (!isDone()) {
			float used = modifier.onUpdate(left, entity);
			left -= used;
			if (!modifier.isFinished()) {
				break;
			}
			loops++;
			modifier.reset();
			if (used == 0) {
				break;
			}
		}
		return secondsElapsed - left;
	}

	@Override
	protected boolean isDone() {
		return count >= 0 && loops >= count;
	}

	@Override
	public void reset() {
		super.reset();
		loops = 0;
		modifier.reset();
	}
}
