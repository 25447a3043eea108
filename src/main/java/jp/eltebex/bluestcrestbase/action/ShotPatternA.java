package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * Actor kind 23. It stands beside kind 19 (same typeParams row, BattleController), so it shares the states of
 * BulletStateUpdater (stand, walk, jump, attacks 2000 and 2100, hit, fall);
 * its speed, health, size and contact attack come from StateController.typeParams[23].
 */
public class ShotPatternA extends BulletStateUpdater {

    public static void reset(Actor actor) {
        enter(actor);
    }

    public static void draw(Actor actor) {
        refresh(actor);
    }
}
