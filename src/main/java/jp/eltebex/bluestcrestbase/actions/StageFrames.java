/*
 * Plays a sixteen-frame sequence with an optional start delay. Phase 1 stays invisible until
 * actor.delay has counted down. Phase 2 turns it fully opaque, and phases 3 to 17 step through the
 * frames, with finished raised at 17.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class StageFrames extends EffectState {

	public static void updateStageFrames(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				imageId = ImageIds.stageFrame1;
				alpha = 0;
				// While delay is above 0, it is reduced by one and phase is set to 0. The sprite
				// stays at alpha 0 in this state, so a delay of 3 holds it hidden for three extra
				// passes through this case.
				if (actor.delay > 0) {
					actor.delay -= 1;
					phase = 0;
				}
			}
			break;
		case 2:
			{
				imageId = ImageIds.stageFrame1;
				// Full opacity is only set here. Every later phase keeps whatever alpha this left.
				alpha = 1.0f;
			}
			break;
		case 3:
			{
				imageId = ImageIds.stageFrame2;
			}
			break;
		case 4:
			{
				imageId = ImageIds.stageFrame3;
			}
			break;
		case 5:
			{
				imageId = ImageIds.stageFrame4;
			}
			break;
		case 6:
			{
				imageId = ImageIds.stageFrame5;
			}
			break;
		case 7:
			{
				imageId = ImageIds.stageFrame6;
			}
			break;
		case 8:
			{
				imageId = ImageIds.stageFrame7;
			}
			break;
		case 9:
			{
				imageId = ImageIds.stageFrame8;
			}
			break;
		case 10:
			{
				imageId = ImageIds.stageFrame9;
			}
			break;
		case 11:
			{
				imageId = ImageIds.stageFrame10;
			}
			break;
		case 12:
			{
				imageId = ImageIds.stageFrame11;
			}
			break;
		case 13:
			{
				imageId = ImageIds.stageFrame12;
			}
			break;
		case 14:
			{
				imageId = ImageIds.stageFrame13;
			}
			break;
		case 15:
			{
				imageId = ImageIds.stageFrame14;
			}
			break;
		case 16:
			{
				imageId = ImageIds.stageFrame15;
			}
			break;
		case 17:
			{
				imageId = ImageIds.stageFrame16;
				// The last frame raises finished. A phase above 17 sets nothing, and store(actor)
				// writes the fields back as loaded.
				finished = true;
			}
			break;
		}
		store(actor);
	}
}
