package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class WaveShotA extends ShotBase {

    public static void advanceWaveShotA(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                phase = 30;
                spriteIndex = 8;
                posX = target.posX + (target.flipped ? -40 : 40);
                posY = target.posY + 5;
                imageId = ImageIds.wi;
                alpha = 0.5f;
                break;
            case 2:
                if (phase % 2 == 0) {
                    imageId = ImageIds.wi;
                } else {
                    imageId = ImageIds.wj;
                }
                nextKind = 153;
                lifeTicks = 1800;
                drift = 1000;
                alpha = 1f;
                state = 1;
                break;
        }
        endStep(shot);

    }

}
