/*
 * Supplies two-dimensional int tables for terrain and actors, either from a cache that buildTable
 * fills from live map cells and an actor pool, or from a provider object chosen by field type and
 * element number. buildTable records its three factor arguments in static fields next to the
 * cached table. getTable returns that cache only while its own arguments match them; otherwise it
 * creates a provider per call, or, when SaveData's clear flag is set, generates actor rows onto a
 * TileTable base. buildTable and the generated path both yield nine rows: five terrain rows, then
 * actor kind, X, Y and state.
 */
package jp.eltebex.bluestcrestbase.data;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.charselect.VideoLinks;
import jp.eltebex.bluestcrestbase.base.BaseGlyphSet;
import jp.eltebex.bluestcrestbase.base.FrameTable;
import jp.eltebex.bluestcrestbase.base.TableProvider;
import jp.eltebex.bluestcrestbase.data.base.TileTable;
import jp.eltebex.bluestcrestbase.tables.CostTables;
import jp.eltebex.bluestcrestbase.tables.LookupTables;
import jp.eltebex.bluestcrestbase.tables.ParameterTable;
import jp.eltebex.bluestcrestbase.tables.StageTable;
import jp.eltebex.bluestcrestbase.data.base.tables.TableElement11;
import jp.eltebex.bluestcrestbase.data.base.tables.TableElement12;
import jp.eltebex.bluestcrestbase.data.base.tables.TableElement13;
import jp.eltebex.bluestcrestbase.data.base.tables.TableElement15;
import jp.eltebex.bluestcrestbase.data.base.tables.TableElement5;
import jp.eltebex.bluestcrestbase.data.base.tables.TableElement8;
import jp.eltebex.bluestcrestbase.tables2.StageTables;
import jp.eltebex.bluestcrestbase.tables2.StageTileData;
import jp.eltebex.bluestcrestbase.tables2.StateTable;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element1;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element11;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element12;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element15;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element16;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element3;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element4;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element5;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element7;
import jp.eltebex.bluestcrestbase.data.base.tables2.Table2Element9;
import jp.eltebex.bluestcrestbase.tables2.TileData;
import jp.eltebex.bluestcrestbase.data.base.terrain.AltFrameTable;
import jp.eltebex.bluestcrestbase.terrain.LineBreakTables;
import jp.eltebex.bluestcrestbase.terrain.MapData;
import jp.eltebex.bluestcrestbase.terrain.StageData;
import jp.eltebex.bluestcrestbase.terrain.StageLayerTable;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainCostTable;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement11;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement12;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement15;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement16;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement17;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement2;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement3;
import jp.eltebex.bluestcrestbase.data.base.terrain.TerrainElement7;
import jp.eltebex.bluestcrestbase.terrain.TerrainTable;
import jp.eltebex.bluestcrestbase.terrain.TileAttributeTable;
import jp.eltebex.bluestcrestbase.data.base.terrain.TileTables;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.TileCell;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;

/**
 * 描画データ提供クラス<br>
 *
 * 表示テーブルのキャッシュ制御
 *
 */
public class RenderTable
{
    /** フォーマット情報 */
    private static final int format = 17;

    /** テーブル使用状況 */
    private static int firstArg =0;
    /**
     * With firstArg and thirdArg, holds the arguments of the last buildTable call, which getTable
     * compares against to decide whether the cache still applies; getCachedSecond reads it.
     */
    private static int secondArg =0;
    /**
     * Cleared back to 0 with the other two by reset, but only while cachedTable is null;
     * getCachedThird reads it.
     */
    private static int thirdArg =0;

    /** キャッシュテーブル */
    private static int [][]cachedTable = null;

    /**
     * フォーマットのIDを取得する。
     *
     * @return フォーマットのID
     */
    public static int getFormatId(){ return format;}

    /**
     * 地形と生き物の描画テーブルを構築し、キャッシュする。<br>
     *
     * 生き物はX座標の昇順に格納する（同じX座標のものは最初の一つのみ）。
     *
     * @param firstFactor
     * @param secondFactor
     * @param thirdFactor
     * @param mapData
     * @param mapSize
     * @param enemies
     *
     */
    public static void buildTable(int firstFactor,int secondFactor,int thirdFactor, TileCell[]mapData,int mapSize, ObjectPool enemies)
    {
        // The arguments are recorded before the table exists, so if any later step throws, they
        // stay recorded with cachedTable left null, and a matching getTable call can then return
        // null.
        firstArg = firstFactor;
        secondArg = secondFactor;
        thirdArg = thirdFactor;
        cachedTable =null; // 古いテーブルを解放する

        // Five terrain rows of mapSize entries each. mapData must hold at least mapSize cells, and
        // each cell's type must be a valid first index into FrameTables.heights.
        int []tileIds = new int[mapSize];

        int []frameTop = new int[mapSize];
        int []extra1 = new int[mapSize];
        int []frameBottom = new int[mapSize];
        int []extra2 = new int[mapSize];

        // One actor slot per pooled object; slots that the selection below does not fill keep 0 in
        // all four actor rows.
        int actorCount = enemies.size();

        int []occupantKind = new int[actorCount];
        int []occupantX = new int[actorCount];
        int []occupantY = new int[actorCount];
        int []occupantState = new int[actorCount];

        // 65535 marks that no actor has been chosen yet; after each pick it holds the chosen X,
        // which becomes the strict lower bound for the next round.
        int oldMaxTileLevel = 65535;

        Actor actor;
        int i;
        int j;
        int idx;
        int offset;
        int delta1;
        int delta2;

        //////////////////////////////////////
        // 地形生成
        /////////////////////////////////////

        for(idx=0; idx < mapSize; idx++)
        {//for:idx
            tileIds[idx] = mapData[idx].type;
        }

        for(idx=0; idx < mapSize; idx++)
        {//for:idx
            // Both offsets of a cell are taken relative to the first height entry for its type; a
            // height of 8 with offsets 20 and 12 gives deltas 12 and 4.
            offset = FrameTables.heights[mapData[idx].type][0];

            delta1 =  mapData[idx].primaryOffset - offset;
            delta2 =  mapData[idx].secondaryOffset - offset;

            // Rows 1 and 2 get the frame with the larger delta and rows 3 and 4 the other; on
            // equal deltas the primary frame stays first.
            if(delta1 >= delta2)
            {//if:一番目が2番目より高い
                frameTop[idx] = mapData[idx].primaryType;
                extra1[idx] = delta1;
                frameBottom[idx] = mapData[idx].secondaryType;
                extra2[idx] = delta2;
            }//if:一番目が2番目より高い
            else
            {//else:一番目が2番目より低い
                frameTop[idx] = mapData[idx].secondaryType;
                extra1[idx] = delta2;
                frameBottom[idx] = mapData[idx].primaryType;
                extra2[idx] = delta1;
            }//else:一番目が2番目より低い
        }//for:idx

        //////////////////////////////////////
        // 生き物生成
        /////////////////////////////////////
        for(i=0; i< actorCount; i++)
        {//for:i
            // Each round rescans the whole pool for the smallest X strictly greater than the
            // previous pick, so actors come out in ascending X order at a cost quadratic in
            // actorCount.
            actor = null;

            for(j=0; j < actorCount;j++)
            {//for:j
                // Every pooled object must be an Actor or this cast throws ClassCastException.
                Actor oc2 = (Actor)enemies.get(j);

                // A candidate is rejected if it does not lie past the previous pick or, once a
                // candidate exists, not strictly left of it. On equal X the earlier actor is kept,
                // so among actors sharing an X only the first in pool order is taken, and later
                // rounds skip that X. For X values 40, 10, 40, 25 in pool order, the rounds pick
                // 10, 25 and the first 40, and the fourth round finds nothing, leaving slot 3 at
                // zero.
                if(actor == null
                        ? (oc2.posX <= oldMaxTileLevel && oldMaxTileLevel != 65535)
                        : (oc2.posX >= actor.posX || (oc2.posX <= oldMaxTileLevel && oldMaxTileLevel != 65535)))
                {//if:前回選んだX座標以下、または現在の候補以上のものは除外
                    oc2 = actor;
                }//if:前回選んだX座標以下、または現在の候補以上のものは除外
                actor = oc2;
            }//for:j

            // Null means no X remains above the previous pick; this and every later round leave
            // their slots at 0.
            if(actor != null)
            {//if:生き物要素が見つかった場合
                oldMaxTileLevel = actor.posX;

                occupantKind[i] = actor.kindId;
                occupantX[i] = actor.posX;
                occupantY[i] = actor.posY;

                // The checks run in priority order, so hitKind 3 or 2 is recorded even for a
                // hidden actor; state 1 marks a hidden actor and 0 any other.
                if(actor.hitKind==3)
                {
                    occupantState[i] = 3;
                }
                else if(actor.hitKind==2)
                {
                    occupantState[i] = 2;
                }
                else if(actor.hidden)
                {//elseif:不可視の場合
                    occupantState[i] = 1;
                }//elseif:不可視の場合
                else
                {//else:可視の場合
                    occupantState[i] = 0;
                }//else:可視の場合
            }//if:生き物要素が見つかった場合
        }//for:i

        // Row order is the table contract: 0 tile type, 1 and 2 upper frame type and delta, 3 and
        // 4 lower frame type and delta, and 5 to 8 actor kind, X, Y and state.
        cachedTable = new int[][]{tileIds, frameTop, extra1, frameBottom, extra2, occupantKind, occupantX, occupantY, occupantState};

        //////////////////////////////////////
        // ガベージコレクションを要求
        /////////////////////////////////////
        System.gc();
    }


    /**
     * テーブルを取得する。<br>
     *
     * 引数がbuildTableでキャッシュした値と同じ場合（種類と量の和が0の場合を除く）は
     * キャッシュを返し、それ以外は対応するテーブル提供クラスから取得する。<br>
     *
     * 自動配置が有効な場合は、生き物を自動配置したテーブルを生成する。
     *
     * @param fieldType フィールド種別
     * @param element 種類
     * @param amount 量
     * @return 地形要素テーブル
     *
     */

    public static int[][] getTable(int fieldType , int element , int amount)
    {
        // The cache serves only a call whose three arguments all equal buildTable's and whose
        // element plus amount is nonzero. After buildTable(1, 3, 5, ...), getTable(1, 3, 5)
        // returns the cache, while getTable(1, 3, 6), or any call whose element and amount sum to
        // 0, takes this branch.
        if(((element + amount) ==0) || (fieldType != firstArg)  ||(element != secondArg) ||(amount != thirdArg)   )
        {//if:再構築

            // Applies only when the clear flag is set, field type is 1 or 2 and element is 0, and
            // excludes amount 0 and amount 32, which selects BaseGlyphSet below; the result is
            // generated on every call and never cached.
            if(SaveData.isClearFlag() && (fieldType ==1 || fieldType ==2) && element ==0 && amount !=0 && amount !=32)
            {//if:生き物の自動配置
                // ランクごとの各種別の出現数
                int [][]countTable = {{6,3,2,1},{10,6,3,1},{16,9,4,1},{21,12,6,1},{25,16,8,1},{30,19,10,1}};
                // The terrain rows always come from TileTable's table 1, whatever amount was
                // requested; getActorKinds must return at least four kinds for the group indices
                // below.
                int [][]baseTable = new TileTable().getTable(1);
                int []kinds = TileTable.getActorKinds(SaveData.getBluestLevel());
                int rank = TileTable.getCountRank(SaveData.getBluestLevel());
                // Ranks past the last row are clamped to it, so rank 9 uses counts 30, 19, 10 and
                // 1; only the upper bound is clamped.
                if(rank >= countTable.length)
                {
                    rank = countTable.length - 1;
                }
                // Cumulative group ends: for rank 0, counts 6, 3, 2 and 1 give ends 6, 9, 11 and
                // 12 and a total of 12, so columns run 0 to 12.
                int end1 = countTable[rank][0];
                int end2 = countTable[rank][1] + end1;
                int end3 = countTable[rank][2] + end2;
                int end4 = countTable[rank][3] + end3;
                int total = countTable[rank][0] + countTable[rank][1] + countTable[rank][2] + countTable[rank][3];
                // Column 0 keeps the base table's first actor, so each row needs total plus one
                // entries.
                int [][]actors = new int[4][total + 1];

                for(int n=0; n <= total; n++)
                {//for:n
                    if(n == 0)
                    {//if:先頭は元テーブルの値
                        actors[0][n] = baseTable[5][0];
                        actors[1][n] = baseTable[6][0];
                        actors[2][n] = baseTable[7][0];
                        actors[3][n] = baseTable[8][0];
                    }//if:先頭は元テーブルの値
                    else if(n >= 1 && n <= end1)
                    {
                        actors[0][n] = kinds[0];
                        // Generated actors are spaced 60 apart from 2660 at n = 1, so rank 0
                        // places them from 2660 to 3320 and rank 5 up to 6200, each with Y 65535.
                        actors[1][n] = n * 60 + 2600;
                        actors[2][n] = 65535;
                        actors[3][n] = 0;
                    }
                    else if(n >= end1 + 1 && n <= end2)
                    {
                        actors[0][n] = kinds[1];
                        actors[1][n] = n * 60 + 2600;
                        actors[2][n] = 65535;
                        actors[3][n] = 0;
                    }
                    else if(n >= end2 + 1 && n <= end3)
                    {
                        actors[0][n] = kinds[2];
                        actors[1][n] = n * 60 + 2600;
                        actors[2][n] = 65535;
                        actors[3][n] = 0;
                    }
                    else if(n >= end3 + 1 && n <= end4)
                    {
                        actors[0][n] = kinds[3];
                        actors[1][n] = n * 60 + 2600;
                        actors[2][n] = 65535;
                        // Only the final group, one actor in every rank, gets state 1, the value
                        // buildTable gives a hidden actor.
                        actors[3][n] = 1;
                    }
                }//for:n
                // Rows 0 to 4 are the base table's own arrays placed in a new outer array.
                return new int[][]{baseTable[0], baseTable[1], baseTable[2], baseTable[3], baseTable[4], actors[0], actors[1], actors[2], actors[3]};
            }//if:生き物の自動配置

            // Each call creates a new provider and asks it for table amount; none of these results
            // is stored in cachedTable.
            TableProvider gc = null;

            if(fieldType ==0)
            {//if:マップ固定テーブル
                switch (element)
                {//switch(element):要素
                    case 0:  gc = new BaseGlyphSet(); break;
                    // Element 1 of field type 0 depends on the static VideoLinks.useFrameTable
                    // flag at call time.
                    case 1:  gc = VideoLinks.useFrameTable ?new FrameTable():new AltFrameTable(); break;
                    case 2:  gc = new TerrainElement2(); break;
                    case 3:  gc = new TerrainElement3(); break;
                    case 4:  gc = new StageData(); break;
                    case 5:  gc = new TileAttributeTable(); break;
                    case 6:  gc = new StageLayerTable(); break;
                    case 7:  gc = new TerrainElement7(); break;
                    case 8:  gc = new TerrainTable(); break;
                    case 9:  gc = new LineBreakTables(); break;
                    case 10:  gc = new TerrainCostTable(); break;
                    case 11:  gc = new TerrainElement11(); break;
                    case 12:  gc = new TerrainElement12(); break;
                    case 13:  gc = new TileTables(); break;
                    case 14:  gc = new MapData(); break;
                    case 15:  gc = new TerrainElement15(); break;
                    case 16:  gc = new TerrainElement16(); break;
                    case 17:  gc = new TerrainElement17(); break;
                }//switch(element):要素
            }//if:マップ固定テーブル
            else if(fieldType ==1)
            {//if:第1システム
                switch (element)
                {//switch(element):要素
                    // Amount 32 switches element 0 to BaseGlyphSet, which is why the
                    // auto-placement path excludes 32.
                    case 0:  gc = (amount == 32)?(new BaseGlyphSet()):(new TileTable());  break;
                    case 1:  gc = new CostTables(); break;
                    case 2:  gc = new jp.eltebex.bluestcrestbase.data.base.tables.TerrainCostTable(); break;
                    case 3:  gc = new StageTable(); break;
                    case 4:  gc = new ParameterTable(); break;
                    case 5:  gc = new TableElement5(); break;
                    case 6:  gc = new jp.eltebex.bluestcrestbase.data.base.tables.StageData(); break;
                    case 7:  gc = new LookupTables(); break;
                    case 8:  gc = new TableElement8(); break;
                    case 9:  gc = new jp.eltebex.bluestcrestbase.data.base.tables.StageData2(); break;
                    case 10:  gc = new jp.eltebex.bluestcrestbase.data.base.tables.TileAttributeTable(); break;
                    case 11:  gc = new TableElement11(); break;
                    case 12:  gc = new TableElement12(); break;
                    case 13:  gc = new TableElement13(); break;
                    case 14:  gc = new jp.eltebex.bluestcrestbase.data.base.tables.TileTable(); break;
                    case 15:  gc = new TableElement15(); break;
                    case 16:  gc = new jp.eltebex.bluestcrestbase.data.base.tables.TileTables(); break;
                }//switch(element):要素
            }//if:第1システム
            else if(fieldType ==2)
            {//if:第2システム
                switch (element)
                {//switch(element):要素
                    case 0:  gc = (amount == 32)?(new BaseGlyphSet()):(new TileTable());  break;
                    case 1:  gc = new Table2Element1(); break;
                    case 2:  gc = new TileData(); break;
                    case 3:  gc = new Table2Element3(); break;
                    case 4:  gc = new Table2Element4(); break;
                    case 5:  gc = new Table2Element5(); break;
                    case 6:  gc = new StageTables(); break;
                    case 7:  gc = new Table2Element7(); break;
                    case 8:  gc = new jp.eltebex.bluestcrestbase.data.base.tables2.StageData(); break;
                    case 9:  gc = new Table2Element9(); break;
                    case 10:  gc = new jp.eltebex.bluestcrestbase.data.base.tables2.StageData2(); break;
                    case 11:  gc = new Table2Element11(); break;
                    case 12:  gc = new Table2Element12(); break;
                    case 13:  gc = new StageTileData(); break;
                    case 14:  gc = new StateTable(); break;
                    case 15:  gc = new Table2Element15(); break;
                    case 16:  gc = new Table2Element16(); break;
                }//switch(element):要素
            }//if:第2システム
            // A fieldType other than 0, 1 or 2, or an element outside the cases listed for it,
            // leaves gc null, and this call throws NullPointerException.
            return gc.getTable(amount);
        }//if:再構築
        else
        {//else:キャッシュを返す
            // Returns the same array object buildTable stored, so changes a caller makes to it
            // appear in later cached results.
            return cachedTable;
        }//else:キャッシュを返す
    }


    /**
     * テーブルが未構築の場合、キャッシュされた引数をクリアする。
     *
     */
    public static void reset()
    {
        // Clearing to 0 while no table exists means the null cache is never returned, because
        // arguments 0, 0, 0 have an element plus amount of 0 and take the rebuild path; with a
        // table cached, reset leaves everything unchanged.
        if(cachedTable ==null)
        {//if:未構築
            firstArg =0;
            secondArg =0;
            thirdArg =0;
        }//if:未構築
    }


    ///////////////////////////////////////////////////////////////////////////
    // 便宜関数群
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 幅情報の数を取得する。
     *
     * @return 幅情報の数
     */
    public static int getWidthFormat(){return 16;}
    /**
     * 高さ情報の数を取得する。
     *
     * @return 高さ情報の数
     */
    public static int getHeightFormat(){return 16;}
    /**
     * 内部段階の数を取得する。
     * スキルレベルが99の場合は17、それ以外は16。
     *
     * @return 内部段階の数
     */
    public static int getSpecialFormat(){return (SaveData.getSkillLevelS() ==99)? 17:16;}

    /**
     * キャッシュされた第2引数を取得する。
     *
     * @return 第2引数
     */
    public static int  getCachedSecond() {  return secondArg;}
    /**
     * キャッシュされた第3引数を取得する。
     *
     * @return 第3引数
     */
    public static int  getCachedThird() {  return thirdArg;}
}
