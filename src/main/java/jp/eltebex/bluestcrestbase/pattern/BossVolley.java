/*
 * Runs a boss volley in two phases chosen by step. Steps 1 to 4 launch a moving shot. Step 1 sets
 * its lifetime from SkillBonus.getShieldBonus plus 20 and places it 40 units ahead of the owner.
 * Steps 2 and 3 give it velocityX 5000 and raise alpha. Step 4 loops back to 3, fading as
 * remaining reaches 3, 2 and 1. Steps 101 to 123 are a separate script: the shot stops, then
 * flickers between two frames while alpha falls from 0.9 to 0.2, and step 123 sets finished.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Boss volley shot.
 */
public class BossVolley extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                // StageScene.worldIds is indexed by shot.lastKind, so a lastKind outside the array
                // throws ArrayIndexOutOfBoundsException. For example, a bonus of 5 gives remaining
                // 25.
                remaining = SkillBonus.getShieldBonus(StageScene.worldIds[shot.lastKind], StageScene.livesLeft) + 20;
                // This file uses sprite slot 7, while the wave shot uses 8.
                spriteIndex = 7;
                posX = owner.posX + (owner.facingLeft ? -40 : 40);
                posY = owner.posY + 10;
                imageId = ImageIds.bossVolleyShot;
                alpha = 0.2f;
                break;

            // Steps 2 to 4 each set velocityX to 5000 and nextKind to 82 again, and alpha climbs
            // from 0.2 at step 1 through 0.4 to 0.6.
            case 2:
                imageId = ImageIds.bossVolleyShot;
                nextKind = 82;
                velocityX = 5000;
                alpha = 0.4f;
                break;

            case 3:
                imageId = ImageIds.bossVolleyShot;
                nextKind = 82;
                velocityX = 5000;
                alpha = 0.6f;
                break;

            case 4:
                imageId = ImageIds.bossVolleyShot;
                nextKind = 82;
                velocityX = 5000;
                // The fade happens only in the last three units of remaining: 3 gives 0.6, 2 gives
                // 0.4 and 1 gives 0.2. Any other value, including 0 or a negative one, shows 0.8.
                if (remaining == 3)
                {
                    alpha = 0.6f;
                }
                else if (remaining == 2)
                {
                    alpha = 0.4f;
                }
                else if (remaining == 1)
                {
                    alpha = 0.2f;
                }
                else
                {
                    alpha = 0.8f;
                }
                // Rewinding step to 3 makes steps 3 and 4 a loop. Nothing in this method moves
                // step from this range to 101, so cases 101 to 123 run only when step already
                // holds those values.
                step = 3;
                break;

            // Zeroing both velocities freezes the volley in place for the flicker phase.
            case 101:
                imageId = ImageIds.bossVolleyFrame1;
                velocityX = 0;
                velocityY = 0;
                alpha = 0.9f;
                break;

            case 102:
                imageId = ImageIds.bossVolleyFrame3;
                // This writes straight to the shot rather than to posX and posY, so every pass
                // through step 102 moves it another 40 units on its facing side and adds 50 to y.
                shot.posX += (shot.facingLeft ? -40 : 40);
                shot.posY += 50;
                // nextKind 116 is set on most flicker steps from 102 to 114, but not on 109. It is
                // not set on 115 or on any later step.
                nextKind = 116;
                alpha = 0.9f;
                break;

            case 103:
                imageId = ImageIds.bossVolleyFrame2;
                nextKind = 116;
                alpha = 0.9f;
                break;

            case 104:
                imageId = ImageIds.bossVolleyFrame3;
                nextKind = 116;
                alpha = 0.8f;
                break;

            case 105:
                imageId = ImageIds.bossVolleyFrame2;
                nextKind = 116;
                alpha = 0.8f;
                break;

            case 106:
                imageId = ImageIds.bossVolleyFrame3;
                nextKind = 116;
                alpha = 0.8f;
                break;

            case 107:
                imageId = ImageIds.bossVolleyFrame2;
                nextKind = 116;
                alpha = 0.7f;
                break;

            case 108:
                imageId = ImageIds.bossVolleyFrame3;
                nextKind = 116;
                alpha = 0.7f;
                break;

            // Step 109 sets no nextKind, unlike its neighbours.
            case 109:
                imageId = ImageIds.bossVolleyFrame2;
                alpha = 0.7f;
                break;

            case 110:
                imageId = ImageIds.bossVolleyFrame3;
                nextKind = 116;
                alpha = 0.6f;
                break;

            case 111:
                imageId = ImageIds.bossVolleyFrame2;
                nextKind = 116;
                alpha = 0.6f;
                break;

            case 112:
                imageId = ImageIds.bossVolleyFrame3;
                nextKind = 116;
                alpha = 0.6f;
                break;

            case 113:
                imageId = ImageIds.bossVolleyFrame2;
                nextKind = 116;
                alpha = 0.5f;
                break;

            case 114:
                imageId = ImageIds.bossVolleyFrame3;
                nextKind = 116;
                alpha = 0.5f;
                break;

            case 115:
                imageId = ImageIds.bossVolleyFrame2;
                alpha = 0.5f;
                break;

            // From step 115 on, nextKind is never set and only the frame and alpha change.
            case 116:
                imageId = ImageIds.bossVolleyFrame3;
                alpha = 0.4f;
                break;

            case 117:
                imageId = ImageIds.bossVolleyFrame2;
                alpha = 0.4f;
                break;

            case 118:
                imageId = ImageIds.bossVolleyFrame3;
                alpha = 0.4f;
                break;

            case 119:
                imageId = ImageIds.bossVolleyFrame2;
                alpha = 0.3f;
                break;

            case 120:
                imageId = ImageIds.bossVolleyFrame3;
                alpha = 0.3f;
                break;

            case 121:
                imageId = ImageIds.bossVolleyFrame2;
                alpha = 0.3f;
                break;

            case 122:
                imageId = ImageIds.bossVolleyFrame3;
                alpha = 0.2f;
                break;

            case 123:
                imageId = ImageIds.bossVolleyFrame2;
                alpha = 0.2f;
                // Step 123 is the only flicker step that sets finished, so the second phase ends
                // here at alpha 0.2.
                finished = true;
                break;
        }

        endStep(shot);
    }
}
