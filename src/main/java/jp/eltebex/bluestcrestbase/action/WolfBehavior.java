package jp.eltebex.bluestcrestbase.action;

/**
 * 種別10のユニット。enemyユニットと同じ状態更新。
 */
public class WolfBehavior extends EnemyStateUpdater {
}
