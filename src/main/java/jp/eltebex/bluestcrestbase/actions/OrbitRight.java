/*
 * Mirrors the swing to the right and marks the owner turned at setup. It fades in during the first
 * ticks and then holds.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class OrbitRight extends EffectState {

	public static void updateOrbitRight(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				actor.owner.turned = true;

				timer = 30;
				imageId = ImageIds.orbitSwing;
				targetX = actor.posX - 450;
				targetY = actor.posY - 450;
				scale = 1.0f;
				pivotX = 225;
				pivotY = 225;
				alpha = 0;
			}
			break;
		case 2:
			{
				if ((timer >= 25)) {
					targetX = actor.posX + 90;
					targetY = actor.posY + 90;
					alpha = actor.baseAlpha + 1.0f / 5.0f;
				}

				// Whenever timer reaches 1 it is pushed back to 2. Timer is never left at 1 here,
				// so the effect does not fade out on this path.
				if ((timer == 1)) {
					timer = 2;
				}
				imageId = ImageIds.orbitSwing;
				phase = 1;
			}
			break;
		}
		store(actor);
	}
}
