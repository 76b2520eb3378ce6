// Stand-in for the native library libcandy-jni, which is not here: a Robolectric shadow of
// MainActivity that answers its native methods. KL decodes nothing and answers null; KA answers a
// value that KL's answer never equals, so the serial check always refuses.
package host;

import com.obsaza.candypopstar.MainActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
	@Implementation
	protected static String KL(String str) {
		return null;
	}

	@Implementation
	protected static String KA(String str) {
		return "";
	}

	/** The start type: the intro fireworks play only for 0. */
	@Implementation
	protected static String a() {
		return "0";
	}

	/** The neighbour step of the flood fill. */
	@Implementation
	protected static String b() {
		return "1";
	}
}
