// Stand-in for the 2D engine's vertex buffer manager; nothing is drawn, so it holds nothing.
package com.orange.opengl.vbo;

public class VertexBufferObjectManager {
}
