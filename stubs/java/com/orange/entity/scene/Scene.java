// Stand-in for the 2D engine's scene: the root of a tree the size of the camera, kept on the
// activity's stack of scenes, with its update handlers and its lifecycle.
package com.orange.entity.scene;

import android.view.KeyEvent;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.Entity;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.ui.activity.GameActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {
	private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();
	private GameActivity activity;
	private Engine engine;

	public Scene() {
		super(0, 0, 0, 0);
	}

	/** Gives the scene its activity and engine; the activity calls it before onSceneCreate. */
	public void setActivity(GameActivity activity, Engine engine) {
		this.activity = activity;
		this.engine = engine;
		setWidth(getCameraWidth());
		setHeight(getCameraHeight());
	}

	public GameActivity getActivity() {
		return activity;
	}

	public Engine getEngine() {
		return engine;
	}

	public float getCameraWidth() {
		return engine.getCamera().getWidth();
	}

	public float getCameraHeight() {
		return engine.getCamera().getHeight();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return engine.getVertexBufferObjectManager();
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	/** One engine tick: the update handlers, then the modifiers of every attached entity. */
	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler handler : updateHandlers) {
			handler.onUpdate(secondsElapsed);
		}
		onManagedUpdate(secondsElapsed);
	}

	public void startScene(Class<? extends Scene> sceneClass, SceneBundle bundle) {
		activity.startScene(sceneClass, bundle);
	}

	public void finish() {
		activity.finishScene(this);
	}

	public void onSceneCreate(SceneBundle bundle) {
	}

	public void onSceneResume() {
	}

	public void onScenePause() {
	}

	public void onSceneDestroy() {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
