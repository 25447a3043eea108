package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * Actor kind 3. Nothing in the code sets it apart from the small enemies, so it shares the states of
 * EnemyStateUpdater (stand, walk, jump, attack, hit, fall);
 * its speed, health, size and contact attack come from StateController.typeParams[3].
 */
public class ShotPatternB extends EnemyStateUpdater {

    public static void reset(Actor actor) {
        enter(actor);
    }

    public static void draw(Actor actor) {
        refresh(actor);
    }
}
