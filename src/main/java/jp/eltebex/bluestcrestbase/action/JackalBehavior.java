package jp.eltebex.bluestcrestbase.action;

/**
 * 種別16のユニット。enemyユニットと同じ状態更新。
 */
public class JackalBehavior extends EnemyStateUpdater {
}
