package jp.eltebex.bluestcrestbase;

/**
 * Resourceクラス
 * 
 */
public final class R {
}
