/*
 * Slides a two-frame image across the screen. It starts transparent with a target 480 left of the
 * position, then fades in and loops on its timer.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class ScrollAcross extends EffectState {

	public static void updateScrollAcross(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				timer = 31;
				imageId = ImageIds.scrollFrame1;
				targetX = actor.posX - 480;
				alpha = 0;
			}
			break;
		case 2:
			{
				// A frame with timer divisible by 4 shows the second image. In the 21 to 24 band
				// only 24 qualifies, so that image shows on one tick in four.
				if ((timer % 4 == 0)) {
					imageId = ImageIds.scrollFrame2;
				}
				else {
					imageId = ImageIds.scrollFrame1;
				}

				if ((timer >= 25)) {
					targetX = actor.posX + 90;
					alpha = actor.baseAlpha + 1.0f / 5.0f;
				}
				else if ((timer <= 20)) {
					timer = 24;
				}
				phase = 1;
			}
			break;
		}
		store(actor);
	}
}
