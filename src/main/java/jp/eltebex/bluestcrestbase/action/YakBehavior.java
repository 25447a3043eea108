package jp.eltebex.bluestcrestbase.action;

/**
 * 種別9のユニット。enemyユニットと同じ状態更新。
 */
public class YakBehavior extends EnemyStateUpdater {
}
