package jp.eltebex.bluestcrestbase.base;

/**
 * Stage 0; act 32 plays as act 1.
 */
public class BaseGlyphSet extends PlainStage {

	@Override
	public int[][] getTable(int index) {
		// PlainStage holds only tables 0 to 3, so index 32 must become 1.
		return super.getTable(index == 32 ? 1 : index);
	}
}
