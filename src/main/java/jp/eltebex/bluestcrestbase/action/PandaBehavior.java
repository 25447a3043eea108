package jp.eltebex.bluestcrestbase.action;

/**
 * 種別12のユニット。enemyユニットと同じ状態更新。
 */
public class PandaBehavior extends EnemyStateUpdater {
}
