/*
 * Behaves exactly as PlainStage: header at index 0, acts 1 to 3.
 */
package jp.eltebex.bluestcrestbase.data.base.tables2;

import jp.eltebex.bluestcrestbase.base.PlainStage;

public class Table2Element16 extends PlainStage {
}
