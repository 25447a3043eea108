package jp.eltebex.bluestcrestbase.action;

/**
 * 種別5のユニット。bulletユニットと同じ状態更新。
 */
public class ViperBehavior extends BulletStateUpdater {
}
