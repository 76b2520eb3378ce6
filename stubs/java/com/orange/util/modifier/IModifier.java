// Stand-in for the 2D engine's modifier: a change applied to an item over a duration.
package com.orange.util.modifier;

public interface IModifier<T> {
	/** Advances by up to the given seconds and answers how many it used. */
	float onUpdate(float secondsElapsed, T item);

	boolean isFinished();

	void reset();

	void addModifierListener(IModifierListener<T> listener);

	void setAutoUnregisterWhenFinished(boolean autoUnregister);

	boolean isAutoUnregisterWhenFinished();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> modifier, T item);

		void onModifierFinished(IModifier<T> modifier, T item);
	}
}
