package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class WaveShotB extends ShotBase {

    public static void advanceWaveShotB(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                spriteIndex = 8;
                phase = 30;
                posX = target.posX + (target.flipped ? -40 : 40);
                posY = target.posY + 5;
                imageId = ImageIds.vN;
                alpha = 0.5f;
                break;
            case 2:
                if (phase % 2 == 0) {
                    imageId = ImageIds.vN;
                } else {
                    imageId = ImageIds.vO;
                }
                nextKind = 153;
                lifeTicks = 2500;
                alpha = 1.0f;
                state = 1;
                break;
        }
        endStep(shot);

    }

}
