/*
 * Maps stage ids to image ids for stage icons. Ids below primaryIcons' length (41 entries, index 0
 * unused) take a per-stage icon that is swapped for ICON_LOCKED until the matching force's
 * experience tier passes the stage's group. Ids 100 to 116 map to fixed extra icons, and any other
 * id gets ICON_NONE. getSecondaryIcon reads a parallel table with no lock check.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.SaveData;

public class StageIconTable {
    /**
     * Indexed by stage id: from id 1, each group of four is green, red, blue, then a P icon for
     * groups 1 to 5 and ICON_NONE for groups 6 to 10.
     */
    private static int[] primaryIcons = {
            ImageIds.ICON_NONE,
            ImageIds.ICON_GREEN_1,
            ImageIds.ICON_RED_1,
            ImageIds.ICON_BLUE_1,
            ImageIds.ICON_FORCE_P_1,
            ImageIds.ICON_GREEN_2,
            ImageIds.ICON_RED_2,
            ImageIds.ICON_BLUE_2,
            ImageIds.ICON_FORCE_P_2,
            ImageIds.ICON_GREEN_3,
            ImageIds.ICON_RED_3,
            ImageIds.ICON_BLUE_3,
            ImageIds.ICON_FORCE_P_3,
            ImageIds.ICON_GREEN_4,
            ImageIds.ICON_RED_4,
            ImageIds.ICON_BLUE_4,
            ImageIds.ICON_FORCE_P_4,
            ImageIds.ICON_GREEN_5,
            ImageIds.ICON_RED_5,
            ImageIds.ICON_BLUE_5,
            ImageIds.ICON_FORCE_P_5,
            ImageIds.ICON_GREEN_6,
            ImageIds.ICON_RED_6,
            ImageIds.ICON_BLUE_6,
            ImageIds.ICON_NONE,
            ImageIds.ICON_GREEN_7,
            ImageIds.ICON_RED_7,
            ImageIds.ICON_BLUE_7,
            ImageIds.ICON_NONE,
            ImageIds.ICON_GREEN_8,
            ImageIds.ICON_RED_8,
            ImageIds.ICON_BLUE_8,
            ImageIds.ICON_NONE,
            ImageIds.ICON_GREEN_9,
            ImageIds.ICON_RED_9,
            ImageIds.ICON_BLUE_9,
            ImageIds.ICON_NONE,
            ImageIds.ICON_GREEN_10,
            ImageIds.ICON_RED_10,
            ImageIds.ICON_BLUE_10,
            ImageIds.ICON_NONE
    };
    /**
     * Public length of primaryIcons, 41.
     */
    public static final int count = primaryIcons.length;
    /**
     * Indexed by the same stage ids as primaryIcons; ids past its end get ICON_NONE from
     * getSecondaryIcon.
     */
    private static int[] secondaryIcons = {
            ImageIds.ICON_NONE,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_NONE,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_NONE,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_NONE,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_NONE,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_SECONDARY,
            ImageIds.ICON_NONE
    };

    public static int getStageIcon(int stageId, boolean skipEvery4th) {
        if (stageId < primaryIcons.length) {
            // With skipEvery4th set, ids that are multiples of 4 fall through to ICON_NONE.
            if (!(skipEvery4th && stageId % 4 == 0)) {
                // The slot picks the column (1 green, 2 red, 3 blue, 0 the fourth column), and
                // section is the zero-based group, so id 6 is red in section 1.
                final int highlightSlot = stageId % 4;
                final int section = (stageId - 1) / 4;
                int limit = 0;
                switch (highlightSlot) {
                    case 0:
                        // The fourth column always gets a limit of 10, above the highest section
                        // 9, so those entries are never locked.
                        limit = 10;
                        break;
                    case 1:
                        // Limit is the whole ten-thousands of that force's experience, so 20001
                        // gives 2.
                        limit = SaveData.getForceExpGreen() / 10000;
                        break;
                    case 2:
                        limit = SaveData.getForceExpRed() / 10000;
                        break;
                    case 3:
                        limit = SaveData.getForceExpBlue() / 10000;
                        break;
                }
                // Id 6 with red experience 20001 gives section 1 < 2 and returns RED_2; with 10001
                // the limit is 1 and it returns ICON_LOCKED.
                return section < limit ? primaryIcons[stageId] : ImageIds.ICON_LOCKED;
            }
        } else {
            // Ids from the table length up to 99, and above 116, match no case and get ICON_NONE
            // below.
            switch (stageId) {
                case 100:
                    return ImageIds.ICON_EXTRA_100;
                case 101:
                    return ImageIds.ICON_EXTRA_101;
                case 102:
                    return ImageIds.ICON_EXTRA_102;
                case 103:
                    return ImageIds.ICON_EXTRA_103;
                case 104:
                    return ImageIds.ICON_EXTRA_104;
                case 105:
                    return ImageIds.ICON_EXTRA_105;
                case 106:
                    return ImageIds.ICON_EXTRA_106;
                case 107:
                    return ImageIds.ICON_EXTRA_107;
                case 108:
                    return ImageIds.ICON_EXTRA_108;
                case 109:
                    return ImageIds.ICON_EXTRA_109;
                case 110:
                    return ImageIds.ICON_EXTRA_110;
                case 111:
                    return ImageIds.ICON_EXTRA_111;
                case 112:
                    return ImageIds.ICON_EXTRA_112;
                case 113:
                    return ImageIds.ICON_EXTRA_113;
                case 114:
                    return ImageIds.ICON_EXTRA_114;
                case 115:
                    return ImageIds.ICON_EXTRA_115;
                case 116:
                    return ImageIds.ICON_EXTRA_116;
            }
        }
        return ImageIds.ICON_NONE;
    }

    public static int getSecondaryIcon(int stageId, boolean skipEvery4th) {
        // Uses the same every-fourth skip as getStageIcon but ignores experience, so a locked
        // stage still gets its secondary icon.
        if (skipEvery4th && stageId % 4 == 0) {
            return ImageIds.ICON_NONE;
        }
        if (stageId < secondaryIcons.length) {
            return secondaryIcons[stageId];
        }
        return ImageIds.ICON_NONE;
    }
}
