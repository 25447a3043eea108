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
        prepare(shot);

        switch (step)
        {
            case 1:
                remaining = SkillBonus.getShieldBonus(StageScene.worldIds[shot.lastKind], StageScene.livesLeft) + 20;
                typeId = 7;
                effectX = origin.x + (origin.facingLeft ? -40 : 40);
                effectY = origin.y + 10;
                image = ImageIds.bossVolleyShot;
                alpha = 0.2f;
                break;

            case 2:
                image = ImageIds.bossVolleyShot;
                effectCode = 82;
                velocityX = 5000;
                alpha = 0.4f;
                break;

            case 3:
                image = ImageIds.bossVolleyShot;
                effectCode = 82;
                velocityX = 5000;
                alpha = 0.6f;
                break;

            case 4:
                image = ImageIds.bossVolleyShot;
                effectCode = 82;
                velocityX = 5000;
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
                step = 3;
                break;

            case 101:
                image = ImageIds.bossVolleyFrame1;
                velocityX = 0;
                velocityY = 0;
                alpha = 0.9f;
                break;

            case 102:
                image = ImageIds.bossVolleyFrame3;
                shot.posX += (shot.facingLeft ? -40 : 40);
                shot.posY += 50;
                effectCode = 116;
                alpha = 0.9f;
                break;

            case 103:
                image = ImageIds.bossVolleyFrame2;
                effectCode = 116;
                alpha = 0.9f;
                break;

            case 104:
                image = ImageIds.bossVolleyFrame3;
                effectCode = 116;
                alpha = 0.8f;
                break;

            case 105:
                image = ImageIds.bossVolleyFrame2;
                effectCode = 116;
                alpha = 0.8f;
                break;

            case 106:
                image = ImageIds.bossVolleyFrame3;
                effectCode = 116;
                alpha = 0.8f;
                break;

            case 107:
                image = ImageIds.bossVolleyFrame2;
                effectCode = 116;
                alpha = 0.7f;
                break;

            case 108:
                image = ImageIds.bossVolleyFrame3;
                effectCode = 116;
                alpha = 0.7f;
                break;

            case 109:
                image = ImageIds.bossVolleyFrame2;
                alpha = 0.7f;
                break;

            case 110:
                image = ImageIds.bossVolleyFrame3;
                effectCode = 116;
                alpha = 0.6f;
                break;

            case 111:
                image = ImageIds.bossVolleyFrame2;
                effectCode = 116;
                alpha = 0.6f;
                break;

            case 112:
                image = ImageIds.bossVolleyFrame3;
                effectCode = 116;
                alpha = 0.6f;
                break;

            case 113:
                image = ImageIds.bossVolleyFrame2;
                effectCode = 116;
                alpha = 0.5f;
                break;

            case 114:
                image = ImageIds.bossVolleyFrame3;
                effectCode = 116;
                alpha = 0.5f;
                break;

            case 115:
                image = ImageIds.bossVolleyFrame2;
                alpha = 0.5f;
                break;

            case 116:
                image = ImageIds.bossVolleyFrame3;
                alpha = 0.4f;
                break;

            case 117:
                image = ImageIds.bossVolleyFrame2;
                alpha = 0.4f;
                break;

            case 118:
                image = ImageIds.bossVolleyFrame3;
                alpha = 0.4f;
                break;

            case 119:
                image = ImageIds.bossVolleyFrame2;
                alpha = 0.3f;
                break;

            case 120:
                image = ImageIds.bossVolleyFrame3;
                alpha = 0.3f;
                break;

            case 121:
                image = ImageIds.bossVolleyFrame2;
                alpha = 0.3f;
                break;

            case 122:
                image = ImageIds.bossVolleyFrame3;
                alpha = 0.2f;
                break;

            case 123:
                image = ImageIds.bossVolleyFrame2;
                alpha = 0.2f;
                done = true;
                break;
        }

        finish(shot);
    }
}
