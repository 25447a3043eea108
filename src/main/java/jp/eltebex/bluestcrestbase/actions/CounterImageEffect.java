/*
 * Picks one of four counter images for a particle from its timer, changing the shared EffectState
 * fields only between load(p) and store(p).
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class CounterImageEffect extends EffectState {
    public static void update(Particle p) {
        load(p);
        switch (phase) {
            case 1:
                imageId = ImageIds.counterImage0;
                timer = 8;
                break;
            case 2:
                // If timer drops by one per call from 8, image 0 shows from 8 to 3, then images 1,
                // 2 and 3 at 2, 1 and 0, where timer is set back to 8.
                if (timer == 0) {
                    timer = 8;
                    imageId = ImageIds.counterImage3;
                } else if (timer == 1) {
                    imageId = ImageIds.counterImage2;
                } else if (timer == 2) {
                    imageId = ImageIds.counterImage1;
                } else {
                    imageId = ImageIds.counterImage0;
                }
                phase = 1;
                break;
        }
        store(p);
    }
}
