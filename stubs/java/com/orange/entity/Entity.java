// Stand-in for the 2D engine's entity: a node of the scene tree with a position (relative to its
// parent), size, scale, alpha, colour and visibility, its modifiers and its children. Children and
// modifiers sit in copy-on-write lists, because the game's threads change them while the update
// thread walks them; no method here takes an engine-wide lock.
package com.orange.entity;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.input.touch.TouchEvent;
import com.orange.util.color.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {
	private final List<Entity> children = new CopyOnWriteArrayList<>();
	private final List<IEntityModifier> modifiers = new CopyOnWriteArrayList<>();
	private volatile Entity parent;
	private float x, y, width, height, scale = 1, alpha = 1;
	private boolean visible = true, ignoreTouch = true;
	private Color color;

	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWidthHalf() {
		return width / 2;
	}

	public float getHeightHalf() {
		return height / 2;
	}

	public float getWidthScaled() {
		return width * scale;
	}

	public float getLeftX() {
		return x;
	}

	public float getTopY() {
		return y;
	}

	public float getRightX() {
		return x + width;
	}

	public float getBottomY() {
		return y + height;
	}

	public float getCentreX() {
		return x + width / 2;
	}

	public float getCentreY() {
		return y + height / 2;
	}

	public void setLeftPositionX(float left) {
		x = left;
	}

	public void setRightPositionX(float right) {
		x = right - width;
	}

	public void setTopPositionY(float top) {
		y = top;
	}

	public void setBottomPositionY(float bottom) {
		y = bottom - height;
	}

	public void setCentrePositionX(float centreX) {
		x = centreX - width / 2;
	}

	public void setCentrePositionY(float centreY) {
		y = centreY - height / 2;
	}

	public void setCentrePosition(float centreX, float centreY) {
		setCentrePositionX(centreX);
		setCentrePositionY(centreY);
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setIgnoreTouch(boolean ignoreTouch) {
		this.ignoreTouch = ignoreTouch;
	}

	public Entity getParent() {
		return parent;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public List<Entity> getChildren() {
		return children;
	}

	public void attachChild(Entity child) {
		child.detachSelf();
		child.parent = this;
		children.add(child);
	}

	public boolean detachChild(Entity child) {
		if (!children.remove(child)) {
			return false;
		}
		child.parent = null;
		return true;
	}

	public boolean detachSelf() {
		Entity p = parent;
		return p != null && p.detachChild(this);
	}

	public void registerEntityModifier(IEntityModifier modifier) {
		modifiers.add(modifier);
	}

	public void clearEntityModifiers() {
		modifiers.clear();
	}

	/** Back to full size and opacity, shown, with no modifiers. */
	public void reset() {
		scale = 1;
		alpha = 1;
		visible = true;
		modifiers.clear();
	}

	public void dispose() {
	}

	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		return false;
	}

	/** Runs this entity's modifiers, then its children's; a finished modifier leaves if it may. */
	public void onManagedUpdate(float secondsElapsed) {
		for (IEntityModifier modifier : modifiers) {
			modifier.onUpdate(secondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				modifiers.remove(modifier);
			}
		}
		for (Entity child : children) {
			child.onManagedUpdate(secondsElapsed);
		}
	}

	/**
	 * Offers a touch to the visible children, the last attached first, then to this entity if it
	 * takes touches; true once one answers true.
	 */
	public boolean dispatchTouch(TouchEvent event) {
		if (!visible) {
			return false;
		}
		Entity[] snapshot = children.toArray(new Entity[0]);
		for (int i = snapshot.length - 1; i >= 0; i--) {
			if (snapshot[i].dispatchTouch(event)) {
				return true;
			}
		}
		return !ignoreTouch && onAreaTouched(event, event.getX() - x, event.getY() - y);
	}
}
