// Stand-in for the device's GL host: the GL thread that calls a GLSurfaceView's Renderer, which Robolectric never does.
package glhost;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;

public final class GLHost {

	public final RecordingGL recorder = new RecordingGL();

	private final GLSurfaceView.Renderer renderer;
	/** the view's lock and its GL thread, whose flag tells that a render was asked for */
	private final Object lock;
	private final Object viewThread;
	private final Field renderRequested;

	private final Thread thread = new Thread(this::run, "GLThread (stand-in)");
	private int width, height;
	private boolean busy, stopped, surface, created;
	private volatile int frames;
	private volatile Throwable fault;

	public GLHost(GLSurfaceView view) throws ReflectiveOperationException {
		renderer = (GLSurfaceView.Renderer) field(GLSurfaceView.class, "mRenderer").get(view);
		lock = field(GLSurfaceView.class, "sGLThreadManager").get(null);
		viewThread = field(GLSurfaceView.class, "mGLThread").get(view);
		renderRequested = field(viewThread.getClass(), "mRequestRender");
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The surface comes, w x h pixels; returns once drawn. */
	public void surfaceCreated(int w, int h) {
		synchronized (lock) {
			width = w;
			height = h;
			surface = true;
			created = true;
			busy = true;
			setRequested(true);
			lock.notifyAll();
		}
		if (!thread.isAlive()) {
			thread.setDaemon(true);
			thread.start();
		}
		awaitIdle();
	}

	/** The surface is gone (the activity paused): nothing is drawn until it comes again. */
	public void surfaceDestroyed() {
		awaitIdle();
		synchronized (lock) {
			surface = false;
		}
	}

	/** Sets the view's render request flag. */
	private void setRequested(boolean on) {
		try {
			renderRequested.setBoolean(viewThread, on);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private void run() {
		try {
			while (true) {
				boolean create;
				synchronized (lock) {
					busy = false;
					lock.notifyAll();
					// Draws only on a render request, unlike Android's GL thread, which also draws
					// unasked in continuous mode.
					while (!stopped && !created && !(surface && renderRequested.getBoolean(viewThread)))
						lock.wait();
					if (stopped) return;
					busy = true;
					create = created;
					created = false;
					if (!create) setRequested(false);
				}
				if (create) {
					// The config is null here. On Android, the GL thread passes the chosen
					// EGLConfig.
					renderer.onSurfaceCreated(recorder.gl, null);
					renderer.onSurfaceChanged(recorder.gl, width, height);
				} else {
					renderer.onDrawFrame(recorder.gl);
					frames++;
				}
			}
		} catch (Throwable t) {
			fault = t;
		} finally {
			synchronized (lock) {
				busy = false;
				stopped = true;
				lock.notifyAll();
			}
		}
	}

	/** Waits (at most 10 s) until no frame is being drawn or waits to be drawn. */
	public void awaitIdle() {
		long end = System.currentTimeMillis() + 10000;
		try {
			synchronized (lock) {
				while (!stopped && (busy || created || surface && renderRequested.getBoolean(viewThread))
						&& System.currentTimeMillis() < end)
					lock.wait(50);
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Frames drawn so far. */
	public int frames() {
		return frames;
	}

	/** What ended the GL thread, if it failed. */
	public Throwable fault() {
		return fault;
	}

	public void stop() {
		synchronized (lock) {
			stopped = true;
			lock.notifyAll();
		}
	}
}
