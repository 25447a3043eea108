/*
 * Tracks which ImageIds images are loaded and when. The images in fixedIds and sizeTable are
 * loaded eagerly, either all at once or in 60 slices of similar pixel weight that
 * buildSectionRanges computes and loadRange loads. Every other public ImageIds field is gathered
 * by reflection in loadIdTable into the names/ids/queued table. Ids are then queued by name prefix
 * or by value, and flushPending passes the queue to GLSurfaceViewManager.registerTextures in one
 * batch and empties it. loadIdTable must run before any queueing call, because it allocates
 * pendingIds and the table arrays.
 */
package jp.eltebex.bluestcrestbase.charselect;

import java.lang.reflect.Field;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;

public class ImageResourceTable {
	/**
	 * Set once loadIdTable has built the table; buildSectionRanges clears it, so the next
	 * loadIdTable call rebuilds from reflection.
	 */
	private static boolean loaded;

	/**
	 * names, ids and queued are parallel arrays sized to the ImageIds field count, and only
	 * indices 0 to count-1 hold entries; queued[i] stops queueByPrefix from adding entry i twice
	 * before the next flush.
	 */
	private static String[] names;
	private static int[] ids;
	private static boolean[] queued;
	private static int count;

	/**
	 * Holds the ids waiting for flushPending in slots 0 to pendingCount-1. Its length is the
	 * ImageIds field count and appends do not check it, so queueing more ids than that throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] pendingIds;
	private static int pendingCount;

	/**
	 * Slot 0 is the value 0 and every loop over this array starts at 1, so a field whose value is
	 * 0 is never taken as one of these ids.
	 */
	private static final int[] fixedIds = {
			0,
			ImageIds.IM, ImageIds.Ii, ImageIds.II, ImageIds.FU, ImageIds.FS,
			ImageIds.FT, ImageIds.FV, ImageIds.vE, ImageIds.vF, ImageIds.vG,
			ImageIds.bV
		};

	/**
	 * Each row is {id, width, height} and the size feeds the section weight width*height/100. Row
	 * 0 has only one element, so every loop starts at 1; reading [1] or [2] of row 0 would throw.
	 */
	private static final int[][] sizeTable = {
			new int[1],
			{ImageIds.fv, 120, 120},
			{ImageIds.fw, 120, 120},
			{ImageIds.fx, 120, 120},
			{ImageIds.fv, 120, 120},
			{ImageIds.fy, 120, 120},
			{ImageIds.fz, 120, 120},
			{ImageIds.fA, 120, 120},
			{ImageIds.fB, 120, 120},
			{ImageIds.fC, 120, 120},
			{ImageIds.fD, 120, 120},
			{ImageIds.fE, 120, 120},
			{ImageIds.fC, 120, 120},
			{ImageIds.fF, 120, 120},
			{ImageIds.fG, 120, 120},
			{ImageIds.fH, 120, 120},
			{ImageIds.fI, 120, 120},
			{ImageIds.fN, 80, 80},
			{ImageIds.dP, 120, 120},
			{ImageIds.dQ, 120, 120},
			{ImageIds.dR, 120, 120},
			{ImageIds.dS, 120, 120},
			{ImageIds.dT, 120, 120},
			{ImageIds.dU, 120, 120},
			{ImageIds.dV, 120, 120},
			{ImageIds.dW, 120, 120},
			{ImageIds.dX, 120, 120},
			{ImageIds.dY, 120, 120},
			{ImageIds.dZ, 120, 120},
			{ImageIds.ea, 120, 120},
			{ImageIds.eb, 120, 120},
			{ImageIds.ec, 120, 120},
			{ImageIds.ed, 120, 120},
			{ImageIds.ee, 120, 120},
			{ImageIds.ef, 120, 120},
			{ImageIds.eg, 120, 120},
			{ImageIds.eh, 120, 120},
			{ImageIds.ei, 120, 120},
			{ImageIds.ej, 120, 120},
			{ImageIds.ek, 120, 120},
			{ImageIds.el, 120, 120},
			{ImageIds.em, 120, 120},
			{ImageIds.en, 120, 120},
			{ImageIds.eo, 120, 120},
			{ImageIds.ep, 120, 120},
			{ImageIds.eq, 120, 120},
			{ImageIds.er, 120, 120},
			{ImageIds.es, 120, 120},
			{ImageIds.eL, 80, 80},
			{ImageIds.eM, 80, 80},
			{ImageIds.eN, 80, 80},
			{ImageIds.eO, 80, 80},
			{ImageIds.eP, 80, 80},
			{ImageIds.eQ, 80, 80},
			{ImageIds.eR, 80, 80},
			{ImageIds.eS, 80, 80},
			{ImageIds.eT, 80, 80},
			{ImageIds.eU, 80, 80},
			{ImageIds.ff, 80, 80},
			{ImageIds.fg, 80, 80},
			{ImageIds.fh, 80, 80},
			{ImageIds.fi, 80, 80},
			{ImageIds.fj, 80, 80},
			{ImageIds.fk, 80, 80},
			{ImageIds.fl, 80, 80},
			{ImageIds.fm, 80, 80},
			{ImageIds.fn, 80, 80},
			{ImageIds.fo, 80, 80},
			{ImageIds.eu, 80, 80},
			{ImageIds.ev, 80, 80},
			{ImageIds.ew, 80, 80},
			{ImageIds.ex, 80, 80},
			{ImageIds.ey, 80, 80},
			{ImageIds.ez, 80, 80},
			{ImageIds.eA, 80, 80},
			{ImageIds.eB, 80, 80},
			{ImageIds.eC, 80, 80},
			{ImageIds.eD, 80, 80},
			{ImageIds.eY, 80, 80},
			{ImageIds.eZ, 80, 80},
			{ImageIds.fa, 80, 80},
			{ImageIds.fb, 80, 80},
			{ImageIds.fc, 80, 80},
			{ImageIds.et, 80, 80},
			{ImageIds.eE, 80, 80},
			{ImageIds.eG, 80, 80},
			{ImageIds.eH, 80, 80},
			{ImageIds.eK, 80, 80},
			{ImageIds.eV, 80, 80},
			{ImageIds.eW, 80, 80},
			{ImageIds.eX, 80, 80},
			{ImageIds.fd, 80, 80},
			{ImageIds.fe, 80, 80},
			{ImageIds.fp, 80, 80},
			{ImageIds.fq, 80, 80},
			{ImageIds.fr, 80, 80},
			{ImageIds.ft, 80, 80},
			{ImageIds.fu, 100, 100},

			{ImageIds.mp, 80, 80},
			{ImageIds.mq, 80, 80},
			{ImageIds.mr, 80, 80},
			{ImageIds.ms, 80, 80},
			{ImageIds.mt, 80, 80},
			{ImageIds.mu, 80, 80},
			{ImageIds.mv, 80, 80},
			{ImageIds.mw, 80, 80},
			{ImageIds.mx, 80, 80},
			{ImageIds.my, 80, 80},
			{ImageIds.mz, 80, 80},
			{ImageIds.mA, 80, 80},
			{ImageIds.mB, 80, 80},

			{ImageIds.mC, 80, 80},
			{ImageIds.mD, 80, 80},
			{ImageIds.mE, 80, 80},
			{ImageIds.mF, 80, 80},
			{ImageIds.mG, 80, 80},
			{ImageIds.mH, 80, 80},
			{ImageIds.mI, 80, 80},
			{ImageIds.mJ, 80, 80},
			{ImageIds.mK, 80, 80},
			{ImageIds.mL, 80, 80},
			{ImageIds.mM, 80, 80},
			{ImageIds.mN, 80, 80},
			{ImageIds.mO, 80, 80},
			{ImageIds.mP, 80, 80},
			{ImageIds.mQ, 80, 80},
			{ImageIds.mR, 80, 80},
			{ImageIds.mS, 80, 80},
			{ImageIds.mT, 80, 80},
			{ImageIds.mU, 80, 80},
			{ImageIds.mV, 80, 80},
			{ImageIds.mW, 80, 80},
			{ImageIds.mX, 80, 80},
			{ImageIds.mY, 80, 80},
			{ImageIds.mZ, 80, 80},
			{ImageIds.na, 80, 80},
			{ImageIds.nb, 80, 80},
			{ImageIds.nc, 80, 80},
			{ImageIds.nd, 80, 80},
			{ImageIds.ne, 80, 80},
			{ImageIds.nf, 80, 80},
			{ImageIds.ng, 80, 80},
			{ImageIds.nh, 80, 80},
			{ImageIds.ni, 80, 80},
			{ImageIds.nj, 80, 80},
			{ImageIds.nk, 80, 80},
			{ImageIds.nm, 80, 80},
			{ImageIds.nn, 80, 80},
			{ImageIds.no, 80, 80},
			{ImageIds.nl, 80, 80},
			{ImageIds.np, 80, 80},
			{ImageIds.nq, 80, 80},

			{ImageIds.Hc, 240, 240},
			{ImageIds.Hd, 240, 240},
			{ImageIds.He, 240, 240},
			{ImageIds.Hf, 240, 240},
			{ImageIds.Hg, 240, 240},
			{ImageIds.Hh, 240, 240},
			{ImageIds.Hi, 240, 240},
			{ImageIds.Hj, 240, 240},
			{ImageIds.Hk, 240, 240},
			{ImageIds.Hl, 240, 240},
			{ImageIds.Hm, 240, 240},
			{ImageIds.Hn, 240, 240},
			{ImageIds.Ho, 240, 240},
			{ImageIds.Hp, 240, 240},
			{ImageIds.Hq, 240, 240},
			{ImageIds.Hr, 240, 240},
			{ImageIds.Hs, 240, 100},
			{ImageIds.Ht, 400, 400},
			{ImageIds.Hu, 400, 400},
			{ImageIds.Hv, 32, 10},
			{ImageIds.Hw, 80, 4},
			{ImageIds.Hx, 80, 4},
			{ImageIds.Hy, 80, 4},
			{ImageIds.Hz, 80, 4},
			{ImageIds.HA, 80, 4},
			{ImageIds.HB, 256, 256},
			{ImageIds.HC, 256, 256},
			{ImageIds.HD, 256, 256},
			{ImageIds.HE, 256, 256},
			{ImageIds.HF, 256, 256},
			{ImageIds.HG, 256, 256},
			{ImageIds.HH, 256, 256},
			{ImageIds.HI, 256, 256},
			{ImageIds.HJ, 256, 256},
			{ImageIds.HK, 256, 256},
			{ImageIds.HL, 120, 30},
			{ImageIds.HM, 122, 120},
			{ImageIds.HN, 122, 120},
			{ImageIds.HO, 122, 120},
			{ImageIds.HP, 122, 120},
			{ImageIds.HQ, 60, 40},
			{ImageIds.HR, 122, 120},
			{ImageIds.HS, 122, 120},
			{ImageIds.HT, 122, 120},
			{ImageIds.HU, 122, 120},
			{ImageIds.HV, 122, 120},
			{ImageIds.HW, 122, 120},
			{ImageIds.HX, 120, 30},
			{ImageIds.HY, 120, 30},
			{ImageIds.EQ, 90, 66},
			{ImageIds.ES, 50, 33},
			{ImageIds.ER, 125, 90},
			{ImageIds.ET, 250, 180},
			{ImageIds.Ia, 4, 12},
			{ImageIds.Id, 400, 400},
			{ImageIds.Ie, 400, 400},
			{ImageIds.If, 60, 60},

			{ImageIds.yN, 120, 120},
			{ImageIds.yO, 120, 120},
			{ImageIds.yP, 120, 120},
			{ImageIds.yQ, 120, 120},
			{ImageIds.yR, 120, 120},
			{ImageIds.yS, 120, 120},

			{ImageIds.yT, 240, 240},
			{ImageIds.yU, 240, 240},
			{ImageIds.yV, 240, 240},
			{ImageIds.yW, 240, 240},
			{ImageIds.yX, 240, 240},
			{ImageIds.yY, 240, 240},
			{ImageIds.yZ, 240, 240},
			{ImageIds.za, 240, 240},
			{ImageIds.zb, 240, 240},
			{ImageIds.zc, 240, 240},
			{ImageIds.zd, 240, 240},
			{ImageIds.ze, 240, 240},
			{ImageIds.zf, 240, 240},
			{ImageIds.zg, 240, 240},
			{ImageIds.zh, 240, 240},

			{ImageIds.zj, 128, 128},
			{ImageIds.zk, 128, 128},
			{ImageIds.zl, 128, 128},
			{ImageIds.zm, 128, 128},
			{ImageIds.zn, 128, 128},
			{ImageIds.zo, 128, 128},
			{ImageIds.zp, 128, 128},
			{ImageIds.zq, 128, 128},

			{ImageIds.zr, 320, 320},
			{ImageIds.zs, 320, 320},
			{ImageIds.zt, 320, 320},
			{ImageIds.zu, 320, 320},
			{ImageIds.zv, 320, 320},
			{ImageIds.zw, 320, 320},
			{ImageIds.zx, 320, 320},
			{ImageIds.zy, 320, 320},

			{ImageIds.zz, 240, 240},
			{ImageIds.zA, 240, 240},
			{ImageIds.zB, 240, 240},
			{ImageIds.zC, 240, 240},
			{ImageIds.zD, 240, 240},

			{ImageIds.zE, 512, 512},
			{ImageIds.zF, 512, 512},
			{ImageIds.zG, 512, 512},
			{ImageIds.zH, 512, 512},
			{ImageIds.zI, 512, 512},

			{ImageIds.zJ, 480, 480},
			{ImageIds.zK, 480, 480},
			{ImageIds.zL, 480, 480},
			{ImageIds.zM, 480, 480},
			{ImageIds.zN, 480, 480},

			{ImageIds.zO, 240, 240},
			{ImageIds.zP, 240, 240},
			{ImageIds.zQ, 240, 240},
			{ImageIds.zR, 240, 240},
			{ImageIds.zS, 240, 240},

			{ImageIds.zT, 200, 200},
			{ImageIds.zU, 200, 200},
			{ImageIds.zV, 200, 200},
			{ImageIds.zW, 200, 200},
			{ImageIds.zX, 200, 200},
			{ImageIds.zY, 200, 200},

			{ImageIds.zZ, 240, 240},
			{ImageIds.Aa, 240, 240},
			{ImageIds.Ab, 240, 240},
			{ImageIds.Ac, 240, 240},
			{ImageIds.Ad, 240, 240},

			{ImageIds.Ae, 512, 512},
			{ImageIds.Af, 512, 512},
			{ImageIds.Ag, 512, 512},
			{ImageIds.Ah, 512, 512},
			{ImageIds.Ai, 512, 512},

			{ImageIds.Aj, 480, 480},
			{ImageIds.Ak, 480, 480},
			{ImageIds.Al, 480, 480},
			{ImageIds.Am, 480, 480},
			{ImageIds.An, 480, 480},

			{ImageIds.Ao, 240, 240},
			{ImageIds.Ap, 240, 240},
			{ImageIds.Aq, 240, 240},
			{ImageIds.Ar, 240, 240},
			{ImageIds.As, 240, 240},

			{ImageIds.At, 48, 48},
			{ImageIds.Au, 48, 48},
			{ImageIds.Av, 48, 48},
			{ImageIds.Aw, 256, 256},
			{ImageIds.Ax, 256, 256},
			{ImageIds.Ay, 256, 256},
			{ImageIds.Az, 256, 256},
			{ImageIds.AA, 256, 256},
			{ImageIds.AB, 256, 256},

			{ImageIds.AN, 80, 80},
			{ImageIds.AO, 80, 80},
			{ImageIds.AP, 80, 80},
			{ImageIds.AQ, 80, 80},

			{ImageIds.AC, 80, 80},
			{ImageIds.AD, 80, 80},
			{ImageIds.AE, 80, 80},
			{ImageIds.AF, 80, 80},

			{ImageIds.AR, 256, 256},
			{ImageIds.AS, 256, 256},
			{ImageIds.AT, 256, 256},
			{ImageIds.AU, 256, 256},

			{ImageIds.AG, 256, 256},
			{ImageIds.AH, 256, 256},
			{ImageIds.AI, 256, 256},
			{ImageIds.AJ, 256, 256},

			{ImageIds.AK, 48, 48},
			{ImageIds.AL, 48, 48},
			{ImageIds.AM, 48, 48},

			{ImageIds.AV, 48, 48},

			{ImageIds.AW, 400, 400},
			{ImageIds.AX, 400, 400},
			{ImageIds.AY, 400, 400},
			{ImageIds.AZ, 400, 400},
			{ImageIds.Ba, 400, 400},
			{ImageIds.Bb, 400, 400},
			{ImageIds.Bc, 400, 400},
			{ImageIds.Bd, 400, 400},

			{ImageIds.Bq, 40, 40},
			{ImageIds.Br, 48, 48},

			{ImageIds.Bs, 240, 240},
			{ImageIds.Bt, 240, 240},
			{ImageIds.Bu, 240, 240},
			{ImageIds.Bv, 240, 240},
			{ImageIds.Bw, 240, 240},
			{ImageIds.Bx, 240, 240},
			{ImageIds.By, 240, 240},
			{ImageIds.Bz, 240, 240},
			{ImageIds.BA, 240, 240},
			{ImageIds.BB, 240, 240},

			{ImageIds.BC, 80, 80},
			{ImageIds.BD, 80, 80},
			{ImageIds.BE, 80, 80},
			{ImageIds.BF, 80, 80},
			{ImageIds.BG, 80, 80},
			{ImageIds.BH, 40, 40},

			{ImageIds.BI, 425, 425},
			{ImageIds.BJ, 100, 240},
			{ImageIds.BK, 100, 240},

			{ImageIds.BL, 425, 425},
			{ImageIds.BM, 425, 425},

			{ImageIds.Dd, 60, 60},
			{ImageIds.De, 60, 60},
			{ImageIds.Df, 60, 60},
			{ImageIds.Dg, 60, 60},
			{ImageIds.Dh, 60, 60},
			{ImageIds.Dj, 60, 60},
			{ImageIds.Dk, 60, 60},
			{ImageIds.Dl, 60, 60},
			{ImageIds.Dm, 60, 60},
			{ImageIds.Dn, 60, 60},
			{ImageIds.Do, 60, 60},
			{ImageIds.Dp, 60, 60},
			{ImageIds.Dq, 60, 60},
			{ImageIds.Dr, 60, 60},
			{ImageIds.Ds, 60, 60},
			{ImageIds.Dt, 60, 60},
			{ImageIds.Du, 60, 60},
			{ImageIds.Dv, 60, 60},
			{ImageIds.Dw, 60, 60},
			{ImageIds.Dx, 60, 60},
			{ImageIds.Dy, 60, 60},
			{ImageIds.Dz, 60, 60}
	};


	/**
	 * Rows are looked up by position and hold name prefixes. An {""} row queues nothing if passed
	 * to queueByPrefix, because that method ignores empty prefixes.
	 */
	public static final String[][] effectTags = {
			{""},
			{"efblue01", "efblue06"},
			{"efblue02"},
			{"efblue03"},
			{""},
			{"efblue05"},
			{"efblue03"},
			{"efblue07"},
			{""},
			{"efblue17"},
			{"efblue10", "efblue13"},
			{"efblue03", "efblue07", "efblue11"},
			{""},
			{"efblue13"},
			{"efblue06"},
			{"efblue15"},
			{""},
			{"efblue21"},
			{""},
			{"efblue19"},
			{""},
			{"efblue05"},
			{"efblue22"},
			{"efblue23"},
			{""},
			{"efblue25"},
			{"efblue26"},
			{"efblue27", "efblue21"},
			{""},
			{"efblue09"},
			{""},
			{"efblue31"},
			{""},
			{"efblue33"},
			{"efblue34"},
			{"efblue21"},
			{""},
			{""},
			{""},
			{"efblue39"},
			{""}
	};

	public static final String[][] specialTags = {
			{""},
			{""},
			{""},
			{""},
			{"efbluesn"},
			{""},
			{""},
			{""},
			{"efbluesg"},
			{""},
			{""},
			{""},
			{"efblue05", "efblue06"},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{""},
			{"efblue33"}
	};

	public static final String[][] characterTags = {
			{""},
			{""},
			{"char02", "eff_enemy", "eff_flabom"},
			{"char03", "eff_qoo"},
			{"char04", "eff_labo"},
			{"char05", "eff_raidou"},
			{"char06", "eff_enemy"},
			{"char07", "eff_dooga"},
			{"char08", "eff_flabom"},
			{"char09"},
			{"char10", "eff_reo"},
			{"char11"},
			{"char12", "eff_napa"},
			{"char13", "eff_maruga"},
			{"char14", "eff_darugasu"},
			{"char15", "eff_gago"},
			{"char16", "eff_giga"},
			{"char17"},
			{"char18"},
			{"eltebex"},
			{"eltebex"},
			{""},
			{"char22"},
			{"pigeon"},
			{"efblue01_upper", "efblue02_sword", "efblue06", "efblue07", "efblue15", "efbluesn_laser"},
			{"efblue01_upper", "efblue02_sword", "efblue06", "efblue07", "efblue15", "efbluesn_laser"},
	};


	/**
	 * Holds 60 rows of {first, last} sizeTable row indices, both inclusive, meant for loadRange.
	 * It stays null until buildSectionRanges runs.
	 */
	public static int[][] sectionRanges;

	// Splits sizeTable into 60 sections of roughly equal pixel weight; each row holds the first and last entry index.
	public static void buildSectionRanges() {
		// Clearing this makes the next loadIdTable call rebuild its table and reset the queue.
		loaded = false;
		sectionRanges = new int[60][2];
		int tableLength = sizeTable.length;
		int totalWeight = 0;

		for(int index = 1; index < tableLength; ++index) {
			// The weight is width*height/100 with integer division per row: a 120x120 row adds
			// 144, an 80x80 row adds 64, and a 512x512 row adds 2621, because 262144/100 drops its
			// remainder.
			totalWeight += sizeTable[index][1] * sizeTable[index][2] / 100;
		}

		// Integer division again. If the total were 6000, each section would aim for 100, and a
		// single 120x120 row would fill a section by itself.
		int sectionWeight = totalWeight / 60;
		int entry = 1;

		for(int section = 0; section < 60; ++section) {
			sectionRanges[section][0] = entry;

			int weight;
			// A section closes as soon as its weight reaches sectionWeight, so it can overshoot by
			// one row's weight. The loop never advances past tableLength-1, which leaves the final
			// row to the last section. Once the rows run out, each remaining section gets first
			// tableLength-1 and last tableLength-2, a range that loadRange iterates zero times.
			for(weight = 0; weight < sectionWeight && entry < tableLength - 1; ++entry) {
				weight += sizeTable[entry][1] * sizeTable[entry][2] / 100;
			}

			sectionRanges[section][1] = entry - 1;
			if (entry >= sizeTable.length) {
				break;
			}
		}

		// Forcing the last section to end at the final row makes it cover that row and any rows
		// left over after the first 59 sections.
		sectionRanges[59][1] = sizeTable.length - 1;
	}

	/**
	 * Scans the current queue linearly and appends id only if it is absent. markQueued also flags
	 * any table entry with that id, so a later queueByPrefix call will not add it a second time.
	 */
	public static void addPending(int id) {
		boolean notPending = true;
		int total = pendingCount;
		for(int index = 0; index < total; ++index) {
			if (pendingIds[index] == id) {
				notPending = false;
				break;
			}
		}

		if (notPending) {
			pendingIds[pendingCount] = id;
			markQueued(id);
			++pendingCount;
		}
	}

	/**
	 * The bounds are sizeTable row indices, not image ids, and both are included; a sectionRanges
	 * row can be passed straight in. Each row's id is loaded and marked loaded immediately.
	 */
	public static void loadRange(int startId, int endId) {
		for(int index = startId; index <= endId; ++index) {
			GLSurfaceViewManager.markLoaded(GLSurfaceViewManager.loadTexture(sizeTable[index][0]));
		}
	}

	/**
	 * Does nothing when prefix is null or empty. Otherwise it appends every table entry whose
	 * field name starts with prefix and is not already flagged, then flags it. Ids queued by value
	 * only skip this when markQueued found them in the table.
	 */
	public static void queueByPrefix(String prefix) {
		if (prefix != null && !prefix.equals("")) {
			int total = count;

			for(int index = 0; index < total; ++index) {
				if (!queued[index]) {
					if (names[index].startsWith(prefix)) {
						pendingIds[pendingCount] = ids[index];
						queued[index] = true;
						pendingCount++;
					}
				}
			}

		}
	}

	/**
	 * The table is rebuilt only when it is missing, empty or invalidated by buildSectionRanges.
	 * With preload true, every fixedIds and sizeTable image is loaded first. In every case, the
	 * method ends by emptying the queue.
	 */
	public static void loadIdTable(boolean preload) {
		boolean reload;
		// A count of 0 also forces a rebuild, so an ImageIds whose ids all appear in the eager
		// tables is scanned again on every call.
		if (loaded && names != null && ids != null && queued != null && count != 0) {
			reload = false;
		} else {
			reload = true;
		}

		if (reload) {
			if (preload) {
				preloadFixed();
				loadRange(1, sizeTable.length - 1);
			}

			// getFields returns public fields only. For a static field, the object passed to
			// getInt is ignored.
			Field[] fields = ImageIds.class.getFields();
			int fieldCount = fields.length;
			names = null;
			ids = null;
			queued = null;
			names = new String[fieldCount];
			ids = new int[fieldCount];
			queued = new boolean[fieldCount];
			pendingIds = new int[fieldCount];
			int found = 0;
			int fixedCount = fixedIds.length;
			int tableCount = sizeTable.length;
			int fieldIndex = 0;

			boolean known;
			while(true) {
				if (fieldIndex >= fieldCount) {
					break;
				}

				try {
					known = false;
					int id = fields[fieldIndex].getInt(ImageIds.class);

					// The search starts at 1 so that the 0 in slot 0 of fixedIds, and row 0 of
					// sizeTable, cannot match a field whose value is 0.
					for(int index = 1; index < fixedCount; ++index) {
						if (fixedIds[index] == id) {
							known = true;
							break;
						}
					}

					if (known == false) {
						for(int index = 1; index < tableCount; ++index) {
							if (sizeTable[index][0] == id) {
								known = true;
								break;
							}
						}
					}

					// Only ids missing from both eager tables enter the table, so on-demand
					// queueing covers exactly the images not loaded eagerly.
					if (!known) {
						names[found] = fields[fieldIndex].getName();
						ids[found] = id;
						++found;
					}

					++fieldIndex;
				} catch (Exception e) {
					System.out.println("呼ばれることは無い:" + e);
					break;
				}
			}

			count = found;
			loaded = true;
		}

		// This reset also runs when no rebuild happened, which makes loadIdTable a way to drop
		// everything queued but not yet flushed.
		int total = count;

		for(int index = 0; index < total; ++index) {
			pendingIds[index] = 0;
			queued[index] = false;
		}

		pendingCount = 0;
	}

	/**
	 * Ids already pending are skipped; the rest are appended in argument order. When an int[] is
	 * passed, its elements are overwritten with 0 where they were already pending.
	 */
	public static void queueIds(int... idList) {
		int total = pendingCount;
		int length = idList.length;

		int position;
		for(position = 0; position < total; ++position) {
			int pendingId = pendingIds[position];

			for(int index = 0; index < length; ++index) {
				if (idList[index] == pendingId) {
					// Zero serves as the skip marker, so an id whose value is 0 is never queued by
					// this method.
					idList[index] = 0;
				}
			}
		}

		for(position = 0; position < length; ++position) {
			if (idList[position] != 0) {
				pendingIds[pendingCount] = idList[position];
				markQueued(idList[position]);
				++pendingCount;
			}
		}

	}

	/**
	 * Starts at 1 to skip the 0 in slot 0, then loads each listed id and marks it loaded.
	 */
	public static void preloadFixed() {
		int length = fixedIds.length;

		for(int index = 1; index < length; ++index) {
			GLSurfaceViewManager.markLoaded(GLSurfaceViewManager.loadTexture(fixedIds[index]));
		}
	}

	public static void placeholder() {
	}

	/**
	 * Compares against every table entry rather than stopping at the first match. An id that is
	 * not in the table, such as a sizeTable id, changes no flag but can still be queued.
	 */
	private static void markQueued(int id) {
		for(int index = 0; index < count; ++index) {
			if (ids[index] == id) {
				queued[index] = true;
			}
		}
	}

	/**
	 * An empty queue makes no call to registerTextures. Otherwise the pending ids are registered
	 * together and all queue state is cleared.
	 */
	public static void flushPending() {
		if (pendingCount != 0) {
			int total = pendingCount;
			// pendingIds is sized for every ImageIds field, so the pending ids are copied into an
			// array of exactly pendingCount elements before they are handed over.
			int[] registered = new int[total];

			for(int index = 0; index < total; ++index) {
				registered[index] = pendingIds[index];
			}

			GLSurfaceViewManager.registerTextures(registered);
			int tableTotal = count;

			// Clearing the queued flags lets the same prefixes or ids be queued again after a
			// flush.
			for(int index = 0; index < tableTotal; ++index) {
				pendingIds[index] = 0;
				queued[index] = false;
			}

			pendingCount = 0;
		}

	}
}
