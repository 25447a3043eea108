package jp.eltebex.estive.android.gl;

import android.opengl.Matrix;

/**
 * The projection matrix of the scene (column-major 4 x 4, as GL's).
 */
public class Projection {

	public final float[] matrix = new float[16];
	/**
	 * Holds the ortho matrix at 0 and the product at 16, so multiplyMM never writes the range it
	 * reads.
	 */
	private final float[] work = new float[32];

	/** Sets all elements to 0. */
	public void clear() {
		for (int i = 0; i < 16; i++) {
			matrix[i] = 0;
		}
	}

	public void loadIdentity() {
		Matrix.setIdentityM(matrix, 0);
	}

	/** Multiplies by an orthographic projection, as glOrthof with near -1 and far 1. */
	public void ortho(float left, float right, float bottom, float top) {
		Matrix.orthoM(work, 0, left, right, bottom, top, -1f, 1f);
		// matrix = matrix x ortho, the same order glOrthof uses on the current matrix.
		Matrix.multiplyMM(work, 16, matrix, 0, work, 0);
		System.arraycopy(work, 16, matrix, 0, 16);
	}
}
