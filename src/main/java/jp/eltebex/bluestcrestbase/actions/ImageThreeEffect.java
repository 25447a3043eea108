/*
 * Keeps a particle on effectThreeImage: both phases set that image between load(p) and store(p),
 * and phase 2 sets phase back to 1.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class ImageThreeEffect extends EffectState {
    public static void update(Particle p) {
        load(p);
        switch (phase) {
            case 1:
                imageId = ImageIds.effectThreeImage;
                break;
            case 2:
                imageId = ImageIds.effectThreeImage;
                phase = 1;
                break;
        }
        store(p);
    }
}
