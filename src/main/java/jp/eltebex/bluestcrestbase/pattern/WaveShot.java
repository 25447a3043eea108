/*
 * Fires a wave shot. Step 1 sets its lifetime from SkillBonus.getShieldBonus plus 20, uses sprite
 * slot 8, and places it 40 units ahead of the owner with 5 added to y. Step 2 alternates two
 * frames on the parity of remaining, sets nextKind 68, velocity (1800, -1000) and full opacity,
 * then sends step back to 1.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Wave shot.
 */
public class WaveShot extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                // worldIds is indexed by shot.lastKind, so an out-of-range lastKind throws. For
                // example, a bonus of 3 gives remaining 23.
                remaining = SkillBonus.getShieldBonus(StageScene.worldIds[shot.lastKind], StageScene.livesLeft) + 20;
                spriteIndex = 8;
                posX = owner.posX + (owner.facingLeft ? -40 : 40);
                posY = owner.posY + 5;
                imageId = ImageIds.waveShotFrame1;
                alpha = 0.5f;
                break;

            case 2:
                // An even remaining shows frame 1 and an odd one shows frame 2. A negative odd
                // value gives -1 under %, which also picks frame 2.
                if (remaining % 2 == 0)
                {
                    imageId = ImageIds.waveShotFrame1;
                }
                else
                {
                    imageId = ImageIds.waveShotFrame2;
                }
                nextKind = 68;
                velocityX = 1800;
                velocityY = -1000;
                alpha = 1f;
                step = 1;
                break;
        }

        endStep(shot);
    }
}
