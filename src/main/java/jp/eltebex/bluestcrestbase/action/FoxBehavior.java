package jp.eltebex.bluestcrestbase.action;

/**
 * 種別8のユニット。bulletユニットと同じ状態更新。
 */
public class FoxBehavior extends BulletStateUpdater {
}
