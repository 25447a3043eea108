/*
 * Empty subclass of PlainStage; it adds no members of its own.
 */
package jp.eltebex.bluestcrestbase.tables2;

import jp.eltebex.bluestcrestbase.base.PlainStage;

public class StageTileData extends PlainStage {
}
