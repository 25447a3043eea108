/*
 * Swings an effect in from a corner over a 30-tick timer. It starts fully transparent at 1.0 scale
 * with a 225,225 pivot and shows a different image after phase 1. Phase 2 resets phase to 1 on
 * every tick.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class OrbitLeft extends EffectState {

	public static void updateOrbitLeft(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				timer = 30;
				imageId = ImageIds.orbitStart;
				targetX = actor.posX + 450;
				targetY = actor.posY - 450;
				scale = 1.0f;
				pivotX = 225;
				pivotY = 225;
				alpha = 0;
			}
			break;
		case 2:
			{
				// At timer 25 and above, the target is pulled in by 90 and alpha is set to
				// baseAlpha + 0.2. At 10 and below, it uses a 45 offset, baseAlpha − 0.1 and a 1.2
				// sizeFactor. Timers from 11 to 24 change only the image.
				if ((timer >= 25)) {
					targetX = actor.posX - 90;
					targetY = actor.posY + 90;
					alpha = actor.baseAlpha + 1.0f / 5.0f;
				}
				else if ((timer <= 10)) {
					targetX = actor.posX - 45;
					targetY = actor.posY + 45;
					alpha = actor.baseAlpha - 1.0f / 10.0f;
					sizeFactor = 1.2f;
				}
				imageId = ImageIds.orbitSwing;
				phase = 1;
			}
			break;
		}
		store(actor);
	}
}
