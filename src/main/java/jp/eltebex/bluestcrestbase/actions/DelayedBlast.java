/*
 * Starts a glow at 0.8 scale with a 200,200 pivot and a 15-tick timer. Each later tick then
 * shrinks it with sizeFactor 0.9 and puts phase back to 1.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class DelayedBlast extends EffectState {

	public static void updateDelayedBlast(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				timer = 15;
				imageId = ImageIds.blastGlow;
				scale = 0.8f;
				pivotX = 200;
				pivotY = 200;
			}
			break;
		case 2:
			{
				imageId = ImageIds.blastGlow;
				phase = 1;
				sizeFactor = 0.9f;
				// Alpha drops by 0.05 per tick, so the 15-tick timer removes 0.75 in all.
				alpha -= 1.0f / 20.0f;
			}
			break;
		}
		store(actor);
	}
}
