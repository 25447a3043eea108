package jp.eltebex.bluestcrestbase.action;

/**
 * 種別6のユニット。enemyユニットと同じ状態更新。
 */
public class ImpBehavior extends EnemyStateUpdater {
}
