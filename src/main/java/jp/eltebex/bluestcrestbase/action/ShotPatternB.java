/*
 * Exposes reset and draw, which pass the actor to the inherited enter and refresh.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * 種別3のユニット。enemyユニットと同じ状態更新。
 */
public class ShotPatternB extends EnemyStateUpdater {

    public static void reset(Actor actor) {
        enter(actor);
    }

    public static void draw(Actor actor) {
        refresh(actor);
    }
}
