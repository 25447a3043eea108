package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class SpiralShotC2 extends ShotBase {

    public static void advanceSpiralShotC(Shot shot) {
        beginStep(shot);
        switch (state) {
            case 1:
                phase = 45;
                posX = target.posX;
                posY = target.posY - 15;
                imageId = ImageIds.yJ;
                spriteIndex = 8;
                break;
            case 2:
                if (phase <= 4) {
                    imageId = ImageIds.yK;
                    alpha = 0.5f;
                } else if (phase % 2 == 0) {
                    imageId = ImageIds.yJ;
                } else {
                    imageId = ImageIds.yK;
                }
                nextKind = 26;
                lifeTicks = 800;
                drift = -500;
                state = 1;
                break;
        }
        endStep(shot);

    }

}
