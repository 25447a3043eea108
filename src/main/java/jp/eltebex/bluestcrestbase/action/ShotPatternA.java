/*
 * Adds reset and draw entry points that hand an actor to the inherited enter and refresh.
 */
package jp.eltebex.bluestcrestbase.action;

import jp.eltebex.bluestcrestbase.sprite.Actor;

/**
 * 種別23のユニット。bulletユニットと同じ状態更新。
 */
public class ShotPatternA extends BulletStateUpdater {

    public static void reset(Actor actor) {
        enter(actor);
    }

    public static void draw(Actor actor) {
        refresh(actor);
    }
}
