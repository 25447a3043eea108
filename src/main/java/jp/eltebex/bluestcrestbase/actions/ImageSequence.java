/*
 * Shows ten frames, one for each phase from 1 to 10, and raises finished at phase 10. It sets no
 * timer, alpha or scale. Any other phase value leaves the static fields exactly as load(actor)
 * left them, and store(actor) then writes them back.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class ImageSequence extends EffectState {

	public static void updateImageSequence(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				imageId = ImageIds.sequenceFrame1;
			}
			break;
		case 2:
			{
				imageId = ImageIds.sequenceFrame2;
			}
			break;
		case 3:
			{
				imageId = ImageIds.sequenceFrame3;
			}
			break;
		case 4:
			{
				imageId = ImageIds.sequenceFrame4;
			}
			break;
		case 5:
			{
				imageId = ImageIds.sequenceFrame5;
			}
			break;
		case 6:
			{
				imageId = ImageIds.sequenceFrame6;
			}
			break;
		case 7:
			{
				imageId = ImageIds.sequenceFrame7;
			}
			break;
		case 8:
			{
				imageId = ImageIds.sequenceFrame8;
			}
			break;
		case 9:
			{
				imageId = ImageIds.sequenceFrame9;
			}
			break;
		case 10:
			{
				imageId = ImageIds.sequenceFrame10;
				finished = true;
			}
			break;
		}
		store(actor);
	}
}
