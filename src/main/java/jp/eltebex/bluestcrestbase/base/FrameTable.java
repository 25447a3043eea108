/*
 * Adds nothing to PlainStage, so getTable returns its fixed tables.
 */
package jp.eltebex.bluestcrestbase.base;

public class FrameTable extends PlainStage {
}
