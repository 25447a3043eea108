/*
 * Empty subclass of PlainStage; it adds no members of its own.
 */
package jp.eltebex.bluestcrestbase.tables;

import jp.eltebex.bluestcrestbase.base.PlainStage;

public class CostTables extends PlainStage {
}
