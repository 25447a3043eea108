/*
 * Empty subclass of PlainStage; it adds no members of its own.
 */
package jp.eltebex.bluestcrestbase.terrain;

import jp.eltebex.bluestcrestbase.base.PlainStage;

public class LineBreakTables extends PlainStage {
}
