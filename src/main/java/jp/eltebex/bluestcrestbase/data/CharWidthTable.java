/*
 * Looks up an image ID from ImageIds for a pair of type index and action index, using a private
 * two-dimensional table with fifteen rows, one per type, and thirty-one columns, one per action.
 * Each row mixes shared ACTION_BASE images with type-specific ACTION_TYPE images at some columns.
 * Row 2 uses only base images, and some rows repeat others exactly, such as rows 0, 7, 8 and 13,
 * and rows 3, 6 and 10. The column count is read from row 0 when the class initialises and is the
 * only bound getWidth checks, so every row must keep the same length as row 0.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.ImageIds;

/**
 * 画像IDテーブルクラス<br>
 *
 * 種別・動作ごとの画像IDを提供する。
 *
 */
public class CharWidthTable
{
    /** インデックス対応表 */
    public static int []indexMap =  new int[]{
        0,14,10,12,18,
        3, 16,8,1,26,
        27,28,9,17,4,
        19,13,11,15,2,
        5 ,6 ,7 ,20 ,21,
        22 ,23 ,24 ,25 ,29,
        30 ,0 ,0 ,0 ,0,
        0 ,0 ,0 ,0 ,0,
        0 ,0
    };

    /** 画像IDテーブル（種別 × 動作） */
    private static int[][] widthTable = {
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE0_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE0_3,ImageIds.ACTION_TYPE0_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_TYPE0_6,ImageIds.ACTION_TYPE0_7,ImageIds.ACTION_TYPE0_8,ImageIds.ACTION_TYPE0_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_TYPE0_26,ImageIds.ACTION_TYPE0_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE1_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE1_3,ImageIds.ACTION_TYPE1_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_TYPE1_8,ImageIds.ACTION_TYPE1_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_TYPE1_22,ImageIds.ACTION_TYPE1_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_BASE_26,ImageIds.ACTION_BASE_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_TYPE1_29,
            ImageIds.ACTION_TYPE1_30

        },

        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_BASE_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_BASE_3,ImageIds.ACTION_BASE_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_BASE_8,ImageIds.ACTION_BASE_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_BASE_26,ImageIds.ACTION_BASE_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE3_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE3_3,ImageIds.ACTION_TYPE3_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_TYPE3_8,ImageIds.ACTION_TYPE3_9,
            ImageIds.ACTION_TYPE3_10,ImageIds.ACTION_TYPE3_11,ImageIds.ACTION_TYPE3_12,ImageIds.ACTION_TYPE3_13,ImageIds.ACTION_TYPE3_14,
            ImageIds.ACTION_TYPE3_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_BASE_26,ImageIds.ACTION_BASE_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE4_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE4_3,ImageIds.ACTION_TYPE4_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_TYPE4_6,ImageIds.ACTION_TYPE4_7,ImageIds.ACTION_TYPE4_8,ImageIds.ACTION_TYPE4_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_TYPE4_22,ImageIds.ACTION_TYPE4_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_TYPE4_26,ImageIds.ACTION_TYPE4_27,ImageIds.ACTION_TYPE4_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE5_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE5_3,ImageIds.ACTION_TYPE5_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_TYPE5_8,ImageIds.ACTION_TYPE5_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_TYPE5_20,ImageIds.ACTION_TYPE5_21,ImageIds.ACTION_TYPE5_22,ImageIds.ACTION_TYPE5_23,ImageIds.ACTION_TYPE5_24,
            ImageIds.ACTION_TYPE5_25,ImageIds.ACTION_TYPE5_26,ImageIds.ACTION_TYPE5_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE3_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE3_3,ImageIds.ACTION_TYPE3_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_TYPE3_8,ImageIds.ACTION_TYPE3_9,
            ImageIds.ACTION_TYPE3_10,ImageIds.ACTION_TYPE3_11,ImageIds.ACTION_TYPE3_12,ImageIds.ACTION_TYPE3_13,ImageIds.ACTION_TYPE3_14,
            ImageIds.ACTION_TYPE3_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_BASE_26,ImageIds.ACTION_BASE_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE0_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE0_3,ImageIds.ACTION_TYPE0_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_TYPE0_6,ImageIds.ACTION_TYPE0_7,ImageIds.ACTION_TYPE0_8,ImageIds.ACTION_TYPE0_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_TYPE0_26,ImageIds.ACTION_TYPE0_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE0_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE0_3,ImageIds.ACTION_TYPE0_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_TYPE0_6,ImageIds.ACTION_TYPE0_7,ImageIds.ACTION_TYPE0_8,ImageIds.ACTION_TYPE0_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_TYPE0_26,ImageIds.ACTION_TYPE0_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE9_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE9_3,ImageIds.ACTION_TYPE9_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_TYPE9_6,ImageIds.ACTION_TYPE9_7,ImageIds.ACTION_TYPE9_8,ImageIds.ACTION_TYPE9_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_TYPE9_22,ImageIds.ACTION_TYPE9_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_TYPE9_1,ImageIds.ACTION_TYPE9_1,ImageIds.ACTION_TYPE9_1,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE3_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE3_3,ImageIds.ACTION_TYPE3_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_TYPE3_8,ImageIds.ACTION_TYPE3_9,
            ImageIds.ACTION_TYPE3_10,ImageIds.ACTION_TYPE3_11,ImageIds.ACTION_TYPE3_12,ImageIds.ACTION_TYPE3_13,ImageIds.ACTION_TYPE3_14,
            ImageIds.ACTION_TYPE3_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_BASE_26,ImageIds.ACTION_BASE_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE11_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE11_3,ImageIds.ACTION_TYPE11_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_TYPE11_8,ImageIds.ACTION_TYPE11_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_TYPE11_22,ImageIds.ACTION_TYPE11_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_BASE_26,ImageIds.ACTION_BASE_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_TYPE11_29,
            ImageIds.ACTION_TYPE11_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE12_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE12_3,ImageIds.ACTION_TYPE12_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_BASE_6,ImageIds.ACTION_BASE_7,ImageIds.ACTION_TYPE12_8,ImageIds.ACTION_TYPE12_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_TYPE12_20,ImageIds.ACTION_TYPE12_21,ImageIds.ACTION_TYPE12_22,ImageIds.ACTION_TYPE12_23,ImageIds.ACTION_TYPE12_24,
            ImageIds.ACTION_TYPE12_25,ImageIds.ACTION_TYPE12_26,ImageIds.ACTION_TYPE12_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE0_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE0_3,ImageIds.ACTION_TYPE0_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_TYPE0_6,ImageIds.ACTION_TYPE0_7,ImageIds.ACTION_TYPE0_8,ImageIds.ACTION_TYPE0_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_BASE_22,ImageIds.ACTION_BASE_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_TYPE0_26,ImageIds.ACTION_TYPE0_27,ImageIds.ACTION_BASE_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        },
        {
            ImageIds.DEFAULT_IMAGE,ImageIds.ACTION_TYPE14_1,ImageIds.ACTION_BASE_2,ImageIds.ACTION_TYPE14_3,ImageIds.ACTION_TYPE14_4,
            ImageIds.ACTION_BASE_5,ImageIds.ACTION_TYPE14_6,ImageIds.ACTION_TYPE14_7,ImageIds.ACTION_TYPE14_8,ImageIds.ACTION_TYPE14_9,
            ImageIds.ACTION_BASE_10,ImageIds.ACTION_BASE_11,ImageIds.ACTION_BASE_12,ImageIds.ACTION_BASE_13,ImageIds.ACTION_BASE_14,
            ImageIds.ACTION_BASE_15,ImageIds.ACTION_BASE_16,ImageIds.ACTION_BASE_17,ImageIds.ACTION_BASE_18,ImageIds.ACTION_BASE_19,
            ImageIds.ACTION_BASE_20,ImageIds.ACTION_BASE_21,ImageIds.ACTION_TYPE14_22,ImageIds.ACTION_TYPE14_23,ImageIds.ACTION_BASE_24,
            ImageIds.ACTION_BASE_25,ImageIds.ACTION_TYPE14_26,ImageIds.ACTION_TYPE14_27,ImageIds.ACTION_TYPE14_28,ImageIds.ACTION_BASE_29,
            ImageIds.ACTION_BASE_30

        }
    };

    /** 列数 */
    public static final int columnCount =  widthTable[0].length;

    /**
     * 種別と動作に対応する画像IDを取得する。
     * 列数を超える場合はデフォルト画像を返す。
     *
     * @param typeIndex
     * @param actionIndex
     * @return 画像ID
     */
    public static int getWidth(int typeIndex ,int actionIndex)
    {
        // Only the upper bound of actionIndex is checked. With 31 columns, getWidth(3, 30) returns
        // ACTION_BASE_30 from row 3 and getWidth(3, 31) falls back to DEFAULT_IMAGE. A negative
        // actionIndex, or a typeIndex outside 0 to 14, reaches the array access and throws
        // ArrayIndexOutOfBoundsException. Column 0 of every row is also DEFAULT_IMAGE, so action 0
        // gives the same result as any action at or past the column count. Nothing in this class
        // writes to the table after initialisation, so the result depends only on the two
        // arguments.
        return (actionIndex<columnCount)?widthTable[typeIndex][actionIndex]:ImageIds.DEFAULT_IMAGE;
    }
}
