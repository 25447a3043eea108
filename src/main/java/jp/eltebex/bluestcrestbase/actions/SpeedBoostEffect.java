/*
 * Keeps a particle's own image while phase 1 gives it timer 10, scale 1.25, alpha 0.8 and a 40, 40
 * pivot. Each phase 2 call resets scale to 1.25 and timer to 8 once timer is 2 or less, then sets
 * phase to 1.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.sprite.Particle;

public class SpeedBoostEffect extends EffectState {
    public static void update(Particle p) {
        load(p);
        switch (phase) {
            case 1:
                timer = 10;
                imageId = p.imageId;
                scale = 1.25f;
                alpha = 0.8f;
                pivotX = 40;
                pivotY = 40;
                break;
            case 2:
                imageId = p.imageId;
                if (timer <= 2) {
                    scale = 1.25f;
                    timer = 8;
                }
                pivotX = 40;
                pivotY = 40;
                phase = 1;
                break;
        }
        store(p);
    }
}
