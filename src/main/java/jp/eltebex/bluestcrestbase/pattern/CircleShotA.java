package jp.eltebex.bluestcrestbase.pattern;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.sprite.Shot;

/**
 * Circle shot A.
 */
public class CircleShotA extends ShotBase
{

    public static void fire(Shot shot)
    {
        prepare(shot);

        switch (step)
        {
            case 1:
                image = ImageIds.circleShotAFrame4;
                shot.offsetX = 0;
                shot.offsetY = 40;
                alpha = 0.6f;
                break;

            case 2:
                image = ImageIds.circleShotAFrame3;
                break;

            case 3:
                image = ImageIds.circleShotAFrame2;
                break;

            case 4:
                image = ImageIds.circleShotAFrame1;
                break;

            case 5:
                image = ImageIds.circleShotAFrame4;
                break;

            case 6:
                image = ImageIds.circleShotAFrame3;
                break;

            case 7:
                image = ImageIds.circleShotAFrame2;
                break;

            case 8:
                image = ImageIds.circleShotAFrame1;
                break;

            case 9:
                image = ImageIds.circleShotAFrame4;
                break;

            case 10:
                image = ImageIds.circleShotAFrame3;
                break;

            case 12:
                image = ImageIds.circleShotAFrame2;
                break;

            case 13:
                image = ImageIds.circleShotAFrame1;
                step = 8;
                break;
        }

        if (shot.owner.state != 1 || shot.owner.hp <= 0)
        {
            done = true;
        }

        finish(shot);
    }
}
