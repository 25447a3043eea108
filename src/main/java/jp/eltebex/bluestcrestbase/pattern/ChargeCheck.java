/*
 * Holds a shot in step 2 while the owner's burnTimer is above zero, spawning a knockback of 32 on
 * the owner each pass that the owner has any velocity. At step 3 the shot is marked finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class ChargeCheck extends ShotBase {

    public static void advanceChargeCheck(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 2:
                // When burnTimer is zero or less, step is not reset, so this case does not hold
                // the shot.
                if (owner.burnTimer > 0) {
                    step = 1;
                    if ((owner.velocityX != 0) || (owner.velocityY != 0)) {
                        StageScene.spawnKnockback(owner, 32);
                    }
                }
                break;
            case 3:
                finished = true;
                break;
        }
        endStep(shot);

    }

}
