package jp.eltebex.bluestcrestbase.action;

/**
 * 種別11のユニット。bulletユニットと同じ状態更新。
 */
public class KoalaBehavior extends BulletStateUpdater {
}
