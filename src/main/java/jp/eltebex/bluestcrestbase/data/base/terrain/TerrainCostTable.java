/*
 * Inherits PlainStage unchanged: a fixed header and three identical acts.
 */
package jp.eltebex.bluestcrestbase.data.base.terrain;

import jp.eltebex.bluestcrestbase.base.PlainStage;

public class TerrainCostTable extends PlainStage {
}
