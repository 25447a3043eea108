// Stand-in for the device's GL host: a GL10/GL11/GL11Ext that draws nothing and records what a frame shows.
package glhost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class RecordingGL implements InvocationHandler {

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, this);

	private int nextName = 1;
	private int bound;
	private final float[] color = { 1, 1, 1, 1 };
	private final float[] clearColor = { 0, 0, 0, 1 };
	private final int[] viewport = new int[4];

	// what the frames drawn since the last take() showed
	/** texture name -> draws that reached the screen */
	public final Map<Integer, Integer> drawn = new LinkedHashMap<>();
	public int clears;
	/** colour of the last clear */
	public final float[] cleared = { 0, 0, 0, 1 };

	public synchronized void take() {
		drawn.clear();
		clears = 0;
	}

	@Override
	public synchronized Object invoke(Object proxy, Method m, Object[] a) {
		if (m.getDeclaringClass() == Object.class) {
			switch (m.getName()) {
			case "equals": return proxy == a[0];
			case "hashCode": return System.identityHashCode(proxy);
			default: return "RecordingGL";
			}
		}
		switch (m.getName()) {
		case "glGenTextures": {
			int[] names = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++) names[(Integer) a[2] + i] = nextName++;
			break;
		}
		case "glBindTexture": bound = (Integer) a[1]; break;
		case "glColor4f":
			for (int i = 0; i < 4; i++) color[i] = (Float) a[i];
			break;
		case "glClearColor":
			for (int i = 0; i < 4; i++) clearColor[i] = (Float) a[i];
			break;
		case "glClear":
			clears++;
			System.arraycopy(clearColor, 0, cleared, 0, 4);
			break;
		case "glViewport":
			for (int i = 0; i < 4; i++) viewport[i] = (Integer) a[i];
			break;
		case "glDrawTexiOES": case "glDrawTexsOES": case "glDrawTexfOES": {
			float x = ((Number) a[0]).floatValue(), y = ((Number) a[1]).floatValue();
			float w = ((Number) a[3]).floatValue(), h = ((Number) a[4]).floatValue();
			boolean seen = color[3] > 0 && w > 0 && h > 0 && x + w > 0 && y + h > 0
					&& x < viewport[2] && y < viewport[3];
			if (seen) drawn.merge(bound, 1, Integer::sum);
			break;
		}
		// glGetString answers one fixed string here, whereas a real GL gives the driver's vendor,
		// renderer or version text.
		case "glGetString": return "stand-in";
		default: break;
		}
		// Every other call changes no pixels and returns zero, false or null, whereas a real GL
		// renders and returns the queried state.
		Class<?> r = m.getReturnType();
		if (r == boolean.class) return false;
		if (r == int.class) return 0;
		if (r == float.class) return 0f;
		if (r == long.class) return 0L;
		if (r == short.class) return (short) 0;
		if (r == byte.class) return (byte) 0;
		return null;
	}
}
