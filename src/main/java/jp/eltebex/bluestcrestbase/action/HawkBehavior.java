package jp.eltebex.bluestcrestbase.action;

/**
 * 種別2のユニット。enemyユニットと同じ状態更新。
 */
public class HawkBehavior extends EnemyStateUpdater {
}
