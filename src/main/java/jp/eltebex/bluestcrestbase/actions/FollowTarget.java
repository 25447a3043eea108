/*
 * Keeps a marker centred above its owner: the offset is the owner's position minus the 200 pivot,
 * and it sits half the owner's hitHeight higher. It starts at 0.8 alpha with a 20-tick timer and
 * recomputes the target every tick while phase 2 resets phase to 1.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class FollowTarget extends EffectState {

	public static void updateFollowTarget(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				timer = 20;
				imageId = ImageIds.followMarker;
				scale = 1.0f;
				targetX = actor.owner.posX - 200;
				targetY = actor.owner.posY - actor.owner.hitHeight / 2 - 200;
				pivotX = 200;
				pivotY = 200;
				alpha = 0.8f;
			}
			break;
		case 2:
			{
				imageId = ImageIds.followMarker;
				targetX = actor.owner.posX - 200;
				targetY = actor.owner.posY - actor.owner.hitHeight / 2 - 200;

				// This check reads actor.timer and actor.speed rather than the static timer. At 10
				// or less, alpha falls by 1/8 per tick, so an alpha of 0.8 is used up within 7
				// ticks.
				if ((actor.timer <= 10)) {
					sizeFactor = 1.2f;
					alpha -= 1.0f / 8.0f;
				}
				else if ((actor.speed > 0.4f)) {
					sizeFactor = 0.9f;
				}
				phase = 1;
			}
			break;
		}
		store(actor);
	}
}
