/*
 * Inherits PlainStage unchanged: a fixed header and three identical acts.
 */
package jp.eltebex.bluestcrestbase.data.base.tables;

import jp.eltebex.bluestcrestbase.base.PlainStage;

public class TableElement12 extends PlainStage {
}
