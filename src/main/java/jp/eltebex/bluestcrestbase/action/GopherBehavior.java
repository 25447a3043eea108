package jp.eltebex.bluestcrestbase.action;

/**
 * 種別15のユニット。enemyユニットと同じ状態更新。
 */
public class GopherBehavior extends EnemyStateUpdater {
}
