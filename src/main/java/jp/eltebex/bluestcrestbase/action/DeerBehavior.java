package jp.eltebex.bluestcrestbase.action;

/**
 * 種別14のユニット。enemyユニットと同じ状態更新。
 */
public class DeerBehavior extends EnemyStateUpdater {
}
