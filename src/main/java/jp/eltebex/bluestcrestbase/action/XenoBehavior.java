package jp.eltebex.bluestcrestbase.action;

/**
 * 種別18のユニット。bulletユニットと同じ状態更新。
 */
public class XenoBehavior extends BulletStateUpdater {
}
