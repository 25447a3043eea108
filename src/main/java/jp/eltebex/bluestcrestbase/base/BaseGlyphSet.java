package jp.eltebex.bluestcrestbase.base;

/**
 * Stage 0 of every route; RenderTable also asks it for act 32, which plays as act 1.
 */
public class BaseGlyphSet extends PlainStage {

	@Override
	public int[][] getTable(int index) {
		return super.getTable(index == 32 ? 1 : index);
	}
}
