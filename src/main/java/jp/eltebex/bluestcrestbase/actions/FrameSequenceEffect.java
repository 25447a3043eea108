/*
 * Loops a particle through eight numbered frames at scale 1.25 and alpha 0.8 around a 60, 60
 * pivot, with the timer choosing the frame. All changes happen between load(p) and store(p). Phase
 * 1 sets the starting values, and each phase 2 call sets phase back to 1.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class FrameSequenceEffect extends EffectState {
    public static void update(Particle p) {
        load(p);
        switch (phase) {
            case 1:
                timer = 5;
                imageId = ImageIds.sequenceFrame1;
                scale = 1.25f;
                alpha = 0.8f;
                pivotX = 60;
                pivotY = 60;
                break;
            case 2:
                // At 1 or below, timer is set to 9 and frame 1 is shown. Values 2 to 8 pick the
                // frame of that number, and 9 or more keep the loaded image. So if timer falls by
                // one per call, frame 1 is followed by frames 8 down to 2.
                if (timer <= 1) {
                    scale = 1.25f;
                    timer = 9;
                    imageId = ImageIds.sequenceFrame1;
                } else if (timer == 2) {
                    imageId = ImageIds.sequenceFrame2;
                } else if (timer == 3) {
                    imageId = ImageIds.sequenceFrame3;
                } else if (timer == 4) {
                    imageId = ImageIds.sequenceFrame4;
                } else if (timer == 5) {
                    imageId = ImageIds.sequenceFrame5;
                } else if (timer == 6) {
                    imageId = ImageIds.sequenceFrame6;
                } else if (timer == 7) {
                    imageId = ImageIds.sequenceFrame7;
                } else if (timer == 8) {
                    imageId = ImageIds.sequenceFrame8;
                }
                pivotX = 60;
                pivotY = 60;
                phase = 1;
                break;
        }
        store(p);
    }
}
