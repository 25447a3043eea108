/*
 * Pool of Particle objects: fillPool puts getCapacity() new particles on the free list, and
 * recycle resets each particle before handing it back to the base pool.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.estive.android.gl.sprite.pool.PoolBase;

public class ExtraShotPool extends PoolBase {

	public ExtraShotPool() {
		super();
	}


	public ExtraShotPool(int capacity) {
		super(capacity);
	}


	@Override
	protected void fillPool() {
		for (int i = 0; i < getCapacity() ; i++) {
			getFreeList().add(new Particle());
		}
	}


	@Override
	public void recycle(Object object) {
		((Particle)object).reset();
		super.recycle(object);
	}
	
}
