/*
 * Sets up a glow effect in phase 1: quarter scale, a 200,200 pivot and a 30-tick timer. On every
 * later tick, phase 2 sets sizeFactor to 1.25 and puts phase back to 1. It never changes alpha.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class ChargeShot extends EffectState {

	public static void updateChargeShot(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				timer = 30;
				imageId = ImageIds.blastGlow;
				scale = 0.25f;
				pivotX = 200;
				pivotY = 200;
			}
			break;
		case 2:
			{
				imageId = ImageIds.blastGlow;
				phase = 1;
				sizeFactor = 1.25f;
			}
			break;
		}
		store(actor);
	}
}
