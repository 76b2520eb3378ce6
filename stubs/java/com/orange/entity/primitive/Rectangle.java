// Stand-in for the 2D engine's plain rectangle.
package com.orange.entity.primitive;

import com.orange.entity.Entity;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
	public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager manager) {
		super(x, y, width, height);
	}
}
