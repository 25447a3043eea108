/*
 * Reads and writes the game's saved settings through Android SharedPreferences and carries
 * progress over from a trial edition. init must run first: it opens the "bcs" and "bcsbt" stores,
 * seeds default keys, and sets the static trialPrefs and trialReady fields that isFirstLaunch and
 * loadState read. The trial store "bcst" is looked up under two package names, but only while the
 * trial-inheritance setting is 0 and the play count is 1. loadState then copies selected trial
 * values into SaveData, and saveDualState writes current force and skill values into "bcsbt".
 */
package jp.eltebex.bluestcrestbase.charselect;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();
    private Context context;
    /**
     * These stores are static although init is an instance method, so every caller shares
     * whichever stores the most recent init opened; they stay null until init runs.
     */
    private static SharedPreferences prefs, trialPrefs, dualPrefs;
    private Context packageContext;
    public void init(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("bcs", Context.MODE_PRIVATE);
        dualPrefs = this.context.getSharedPreferences("bcsbt", Context.MODE_PRIVATE);

        // Writes back the stored value, or 100 and 1 when the key is missing, so both keys exist
        // in "bcs" after the first launch.
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("version", prefs.getInt("version", 100));
        editor.putInt("trial", prefs.getInt("trial", 1));
        editor.commit();

        // Cleared on every init so a stale true from an earlier call cannot survive a failed
        // lookup.
        trialReady = false;
        if (SaveData.getSettingTrialInherits() == 0) {
            // Look for the trial edition's saved progress under either package name
            if (SaveData.getPlayCount() == 1) {
                // createPackageContext throws when the package is not installed; the empty catch
                // then leaves trialReady false and moves on to the second package name.
                try {
                    packageContext = this.context.createPackageContext("jp.eltebex.bluestcresttrial", Context.CONTEXT_IGNORE_SECURITY);
                    trialPrefs = packageContext.getSharedPreferences("bcst", Context.MODE_WORLD_READABLE + 0);
                    // Trial data counts as usable only when its stored version is exactly 100; a
                    // missing key reads as 0, so an empty trial store is rejected.
                    if (trialPrefs.getInt("version", 0) == 100) {
                        trialReady = true;
                    }
                } catch (java.lang.Exception e) {
                }
                try {
                    // The second package name is tried only when the first gave no usable data.
                    if (!trialReady) {
                        packageContext = this.context.createPackageContext("com.eltebex.bluestcresttrial", Context.CONTEXT_IGNORE_SECURITY);
                        trialPrefs = packageContext.getSharedPreferences("bcst", Context.MODE_WORLD_READABLE + 0);
                        if (trialPrefs.getInt("version", 0) == 100) {
                            trialReady = true;
                        }
                    }
                } catch (java.lang.Exception e) {
                }
            }
            // With no usable trial data, the setting is moved off 0, the value that both this
            // block and isFirstLaunch test for.
            if (!trialReady) {
                SaveData.setTrialInherits(1);
            }
        }
    }

    private static boolean trialReady;

    /**
     * Returns true only when trial data was found and the inheritance setting is still 0, and sets
     * it to 1 before returning.
     */
    public static boolean isFirstLaunch() {
        if (trialReady) {
            if (SaveData.getSettingTrialInherits() == 0) {
                SaveData.setTrialInherits(1);
                return true;
            }
        }
        return false;
    }

    public static void loadState() {
        // Does nothing unless init found trial data.
        if (!trialReady || trialPrefs == null) {
            return;
        }
        // Stage counts from the trial are capped at 4, so a stored 7 becomes 4; a missing key
        // gives 1.
        int i = trialPrefs.getInt("BluestStageOpenCount", 1);
        SaveData.setStageOpenCount(i > 4 ? 4 : i);
        i = trialPrefs.getInt("BluestPlayStage", 1);
        SaveData.setPlayStage(i > 4 ? 4 : i);
        SaveData.setSelectForces(trialPrefs.getInt("BluestSelectForceG", 1), trialPrefs.getInt("BluestSelectForceYR", 2), trialPrefs.getInt("BluestSelectForceB", 3),  trialPrefs.getInt("BluestSelectForceP", 4));
        // A missing experience key gives 10001, which divided by 10000 is tier 1 in RankCalculator
        // and StageIconTable.
        SaveData.setForceExpGreen(trialPrefs.getInt("BluestForceExpGreen", 10001));
        SaveData.setForceExpRed(trialPrefs.getInt("BluestForceExpRed", 10001));
        SaveData.setForceExpBlue(trialPrefs.getInt("BluestForceExpBlue", 10001));
        SaveData.setSkillLevelN(trialPrefs.getInt("BluestSkillForceLevelN", 1));
        SaveData.setSkillExpN(trialPrefs.getInt("BluestSkillForceExpN", 0));
        // Only message entries 38 to 47 and 54 are carried over.
        SaveData.setMessageInfo(38, trialPrefs.getInt("BluestMessageInfo38", 0));
        SaveData.setMessageInfo(39, trialPrefs.getInt("BluestMessageInfo39", 0));
        SaveData.setMessageInfo(40, trialPrefs.getInt("BluestMessageInfo40", 0));
        SaveData.setMessageInfo(41, trialPrefs.getInt("BluestMessageInfo41", 0));
        SaveData.setMessageInfo(42, trialPrefs.getInt("BluestMessageInfo42", 0));
        SaveData.setMessageInfo(43, trialPrefs.getInt("BluestMessageInfo43", 0));
        SaveData.setMessageInfo(44, trialPrefs.getInt("BluestMessageInfo44", 0));
        SaveData.setMessageInfo(45, trialPrefs.getInt("BluestMessageInfo45", 0));
        SaveData.setMessageInfo(46, trialPrefs.getInt("BluestMessageInfo46", 0));
        SaveData.setMessageInfo(47, trialPrefs.getInt("BluestMessageInfo47", 0));
        SaveData.setMessageInfo(54, trialPrefs.getInt("BluestMessageInfo54", 0));
        SaveData.setPlayExpChip(trialPrefs.getInt("BluestPlayExpChip", 0));
        SaveData.setStageClearCount(1, trialPrefs.getInt("BluestStageClearCount_1", 0));
        SaveData.setStageClearCount(2, trialPrefs.getInt("BluestStageClearCount_2", 0));
        SaveData.setStageClearCount(3, trialPrefs.getInt("BluestStageClearCount_3", 0));
        // Persists everything set above in one step once all values are copied.
        SaveData.saveSettings();
    }

    public static void saveDualState() {
        // Skipped silently if init has not opened "bcsbt"; commit writes synchronously.
        if (dualPrefs != null) {
            final SharedPreferences.Editor editor = dualPrefs.edit();
            editor.putInt("DualSelectForceG", SaveData.getSelectForceG());
            editor.putInt("DualSelectForceYR", SaveData.getSelectForceYR());
            editor.putInt("DualSelectForceB", SaveData.getSelectForceB());
            editor.putInt("DualSelectForceP", SaveData.getSelectForceP());
            editor.putInt("DualForceExpGreen", SaveData.getForceExpGreen());
            editor.putInt("DualForceExpRed", SaveData.getForceExpRed());
            editor.putInt("DualForceExpBlue", SaveData.getForceExpBlue());
            editor.putInt("DualSkillForceLevelN", SaveData.getSkillLevelN());
            editor.putInt("DualSkillForceLevelG", SaveData.getSkillLevelG());
            editor.putInt("DualSkillForceLevelR", SaveData.getSkillLevelR());
            editor.putInt("DualSkillForceLevelB", SaveData.getSkillLevelB());
            editor.putInt("DualSkillForceLevelS", SaveData.getSkillLevelS());
            editor.commit();
        }
    }

    private PrefsManager() {
    }

    /**
     * The one instance is created eagerly when the class loads; the private constructor stops any
     * other.
     */
    public static final PrefsManager getInstance() {
        return instance;
    }
}
