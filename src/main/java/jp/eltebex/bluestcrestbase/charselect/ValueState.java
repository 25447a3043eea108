/*
 * Plain mutable holder pairing an enabled flag with an integer value.
 */
package jp.eltebex.bluestcrestbase.charselect;

public class ValueState {
	public boolean enabled;
	public int value;
}
