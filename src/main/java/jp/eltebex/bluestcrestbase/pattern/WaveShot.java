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
        prepare(shot);

        switch (step)
        {
            case 1:
                remaining = SkillBonus.getShieldBonus(StageScene.worldIds[shot.lastKind], StageScene.livesLeft) + 20;
                typeId = 8;
                effectX = origin.x + (origin.facingLeft ? -40 : 40);
                effectY = origin.y + 5;
                image = ImageIds.waveShotFrame1;
                alpha = 0.5f;
                break;

            case 2:
                if (remaining % 2 == 0)
                {
                    image = ImageIds.waveShotFrame1;
                }
                else
                {
                    image = ImageIds.waveShotFrame2;
                }
                effectCode = 68;
                velocityX = 1800;
                velocityY = -1000;
                alpha = 1f;
                step = 1;
                break;
        }

        finish(shot);
    }
}
