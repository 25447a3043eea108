/*
 * Pool of Shot objects: fillPool adds getCapacity() new shots to the free list, and recycle calls
 * Shot.reset before returning a shot to the base pool.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.estive.android.gl.sprite.pool.PoolBase;

public class ShotPool extends PoolBase {
	

	public ShotPool() {
		super();
	}


	public ShotPool(int capacity) {
		super(capacity);
	}


	@Override
	protected void fillPool() {
		int capacity = getCapacity();
		for (int i = 0; i < capacity ; i++) {
			getFreeList().add(new Shot());
		}
	}


	@Override
	public void recycle(Object object) {
		((Shot)object).reset();
		super.recycle(object);
	}
	

}
