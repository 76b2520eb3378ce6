// Stand-in for the 2D engine's modifier base: listeners hear of the first tick (started) and of the
// end (finished); a modifier is unregistered when finished unless told otherwise.
package com.orange.entity.modifier;

import com.orange.entity.Entity;
import com.orange.entity.IEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class EntityModifier implements IEntityModifier {
	protected final float duration;
	protected float elapsed;
	private final List<IModifierListener> listeners = new CopyOnWriteArrayList<>();
	private boolean started, finished, autoUnregister = true;

	protected EntityModifier(float duration, IModifierListener listener) {
		this.duration = duration;
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public float onUpdate(float secondsElapsed, IEntity item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			for (IModifierListener listener : listeners) {
				listener.onModifierStarted(this, item);
			}
		}
		float used = advance(secondsElapsed, (Entity) item);
		if (isDone()) {
			finished = true;
			for (IModifierListener listener : listeners) {
				listener.onModifierFinished(this, item);
			}
		}
		return used;
	}

	/** Moves time on by up to the given seconds and applies the progress; answers the time used. */
	protected float advance(float secondsElapsed, Entity entity) {
		float used = Math.min(secondsElapsed, duration - elapsed);
		elapsed = used < secondsElapsed ? duration : elapsed + used;
		apply(entity, duration > 0 ? elapsed / duration : 1);
		return used;
	}

	protected boolean isDone() {
		return elapsed >= duration;
	}

	/** Sets the entity to the given share (0 to 1) of the change. */
	protected void apply(Entity entity, float progress) {
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public void reset() {
		elapsed = 0;
		started = false;
		finished = false;
	}

	@Override
	public void addModifierListener(IModifierListener listener) {
		listeners.add(listener);
	}

	@Override
	public void setAutoUnregisterWhenFinished(boolean autoUnregister) {
		this.autoUnregister = autoUnregister;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return autoUnregister;
	}

	protected static float between(float from, float to, float progress) {
		return from + (to - from) * progress;
	}
}
