/*
 * Starts a shot at its owner's position at half alpha with a count, then repeats one moving phase
 * at full alpha. The shot's state lives in static fields inherited from ShotBase, which are set
 * between beginStep(shot) and endStep(shot).
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

public class AimedShotStep extends ShotBase {

    public static void advanceAimedShot(Shot shot) {
        beginStep(shot);
        switch (step) {
            case 1:
                spriteIndex = 8;
                // The count is 25 plus a bonus looked up from the world of the shot's lastKind and
                // the lives left.
                remaining = 25 + SkillBonus.getShieldBonus(StageScene.worldIds[shot.lastKind], StageScene.livesLeft);
                posX = owner.posX;
                posY = owner.posY;
                imageId = ImageIds.wA;
                alpha = 0.5f;
                break;
            case 2:
                // An even remaining shows wB and an odd one shows wC. The count is set only in
                // step 1, so this alternation follows whatever changes remaining between passes.
                if (remaining % 2 == 0) {
                    imageId = ImageIds.wB;
                } else {
                    imageId = ImageIds.wC;
                }
                nextKind = 150;
                velocityX = 2500;
                alpha = 1.0f;
                // Setting step back to 1 keeps the shot in this phase; no case here sets finished.
                step = 1;
                break;
        }
        endStep(shot);
    }

}
