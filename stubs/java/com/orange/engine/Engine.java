// Stand-in for the 2D engine: holds the camera and the managers; GameActivity runs its update thread.
package com.orange.engine;

import com.orange.engine.camera.Camera;
import com.orange.opengl.texture.TextureManager;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final Camera camera;
	private final TextureManager textureManager = new TextureManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();

	public Engine(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}
}
