/*
 * Keeps a particle on effectTwoImage: both phases set that image between load(p) and store(p), and
 * phase 2 sets phase back to 1.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Particle;

public class ImageTwoEffect extends EffectState {
    public static void update(Particle p) {
        load(p);
        switch (phase) {
            case 1:
                imageId = ImageIds.effectTwoImage;
                break;
            case 2:
                imageId = ImageIds.effectTwoImage;
                phase = 1;
                break;
        }
        store(p);
    }
}
