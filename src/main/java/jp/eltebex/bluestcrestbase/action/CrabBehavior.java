package jp.eltebex.bluestcrestbase.action;

/**
 * 種別19のユニット。bulletユニットと同じ状態更新。
 */
public class CrabBehavior extends BulletStateUpdater {
}
