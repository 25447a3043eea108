package jp.eltebex.bluestcrest;

/**
 * Resourceクラス
 *
 */
public final class R {
}
