/*
 * Maps a type index to a palette image ID from one of four private 25-entry tables; which table is
 * used depends on the lookup method called. All four tables hold DEFAULT_IMAGE at index 0 and the
 * same PALETTE_COMMON entries at indices 1, 17, 18, 19, 20, 21 and 23, and differ elsewhere. Only
 * lookupFirst guards the upper bound, while maxIndex gives the highest index every table accepts.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.action.StateController;

/**
 * パレット表マップ提供<br>
 *
 * パレット表マップの提供
 *
 */
public class PaletteMap
{
    /**
     * Differs from the other three maps at index 11, which reuses PALETTE_COMMON_17, and at index
     * 22, which has its own PALETTE_FIRST_22 instead of repeating index 11; index 24 repeats
     * PALETTE_COMMON_21.
     */
    private static int []firstMap = new int[]{
        ImageIds.DEFAULT_IMAGE,ImageIds.PALETTE_COMMON_1,ImageIds.PALETTE_FIRST_2,ImageIds.PALETTE_FIRST_3,ImageIds.PALETTE_FIRST_4,
        ImageIds.PALETTE_FIRST_5,ImageIds.PALETTE_FIRST_6,ImageIds.PALETTE_FIRST_7,ImageIds.PALETTE_FIRST_8,ImageIds.PALETTE_FIRST_9,
        ImageIds.PALETTE_FIRST_10,ImageIds.PALETTE_COMMON_17,ImageIds.PALETTE_FIRST_12,ImageIds.PALETTE_FIRST_13,ImageIds.PALETTE_FIRST_14,
        ImageIds.PALETTE_FIRST_15,ImageIds.PALETTE_FIRST_16,ImageIds.PALETTE_COMMON_17,ImageIds.PALETTE_COMMON_18,ImageIds.PALETTE_COMMON_19,
        ImageIds.PALETTE_COMMON_19,ImageIds.PALETTE_COMMON_21,ImageIds.PALETTE_FIRST_22,ImageIds.PALETTE_COMMON_23,ImageIds.PALETTE_COMMON_21
    };

    /**
     * Index 22 repeats the index 11 entry, PALETTE_SECOND_11, and index 24 repeats
     * PALETTE_COMMON_21 from index 21.
     */
    private static int []secondMap = new int[]{
        ImageIds.DEFAULT_IMAGE, ImageIds.PALETTE_COMMON_1, ImageIds.PALETTE_SECOND_2, ImageIds.PALETTE_SECOND_3, ImageIds.PALETTE_SECOND_4,
        ImageIds.PALETTE_SECOND_5, ImageIds.PALETTE_SECOND_6, ImageIds.PALETTE_SECOND_7, ImageIds.PALETTE_SECOND_8, ImageIds.PALETTE_SECOND_9,
        ImageIds.PALETTE_SECOND_10, ImageIds.PALETTE_SECOND_11, ImageIds.PALETTE_SECOND_12, ImageIds.PALETTE_SECOND_13, ImageIds.PALETTE_SECOND_14,
        ImageIds.PALETTE_SECOND_15, ImageIds.PALETTE_SECOND_16, ImageIds.PALETTE_COMMON_17, ImageIds.PALETTE_COMMON_18, ImageIds.PALETTE_COMMON_19,
        ImageIds.PALETTE_COMMON_19, ImageIds.PALETTE_COMMON_21, ImageIds.PALETTE_SECOND_11, ImageIds.PALETTE_COMMON_23, ImageIds.PALETTE_COMMON_21};

    /**
     * As in secondMap, index 22 repeats index 11, but index 24 has its own PALETTE_THIRD_24 where
     * the other maps repeat PALETTE_COMMON_21.
     */
    private static int []thirdMap = new int[]{
        ImageIds.DEFAULT_IMAGE, ImageIds.PALETTE_COMMON_1, ImageIds.PALETTE_THIRD_2, ImageIds.PALETTE_THIRD_3, ImageIds.PALETTE_THIRD_4,
        ImageIds.PALETTE_THIRD_5, ImageIds.PALETTE_THIRD_6, ImageIds.PALETTE_THIRD_7, ImageIds.PALETTE_THIRD_8, ImageIds.PALETTE_THIRD_9,
        ImageIds.PALETTE_THIRD_10, ImageIds.PALETTE_THIRD_11, ImageIds.PALETTE_THIRD_12, ImageIds.PALETTE_THIRD_13, ImageIds.PALETTE_THIRD_14,
        ImageIds.PALETTE_THIRD_15, ImageIds.PALETTE_THIRD_16, ImageIds.PALETTE_COMMON_17, ImageIds.PALETTE_COMMON_18, ImageIds.PALETTE_COMMON_19,
        ImageIds.PALETTE_COMMON_19, ImageIds.PALETTE_COMMON_21, ImageIds.PALETTE_THIRD_11, ImageIds.PALETTE_COMMON_23, ImageIds.PALETTE_THIRD_24};

    /**
     * Same layout as secondMap with PALETTE_FOURTH entries; lookupFourth reads it with no bounds
     * check, so an index above 24 or below 0 throws ArrayIndexOutOfBoundsException.
     */
    private static int []fourthMap = new int[]{
        ImageIds.DEFAULT_IMAGE, ImageIds.PALETTE_COMMON_1, ImageIds.PALETTE_FOURTH_2, ImageIds.PALETTE_FOURTH_3, ImageIds.PALETTE_FOURTH_4,
        ImageIds.PALETTE_FOURTH_5, ImageIds.PALETTE_FOURTH_6, ImageIds.PALETTE_FOURTH_7, ImageIds.PALETTE_FOURTH_8, ImageIds.PALETTE_FOURTH_9,
        ImageIds.PALETTE_FOURTH_10, ImageIds.PALETTE_FOURTH_11, ImageIds.PALETTE_FOURTH_12, ImageIds.PALETTE_FOURTH_13, ImageIds.PALETTE_FOURTH_14,
        ImageIds.PALETTE_FOURTH_15, ImageIds.PALETTE_FOURTH_16, ImageIds.PALETTE_COMMON_17, ImageIds.PALETTE_COMMON_18, ImageIds.PALETTE_COMMON_19,
        ImageIds.PALETTE_COMMON_19, ImageIds.PALETTE_COMMON_21, ImageIds.PALETTE_FOURTH_11, ImageIds.PALETTE_COMMON_23, ImageIds.PALETTE_COMMON_21};

    /**
     * パレットＩＤを取得する。
     * 範囲外の場合はデフォルト画像を返す。
     *
     * @param typeIndex 象徴種
     * @return パレットＩＤ
     */
    public static int lookupFirst(int typeIndex )
    {
        //象徴種 > パレットマップ
        return (typeIndex< firstMap.length)?firstMap[typeIndex]:ImageIds.DEFAULT_IMAGE;
    }

    /**
     * パレットＩＤを取得する。
     *
     * @param typeIndex 象徴種
     * @return パレットＩＤ
     */
    public static int lookupSecond(int typeIndex )
    {
        //象徴種 > パレットマップ
        return secondMap[typeIndex];
    }

    /**
     * パレットＩＤを取得する。
     *
     * @param typeIndex 象徴種
     * @return パレットＩＤ
     */
    public static int lookupThird(int typeIndex )
    {
        //象徴種 > パレットマップ
        return thirdMap[typeIndex];
    }

    /**
     * パレットＩＤを取得する。
     *
     * @param typeIndex 象徴種
     * @return パレットＩＤ
     */
    public static int lookupFourth(int typeIndex )
    {
        //象徴種 > パレットマップ
        return fourthMap[typeIndex];
    }
    /**
     * Evaluates to 24 and is taken from firstMap alone, so all four arrays must stay the same
     * length for it to bound lookupSecond through lookupFourth, which index without a check.
     */
    public static final int maxIndex = firstMap.length-1;

}
