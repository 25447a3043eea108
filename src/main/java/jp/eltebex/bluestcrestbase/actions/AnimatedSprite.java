/*
 * Plays a one-shot ten-phase sprite animation. Phase 1 sets half alpha, double scale and a 64,64
 * pivot, phases 2 to 9 swap frames, and phase 10 ends it. All edits go to the shared static effect
 * fields between load(actor) and store(actor), so any new step must sit between those two calls.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class AnimatedSprite extends EffectState {

	public static void updateAnimatedSprite(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				alpha = 0.5f;
				pivotX = 64;
				pivotY = 64;
				scale = 2.0f;
				imageId = ImageIds.animatedFrame1;
			}
			break;
		case 2:
			{
				alpha = 1.0f;
				imageId = ImageIds.animatedFrame1;
			}
			break;
		case 3:
			{
				imageId = ImageIds.animatedFrame2;
			}
			break;
		case 4:
			{
				imageId = ImageIds.animatedFrame3;
			}
			break;
		case 5:
			{
				imageId = ImageIds.animatedFrame4;
			}
			break;
		case 6:
			{
				imageId = ImageIds.animatedFrame5;
			}
			break;
		case 7:
			{
				imageId = ImageIds.animatedFrame6;
			}
			break;
		case 8:
			{
				imageId = ImageIds.animatedFrame7;
			}
			break;
		case 9:
			{
				imageId = ImageIds.animatedFrame8;
			}
			break;
		case 10:
			{
				// Phase 10 repeats the frame of phase 9, drops back to half alpha and raises
				// finished. A phase outside 1 to 10 leaves every field unchanged.
				imageId = ImageIds.animatedFrame8;
				alpha = 0.5f;
				finished = true;
			}
			break;
		}
		store(actor);
	}
}
