package jp.eltebex.bluestcrestbase.action;

/**
 * 種別20のユニット。enemyユニットと同じ状態更新。
 */
public class QuailBehavior extends EnemyStateUpdater {
}
