// Stand-in for the phone: runs MainActivity under Robolectric, the program's host here, and plays
// the commands of the file named by -Dphone.commands (stubs/phone.sh hands it a file or standard
// input): "tap X Y" presses and releases at camera coordinates through the activity's view,
// "back" presses the back key (to the showing dialog, if any), "press TEXT" presses the showing
// dialog's button of that text, "wait SECONDS" lets the program run, and "show" prints each visible
// text and sprite of the top scene with its position and size, then the showing dialog's title,
// message and buttons, or one line once the activity is finishing. It opens no scene itself.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.obsaza.candypopstar.MainActivity;
import com.orange.entity.Entity;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.sprite.TiledSprite;
import com.orange.entity.text.Text;
import com.orange.ui.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	@Test
	public void run() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("phone.commands")))) {
			String[] words = line.trim().split("\\s+");
			switch (words[0]) {
			case "tap":
				tap(activity, Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "back":
				back(activity);
				break;
			case "press":
				press(line.trim().substring("press".length()).trim());
				break;
			case "wait":
				idle(Double.parseDouble(words[1]));
				break;
			case "show":
				System.out.print(show(activity));
				break;
			default:
				if (!words[0].isEmpty() && !words[0].startsWith("#")) {
					throw new IllegalArgumentException("Unknown command: " + line);
				}
			}
		}
		controller.pause().stop().destroy();
	}

	/** A press and a release at camera coordinates, through the activity's view. */
	public static void tap(GameActivity activity, float x, float y) {
		float ratio = activity.getResources().getDisplayMetrics().widthPixels / activity.getEngine().getCamera().getWidth();
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, x * ratio, y * ratio, 0);
			content.getChildAt(0).dispatchTouchEvent(event);
			event.recycle();
			idle(0.05);
		}
	}

	/** The back key, to the showing dialog if there is one, as on a phone, else to the activity. */
	public static void back(GameActivity activity) {
		AlertDialog dialog = showingDialog();
		Window.Callback target = dialog != null ? dialog : activity;
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0.05);
	}

	/** Presses the showing dialog's button of the given text. */
	private static void press(String text) {
		for (Button button : buttons(showingDialog())) {
			if (text.contentEquals(button.getText())) {
				button.performClick();
				idle(0.05);
				return;
			}
		}
		throw new IllegalArgumentException("No showing dialog button: " + text);
	}

	private static AlertDialog showingDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The dialog's shown buttons, none for no dialog. */
	private static List<Button> buttons(AlertDialog dialog) {
		List<Button> buttons = new ArrayList<>();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button button = dialog == null ? null : dialog.getButton(which);
			if (button != null && button.getVisibility() == Button.VISIBLE) {
				buttons.add(button);
			}
		}
		return buttons;
	}

	/** Lets the program run for the given seconds, the main looper with it. */
	public static void idle(double seconds) {
		waitFor(() -> false, seconds);
	}

	/** Lets the program run until the condition holds, at most the given seconds; answers it. */
	public static boolean waitFor(BooleanSupplier condition, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		} while (System.nanoTime() < end);
		return condition.getAsBoolean();
	}

	public static String show(GameActivity activity) {
		if (activity.isFinishing()) {
			return "the activity is finishing" + System.lineSeparator();
		}
		StringBuilder out = new StringBuilder();
		synchronized (activity.getEngine()) {
			list(activity.getTopScene(), 0, 0, out);
		}
		AlertDialog dialog = showingDialog();
		if (dialog != null) {
			ShadowAlertDialog shadow = shadowOf(dialog);
			out.append(String.format("dialog \"%s\": \"%s\"", shadow.getTitle(), shadow.getMessage()));
			for (Button button : buttons(dialog)) {
				out.append(" button \"").append(button.getText()).append('"');
			}
			out.append(System.lineSeparator());
		}
		return out.toString();
	}

	private static void list(Entity entity, float parentX, float parentY, StringBuilder out) {
		if (!entity.isVisible()) {
			return;
		}
		float x = parentX + entity.getX(), y = parentY + entity.getY();
		String what = entity instanceof Text ? "text \"" + ((Text) entity).getText().toString().replace("\n", "\\n") + "\""
				: entity instanceof Sprite ? "sprite " + ((Sprite) entity).getRegionName() : null;
		if (entity instanceof TiledSprite && ((TiledSprite) entity).getTiledTextureRegion().getTileCount() > 1) {
			what += " tile " + ((TiledSprite) entity).getCurrentTileIndex();
		}
		if (what != null) {
			out.append(String.format(Locale.ROOT, "%s at %.0f,%.0f size %.0fx%.0f%n", what, x, y,
					entity.getWidth() * entity.getScale(), entity.getHeight() * entity.getScale()));
		}
		for (Entity child : entity.getChildren()) {
			list(child, x, y, out);
		}
	}
}
