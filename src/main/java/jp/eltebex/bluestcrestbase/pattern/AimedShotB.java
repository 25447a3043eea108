/*
 * Runs the second aimed-shot variant with the same step script as the first. beginStep(shot) comes
 * before the switch on step, and endStep(shot) follows the field updates. Step 1 puts the shot 160
 * units ahead of the owner on its facing side, with 20 taken off y. Step 2 swaps the frame. Step 3
 * picks one of four frames and a fading opacity from remaining.
 */
package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Aimed shot B.
 */
public class AimedShotB extends ShotBase
{

    public static void fire(Shot shot)
    {
        beginStep(shot);

        switch (step)
        {
            case 1:
                remaining = 900;
                posX = owner.posX + (owner.facingLeft ? -160 : 160);
                posY = owner.posY - 20;
                imageId = ImageIds.aimedShotFrame1;
                alpha = 0.4f;
                break;

            case 2:
                imageId = ImageIds.aimedShotFrame2;
                alpha = 0.6f;
                break;

            case 3:
                // The frame cycles with remaining modulo 4, and nextKind 73 is set only on the odd
                // results, 1 and 3. For example, remaining 66 gives 2, which shows frame 2 and
                // leaves nextKind unset. A negative remainder lands in the final else.
                if (remaining % 4 == 1)
                {
                    imageId = ImageIds.aimedShotFrame1;
                    nextKind = 73;
                }
                else if (remaining % 4 == 2)
                {
                    imageId = ImageIds.aimedShotFrame2;
                }
                else if (remaining % 4 == 3)
                {
                    imageId = ImageIds.aimedShotFrame3;
                    nextKind = 73;
                }
                else
                {
                    imageId = ImageIds.aimedShotFrame4;
                }

                // Opacity is banded by remaining: above 75 gives 0.8, 61 to 75 gives 0.6, and 15
                // or less gives 0.2.
                if (remaining > 75)
                {
                    alpha = 0.8f;
                }
                else if (remaining > 60)
                {
                    alpha = 0.6f;
                }
                else if (remaining > 45)
                {
                    alpha = 0.5f;
                }
                else if (remaining > 30)
                {
                    alpha = 0.4f;
                }
                else if (remaining > 15)
                {
                    alpha = 0.3f;
                }
                else
                {
                    alpha = 0.2f;
                }
                // Putting step back to 2 turns case 3 into a loop, and nothing here sets finished.
                step = 2;
                break;
        }

        endStep(shot);
    }
}
