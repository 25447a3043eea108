package jp.eltebex.estive.android;

public final class R {
}
