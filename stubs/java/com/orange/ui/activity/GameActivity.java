// Stand-in for the 2D engine's game activity. It makes the engine from the options, shows a plain
// View, loads resources and completes loading once the subclass's onCreate has run, keeps the stack
// of scenes, turns the view's touches into TouchEvents (camera coordinates) for the top scene and
// keys into its onKeyDown, and while resumed runs a daemon thread that ticks the top scene about 60
// times a second. Ticks, touches, keys and scene changes hold the engine's lock one at a time.
package com.orange.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GameActivity extends Activity {
	private static volatile GameActivity instance;

	private final List<Scene> scenes = new CopyOnWriteArrayList<>();
	private Engine engine;
	private volatile Thread updateThread;
	private boolean scenePaused;

	/** The activity that was created last, for the resource registries. */
	public static GameActivity getInstance() {
		return instance;
	}

	protected abstract PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions();

	protected abstract void onLoadResources();

	protected abstract void onLoadComplete();

	public Engine getEngine() {
		return engine;
	}

	/** The scene on top of the stack, or null. */
	public Scene getTopScene() {
		int size = scenes.size();
		return size == 0 ? null : scenes.get(size - 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		engine = new Engine(onCreatePixelPerfectEngineOptions().createCamera(metrics.widthPixels, metrics.heightPixels));
		View view = new View(this);
		view.setOnTouchListener((v, event) -> onTouch(event));
		setContentView(view);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onLoadResources();
		onLoadComplete();
	}

	private boolean onTouch(MotionEvent event) {
		float ratio = engine.getCamera().getWidth() / getResources().getDisplayMetrics().widthPixels;
		TouchEvent touch = new TouchEvent(event.getActionMasked(), event.getX() * ratio, event.getY() * ratio);
		synchronized (engine) {
			Scene top = getTopScene();
			return top != null && top.dispatchTouch(touch);
		}
	}

	/** Back goes to the scene and never finishes the activity by itself. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		synchronized (engine) {
			Scene top = getTopScene();
			handled = top != null && top.onKeyDown(keyCode, event);
		}
		return handled || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public void startScene(Class<? extends Scene> sceneClass) {
		startScene(sceneClass, new SceneBundle());
	}

	public void startScene(Class<? extends Scene> sceneClass, SceneBundle bundle) {
		synchronized (engine) {
			Scene scene;
			try {
				scene = sceneClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			scene.setActivity(this, engine);
			Scene beneath = getTopScene();
			if (beneath != null) {
				beneath.onScenePause();
			}
			scenes.add(scene);
			scene.onSceneCreate(bundle);
			scene.onSceneResume();
		}
	}

	/** Pauses and destroys the scene and resumes the one beneath; a second call does nothing. */
	public void finishScene(Scene scene) {
		synchronized (engine) {
			boolean top = scene == getTopScene();
			if (!scenes.contains(scene)) {
				return;
			}
			scene.onScenePause();
			scenes.remove(scene);
			scene.onSceneDestroy();
			Scene beneath = getTopScene();
			if (top && beneath != null) {
				beneath.onSceneResume();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		synchronized (engine) {
			Scene top = getTopScene();
			if (scenePaused && top != null) {
				top.onSceneResume();
			}
			scenePaused = false;
		}
		Thread thread = new Thread(this::runUpdates, "update");
		thread.setDaemon(true);
		updateThread = thread;
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		updateThread = null;
		synchronized (engine) {
			Scene top = getTopScene();
			if (top != null) {
				top.onScenePause();
			}
			scenePaused = true;
		}
	}

	private void runUpdates() {
		long last = System.nanoTime();
		try {
			while (updateThread == Thread.currentThread()) {
				Thread.sleep(16);
				long now = System.nanoTime();
				synchronized (engine) {
					Scene top = getTopScene();
					if (top != null) {
						top.onUpdate((now - last) / 1e9f);
					}
				}
				last = now;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
