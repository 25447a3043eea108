package jp.eltebex.bluestcrestbase.data;

/**
 * Attack parameters by attack type (0 is none).<br>
 *
 * 0 damage, 1/2 reach behind/ahead, 3/4 reach above/below, 5/6 knockback x/y, 7 hitstop, 8 cooldown, 9 status,
 * 10 turn the target, 11 hit-state base, 12 hit effect, 13 lock frames, 14 reset burn, 15 sound, 16 combo,
 * 17 hits airborne.
 */
public class LevelTable {

	private static final int[] NONE = new int[18];

	private static final int[] HIT = {10, 10, 40, 20, 10, 8, -8, 0, 12, 0, 1, 1000, 0, 6, 0, 35, 0, 1};

	public static final int[][] table = new int[160][];

	static {
		table[0] = NONE;
		for (int i = 1; i < table.length; i++) {
			table[i] = HIT;
		}
	}
}
