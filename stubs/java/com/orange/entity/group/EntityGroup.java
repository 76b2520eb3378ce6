// Stand-in for the 2D engine's entity group: an entity of a given size that reaches its scene's
// activity, engine and vertex buffer manager.
package com.orange.entity.group;

import com.orange.engine.Engine;
import com.orange.entity.Entity;
import com.orange.entity.scene.Scene;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.ui.activity.GameActivity;

public class EntityGroup extends Entity {
	private final Scene scene;

	public EntityGroup(float width, float height, Scene scene) {
		super(0, 0, width, height);
		this.scene = scene;
	}

	public GameActivity getActivity() {
		return scene.getActivity();
	}

	public Engine getEngine() {
		return scene.getEngine();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return scene.getVertexBufferObjectManager();
	}
}
