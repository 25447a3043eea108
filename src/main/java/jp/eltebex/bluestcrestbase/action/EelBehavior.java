package jp.eltebex.bluestcrestbase.action;

/**
 * 種別7のユニット。enemyユニットと同じ状態更新。
 */
public class EelBehavior extends EnemyStateUpdater {
}
