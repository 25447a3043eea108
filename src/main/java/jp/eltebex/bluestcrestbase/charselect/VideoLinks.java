/*
 * Holds per-stage video link tables and session flags for the character-select screen. getVideoUrl
 * and hasVideoUrl choose one of three stage-indexed tables by the saved play route, while
 * getShaminUrl reads a separate table for every route. resetState recomputes the flags from
 * SaveData settings and clears initialized, so the next ensureStarted call does its one-time
 * server-status step again. isUnlocked decides, from saved clear counts and times, whether a stage
 * on the current route counts as available.
 */
package jp.eltebex.bluestcrestbase.charselect;

import jp.eltebex.bluestcrestbase.GameController;
import jp.eltebex.estive.android.util.AppInfo;

public class VideoLinks {

    public static boolean videoPromoMode = true;
    /**
     * Cleared to false by resetState, as is flagF.
     */
    public static boolean flagE = false;
    public static boolean flagF = false;
    // Video links indexed by stage; null where a stage has none
    private static final String[] urlArray = {
            null,
            "http://www.youtube.com/watch?v=exampleA01",
            "http://www.youtube.com/watch?v=exampleA02",
            "http://www.youtube.com/watch?v=exampleA03",
            "http://www.youtube.com/watch?v=exampleA04",
            "http://www.youtube.com/watch?v=exampleA05",
            "http://www.youtube.com/watch?v=exampleA06",
            "http://www.youtube.com/watch?v=exampleA07",
            "http://www.youtube.com/watch?v=exampleA08",
            "http://www.youtube.com/watch?v=exampleA09",
            "http://www.youtube.com/watch?v=exampleA10",
            "http://www.youtube.com/watch?v=exampleA11",
            "http://www.youtube.com/watch?v=exampleA12",
            "http://www.youtube.com/watch?v=exampleA13",
            "http://www.youtube.com/watch?v=exampleA14",
            "http://www.youtube.com/watch?v=exampleA15",
            "http://www.youtube.com/watch?v=exampleA16",
            null,
    };
    /**
     * Route 1 table; like urlArray it has 18 entries, so stage indexes run from 0 to 17.
     */
    private static final String[] urlArrayMode1 = {
            null,
            "http://www.youtube.com/watch?v=exampleB01",
            "http://www.youtube.com/watch?v=exampleB02",
            "http://www.youtube.com/watch?v=exampleB03",
            "http://www.youtube.com/watch?v=exampleB04",
            "http://www.youtube.com/watch?v=exampleB05",
            "http://www.youtube.com/watch?v=exampleB06",
            "http://www.youtube.com/watch?v=exampleB07",
            "http://www.youtube.com/watch?v=exampleB08",
            "http://www.youtube.com/watch?v=exampleB09",
            "http://www.youtube.com/watch?v=exampleB10",
            "http://www.youtube.com/watch?v=exampleB11",
            "http://www.youtube.com/watch?v=exampleB12",
            "http://www.youtube.com/watch?v=exampleB13",
            "http://www.youtube.com/watch?v=exampleB14",
            "http://www.youtube.com/watch?v=exampleB15",
            "http://www.youtube.com/watch?v=exampleB16",
            null,
    };
    /**
     * Route 2 table, with links only for stages 1 to 13; indexes 14–17 hold null.
     */
    private static final String[] urlArrayMode2 = {
            null,
            "http://www.youtube.com/watch?v=exampleC01",
            "http://www.youtube.com/watch?v=exampleC02",
            "http://www.youtube.com/watch?v=exampleC03",
            "http://www.youtube.com/watch?v=exampleC04",
            "http://www.youtube.com/watch?v=exampleC05",
            "http://www.youtube.com/watch?v=exampleC06",
            "http://www.youtube.com/watch?v=exampleC07",
            "http://www.youtube.com/watch?v=exampleC08",
            "http://www.youtube.com/watch?v=exampleC09",
            "http://www.youtube.com/watch?v=exampleC10",
            "http://www.youtube.com/watch?v=exampleC11",
            "http://www.youtube.com/watch?v=exampleC12",
            "http://www.youtube.com/watch?v=exampleC13",
            null,
            null,
            null,
            null,
    };
    /**
     * getShaminUrl reads this table whatever the route; it has 35 entries (indexes 0–34), and
     * several stages share the same link.
     */
    private static final String[] shaminArray = {
            null,
            "http://www.youtube.com/watch?v=exampleD01",
            null,
            "http://www.youtube.com/watch?v=exampleD03",
            "http://www.youtube.com/watch?v=exampleD04",
            null,
            "http://www.youtube.com/watch?v=exampleD06",
            "http://www.youtube.com/watch?v=exampleD04",
            "http://www.youtube.com/watch?v=exampleD06",
            "http://www.youtube.com/watch?v=exampleD04",
            "http://www.youtube.com/watch?v=exampleD04",
            "http://www.youtube.com/watch?v=exampleD11",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            "http://www.youtube.com/watch?v=exampleD33",
            "http://www.youtube.com/watch?v=exampleD34",
    };
    /**
     * resetState sets this from the trial-mode setting.
     */
    public static boolean videoEnabled;
    /**
     * resetState sets this to false when videoEnabled is true or the promotion setting is 1.
     */
    public static boolean adsAllowed;
    public static boolean linkCheckDone;
    /**
     * Makes ensureStarted do its work only once between resetState calls.
     */
    public static boolean initialized;
    // campaign notice asked for this session
    public static boolean campaignFetched;
    public static boolean useFrameTable = true;

    public static void resetState() {
        linkCheckDone = false;
        if (linkCheckDone) {
            if (AppInfo.isPackageInfoLoaded())
                linkCheckDone = true;
            else
                linkCheckDone = false;
        }
        if (flagE) {
            flagE = false;
        }
        videoEnabled = false;
        if (!videoEnabled) {
            // videoEnabled has just been set false, so this line always runs: a trial-mode value
            // of 1 turns video on, and any other value leaves it off.
            videoEnabled = SaveData.getSettingTrialMode() == 1;
        }
        // The conditional operator binds loosest, so this reads (videoEnabled || promotion == 1) ?
        // false : true: trial 0 with promotion 0 gives true, and either one being 1 gives false.
        adsAllowed = videoEnabled || SaveData.getSettingPromotion() == 1 ? false : true;
        flagF = false;
        // Clearing this lets the next ensureStarted call run its one-time step again.
        initialized = false;
    }

    /**
     * Stage 0 is never available. Route 0 needs a clear count above 0, while routes 1 and 2 also
     * accept a total time below 5999000 for an uncleared stage; any other route returns false.
     */
    public static boolean isUnlocked(int stage) {
        boolean available = false;
        if (SaveData.getPlayRoute() == 0) {
            if (SaveData.getStageClearCount(stage) > 0 && stage > 0) {
                available = true;
            }
        } else if (SaveData.getPlayRoute() == 1) {
            if (SaveData.getStageClearCountR2(stage) > 0 && stage > 0
                    || SaveData.getStageTimeTotalR2(stage) < 5999000 && stage > 0) {
                available = true;
            }
        } else if (SaveData.getPlayRoute() == 2) {
            if (SaveData.getStageClearCountR3(stage) > 0 && stage > 0
                    || SaveData.getStageTimeTotalR3(stage) < 5999000 && stage > 0) {
                available = true;
            }
        }
        return available;
    }

    public static void ensureStarted() {
        if (!initialized) {
            initialized = true;
            // Runs only when English is off: it raises the server status to 1 if it is below 1,
            // and leaves a higher status unchanged.
            if (GameController.useEnglish == false) {
                if (SaveData.getServerStatus() < 1) {
                    SaveData.setServerStatus(1);
                }
            }
        }
    }

    /**
     * Uses the same route choice as getVideoUrl. Index 0, null entries and an unknown route give
     * false, and a stage outside 0–17 throws ArrayIndexOutOfBoundsException.
     */
    public static boolean hasVideoUrl(int stage) {
        boolean hasUrl = false;
        if (SaveData.getPlayRoute() == 0) {
            if (urlArray[stage] != null) {
                hasUrl = true;
            }
        } else if (SaveData.getPlayRoute() == 1) {
            if (urlArrayMode1[stage] != null) {
                hasUrl = true;
            }
        } else if (SaveData.getPlayRoute() == 2) {
            if (urlArrayMode2[stage] != null) {
                hasUrl = true;
            }
        }
        return hasUrl;
    }

    /**
     * Returns null for stage 0, for stages without a link, and for any route other than 0, 1 or 2.
     */
    public static String getVideoUrl(int stage) {
        String urlVideo = null;
        if (SaveData.getPlayRoute() == 0) {
            urlVideo = urlArray[stage];
        } else if (SaveData.getPlayRoute() == 1) {
            urlVideo = urlArrayMode1[stage];
        } else if (SaveData.getPlayRoute() == 2) {
            urlVideo = urlArrayMode2[stage];
        }
        return urlVideo;
    }

    /**
     * Ignores the play route; the stage must be in 0–34, and a null entry means that stage has no
     * link.
     */
    public static String getShaminUrl(int stage) {
        return shaminArray[stage];
    }
}
