package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class ChargeCheck extends ShotBase {

    public static void advanceChargeCheck(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 2:
                if (target.chargeTicks > 0) {
                    state = 1;
                    if ((target.gapX != 0) || (target.gapY != 0)) {
                        StageScene.spawnKnockback(target, 32);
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
