/*
 * Draws an integer as a row of glyphs cut from a 5x3 grid texture. setDigits turns the value and
 * its options into digitCodes, stored with the rightmost character at index 0, and sets the sprite
 * size. setValue repeats that with the stored options, but only when the value changes. draw walks
 * shownDigits slots from right to left, crops each glyph cell with GL_TEXTURE_CROP_RECT_OES and
 * draws it with glDrawTexiOES, placed through ScreenLayout's scale, anchor and align offsets.
 * texture must be set before setDigits runs, because the size comes from its crop.
 */
package jp.eltebex.estive.android.gl.sprite;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.eltebex.estive.android.gl.ScreenLayout;

/**
 * 数値を表示するためのクラスです。
 * テクスチャを横5×縦3のセルに分割し、以下の文字を順に並べた画像を使います。
 * 0～9 : 数字
 * 10 : +、11 : -、12 : 値が0の時の符号
 * 13 : 区切り文字
 */
public class NumberSprite extends SpriteBase {

    /** 表示するテクスチャ */
    public TextureInfo texture;

    /** 現在の値 */
    private int value;
    /** 桁数 */
    private int digitCount;
    /** どのくらいの桁数を表現するか */
    private int minDigits;
    /** 表示すべき 数字の数 */
    private int shownDigits;
    /** 表示する文字のコード */
    private int digitCodes[] = new int[12];
    /** テクスチャの座標 */
    private int[] texCoords = new int[4];
    /** trueの場合桁数分すべて表示する */
    private boolean leadingZero;
    /** trueの場合符号付き */
    private boolean signed;
    /** 区切り文字の表示位置 */
    private int separatorPosition;

    /** trueの場合は中心を0位置とする */
    public boolean centered;

    /**
     * コンストラクタ
     */
    public NumberSprite() {
        //初期値
        this.alpha = 1.0f;
        this.screenScaled = true;
        this.anchor = 0;
        this.align = 0;
    }

    /**
     * メモリプールで再利用する為に、変数をクリアします。
     */
    @Override
    public void reset() {
        // Returns the fields to defaults so a pooled instance starts clean; centered, alpha and
        // screenScaled are not touched here.
        value = 0;
        shownDigits = 0;
        digitCount = 0;
        minDigits = 0;
        texture = null;
        if (digitCodes != null) {
            for (int i = 0; i < 11; i++) {
                digitCodes[i] = 0;
            }
        }
        leadingZero = false;
        signed = false;
        separatorPosition = 0;
        this.x = 0;
        this.y = 0;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.anchor = 0;
        this.align = 0;
        this.scale = 1.0f;
        this.pivotX = 0;
        this.pivotY = 0;
    }

    /**
     * 数値を設定します。
     *
     * @param val 表示する数値
     */
    public void setValue(final int val) {
        // Only a changed value triggers recalculation; the digit count, separator, zero-fill, sign
        // and centring from the last setDigits call are reused.
        if (val != value) {
            setDigits(val, minDigits, separatorPosition,
                    leadingZero, signed, centered);
        }
    }

    /**
     * 数値を設定します。
     * @param val 表示する数値
     * @param min_digit_size 表示する桁数（0の場合は数値の桁数）
     * @param sep_pos 区切り文字の位置
     * @param zeroFill trueの場合桁数分すべて表示する
     * @param sign trueの場合符号付き
     * @param centering trueの場合中央揃え
     */
    public void setDigits(final int val, final int min_digit_size,
            final int sep_pos, final boolean zeroFill,
            final boolean sign, final boolean centering) {

        this.value = val;
        this.minDigits = min_digit_size;
        this.separatorPosition = sep_pos;
        this.leadingZero = zeroFill;
        this.signed = sign;
        this.centered = centering;
        
        // Codes are cleared first, so any slot not written below shows digit 0 when zero-fill is
        // on.
        for (int i = 0; i < this.digitCodes.length; i++) {
            this.digitCodes[i] = 0;
        }

        if (this.minDigits < 0 || this.minDigits > 9) {
            //範囲外の場合は桁数の指定なし
            this.minDigits = 0;
        }
        if (this.separatorPosition < 0 || this.separatorPosition > 8) {
            //範囲外の場合は区切り文字なし
            this.separatorPosition = 0;
        }
        if (!this.signed && value < 0) {
            //符号なしの場合は負の値を表示しない
            this.value = 0;
        }

        int tempValue = this.value;

        // digitCount is the number of decimal digits in the value, counting 0 as one digit; e.g.
        // 12345 gives 5.
        if (value != 0) {
            int tempDigitCount = 1;
            int absValue = Math.abs(val);
            while (absValue >= 10) {
                tempDigitCount++;
                absValue /= 10;
            }
            this.digitCount = tempDigitCount;
        } else {
            this.digitCount = 1;
        }

        int maxVal = 0;
        // maxVal is how many digit positions remain after reserving one slot for the sign and one
        // for the separator; e.g. minDigits 6, signed, separator at 3 gives 6 - 1 - 1 = 4. When
        // this leaves no more than the separator position, sign and separator are dropped and all
        // minDigits slots go to digits.
        if (this.minDigits != 0) {
            maxVal = this.minDigits;
            if (this.signed) {
                maxVal--;
            }
            if (sep_pos != 0) {
                maxVal--;
                if (maxVal <= sep_pos) {
                    maxVal = 0;
                }
            }
            if (maxVal <= 0) {
                //表示桁数が足りない場合は区切り文字と符号を使わない
                this.separatorPosition = 0;
                this.signed = false;
                maxVal = this.minDigits;
            }
        }

        int oDigitCount = 0;
        oDigitCount = this.digitCount;
        int modDigitCount = 0;
        // Codes are written from the least significant digit. At least separatorPosition + 1
        // positions are filled, so a short value is zero-padded up to the separator and one digit
        // beyond it.
        if (oDigitCount <= this.separatorPosition) {
            modDigitCount = this.separatorPosition + 1;
        } else {
            modDigitCount = oDigitCount;
        }

        // Reaching the separator index writes code 13 and extends the loop by one, since that slot
        // holds no digit. Example: 12345 with separator 3 gives codes 5, 4, 3, 13, 2, 1, shown
        // left to right as 1 2 separator 3 4 5. A value of 12 with separator 3 gives codes 2, 1,
        // 0, 13, 0.
        for (int i = 0; i < modDigitCount; i++) {
            if (this.separatorPosition != 0
                    && this.separatorPosition == i) {
                //separator
                this.digitCodes[i] = 13;
                modDigitCount++;
            } else {
                this.digitCodes[i] = Math.abs(tempValue % 10);
                tempValue /= 10;
            }
        }

        int usedDigitCount = this.digitCount;

        // digitCount becomes the number of written codes including the separator. That is
        // separatorPosition + 2 when the value was padded (5 for the value 12 above), or one more
        // than the digit count otherwise. In the padded case, usedDigitCount keeps the unpadded
        // digit count.
        if (this.separatorPosition >= this.digitCount) {
            this.digitCount = this.separatorPosition + 2;
        } else {
            if (this.separatorPosition != 0) {
                this.digitCount++;
            }
            usedDigitCount = this.digitCount;
        }

        // The sign code goes right after the used characters. If a minimum width is set and
        // already reached, it goes into the last of the minDigits slots instead; with zero-fill it
        // goes at index minDigits. The code follows the original argument: 10 above zero, 11 below
        // and 12 for zero.
        if (this.signed) {
            final int signIndex;
            if (this.leadingZero) {
                signIndex = this.minDigits;
            } else {
                if (usedDigitCount >= this.minDigits && this.minDigits != 0) {
                    usedDigitCount = this.minDigits - 1;
                }
                signIndex = usedDigitCount;
            }

            if (val > 0) {
                this.digitCodes[signIndex] = 10;
            } else if (val < 0) {
                this.digitCodes[signIndex] = 11;
            } else {
                this.digitCodes[signIndex] = 12;
            }

            this.digitCount++;
        }

        // On overflow, when the value has more digits than maxVal allows, the first usedDigitCount
        // codes become 9 and separators are kept. E.g. minDigits 3, unsigned, no separator and
        // 12345: maxVal 3 < 5, so codes 0-4 become 9 and three 9s are shown.
        if (this.minDigits != 0 && maxVal < oDigitCount) {
            //桁あふれの場合は9で埋める
            for (int i = 0; i < usedDigitCount; i++) {
                if (this.separatorPosition != 0
                        && this.separatorPosition == i) {
                    this.digitCodes[i] = 13;
                } else {
                    this.digitCodes[i] = 9;
                }
            }
        }

        // shownDigits is the number of slots drawn: the fixed width when one is set, otherwise
        // every written code including sign and separator.
        if (this.minDigits != 0) {
            this.shownDigits = this.minDigits;
        } else {
            this.shownDigits = this.digitCount;
        }

        // The nominal size comes from the texture crop less 10 horizontally and 6 vertically,
        // split into 5 columns and 3 rows; e.g. a 260x96 crop gives 50x30 per character.
        int actualImageWidth = this.texture.cropWidth - 10;
        int actualImageHeight = this.texture.cropHeight - 6;
        int digitImageWidth = actualImageWidth / 5;
        int digitImageHeight = actualImageHeight / 3;

        this.spriteWidth = digitImageWidth * this.shownDigits;
        this.spriteHeight = digitImageHeight;
    }

    @Override
    public void draw(GL10 gl) {

        //表示専用だから空のチェックにする
        if (this.texture == null || !this.texture.loaded || this.alpha == 0) {
            return;
        }

        //テクスチャをバインド
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureId);

        final int actualImageWidth = this.texture.cropWidth;
        final int actualImageHeight = this.texture.cropHeight;

        //1文字分のセルの大きさ
        final int cellWidth = actualImageWidth / 5;
        final int cellHeight = actualImageHeight / 3;
        // For a 260x96 crop, cells are 52x32 and glyphs 50x30, which matches the size setDigits
        // computed.
        final int digitImageWidth = cellWidth - 2; //イメージの外枠を避けるため
        final int digitImageHeight = cellHeight - 2; //イメージの外枠を避けるため

        //拡大比率
        final float ratio = ScreenLayout.getScale();

        //指定位置のボックス基準
        final int layout_x = ScreenLayout.getOffsetX(this.anchor);
        final int layout_y = ScreenLayout.getOffsetY(this.anchor);
        final int screen_h = ScreenLayout.getScreenHeight();


        // All four colour components are set to alpha, which dims the colour along with the
        // opacity; the colour is reset to white at the end.
        if (this.alpha < 1.0f) {
            //αチャンネル変換
            gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
        }

        //拡大縮小
        if (this.scale != 1.0f) {

            //サイズ変更
            final int width = (int) (digitImageWidth * this.scale);

            //スケール
            final int scaledWidth = (int) (this.spriteWidth * this.scale);

            //座標算出
            final int y = (int) (-this.spriteHeight * this.scale - this.y);

            //拡大縮小の基準点
            float crop_w = this.pivotX * this.scale;
            float crop_h = this.pivotY * this.scale;

            //基準点による表示位置のずれ
            int crop_x = (int) (this.pivotX - crop_w);
            // crop_x and crop_y are how far the pivot moves when the image is scaled about its
            // anchored edge; e.g. pivotX 20 at scale 0.5 gives 10. Subtracting them keeps the
            // pivot point fixed on screen. The sign flips for aligns 0 and 3, whose x is the left
            // edge.
            if (this.align == 0 || this.align == 3) {
                crop_x = -crop_x;
            }
            int crop_y = (int) (this.pivotY - crop_h);

            //中央揃え
            float centerOffset = 0f;
            // Centring shifts by half the sprite width: to the left for aligns whose x is the left
            // edge, and to the right for aligns 1 and 2, where the align offset is -spriteWidth.
            if (this.centered) {
                final int border = this.spriteWidth
                        + ScreenLayout.getAlignOffsetX(this.align, this.spriteWidth) * 2;

                //半分
                centerOffset = border / 2f;
            }

            final int px = scaledWidth + ScreenLayout.getAlignOffsetX(this.align,
                    scaledWidth);
            int py = ScreenLayout.getAlignOffsetY(this.align, digitImageHeight) + y;

            final int drawWidth = (int) (width * ratio);
            final int drawHeight = (int) (digitImageHeight * this.scale * ratio);
            // Adding the screen height turns the top-down y into GL's bottom-up coordinate; for
            // the same reason, layout_y is subtracted at draw time.
            final int drawY = (int) ((py - crop_y) * ratio + screen_h);

            //クロップ
            this.texCoords[2] = digitImageWidth;
            // A negative crop height reads the cell bottom-up from its last inner row, which flips
            // the glyph vertically. Column and row come from the code as code % 5 and code / 5;
            // e.g. separator code 13 is column 3, row 2.
            this.texCoords[3] = -digitImageHeight;

            for (int i = 0; i < this.shownDigits; i++) {

                // Slots past digitCount are skipped unless zero-fill is on, so a short value stays
                // right-aligned within shownDigits with blanks on the left. With zero-fill, the
                // cleared codes draw as 0.
                if (this.leadingZero || i < this.digitCount) {

                    final int digitColumn = this.digitCodes[i] % 5;
                    final int digitRow = this.digitCodes[i] / 5;
                    this.texCoords[0] = digitColumn * cellWidth + 1;
                    this.texCoords[1] = digitRow * cellHeight
                            + cellHeight - 1;

                    //フォントの領域指定
                    ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
                            GL11Ext.GL_TEXTURE_CROP_RECT_OES,
                            this.texCoords, 0);

                    // Character i is placed (i + 1) glyph widths left of the right end px, so
                    // index 0 is the rightmost character.
                    final int drawX = (int) ((this.x - crop_x + px
                            - (i + 1) * width - centerOffset) * ratio);

                    ((GL11Ext) gl).glDrawTexiOES(drawX + layout_x,
                            drawY - layout_y, 0, drawWidth, drawHeight);
                }
            }
        } else {
            //左端の表示位置
            int px = this.spriteWidth;
            int py = -digitImageHeight - this.y;

            final int negativePaddingLeft = ScreenLayout.getAlignOffsetX(this.align, this.spriteWidth);
            // For aligns 0 and 3, xStart is spriteWidth, so the number's right end lies
            // spriteWidth to the right of x. For aligns 1 and 2 it is 0, so the number ends at x.
            final int xStart = px + negativePaddingLeft;
            py = py + ScreenLayout.getAlignOffsetY(this.align, digitImageHeight);

            //高さは変更しない
            final int drawHeight = (int) (digitImageHeight * ratio);
            final int drawY = (int) (py * ratio + screen_h);

            //中央揃え
            float centerOffset = 0f;
            if (this.centered) {
                final int centerX = (this.spriteWidth + negativePaddingLeft * 2);
                centerOffset = centerX / 2f;
            }

            //クロップ
            this.texCoords[2] = digitImageWidth;
            this.texCoords[3] = -digitImageHeight;

            for (int i = 0; i < this.shownDigits; i++) {

                if (this.leadingZero || i < this.digitCount) {

                    final int digitColumn = this.digitCodes[i] % 5;
                    final int digitRow = this.digitCodes[i] / 5;
                    this.texCoords[0] = digitColumn * cellWidth + 1;
                    this.texCoords[1] = digitRow * cellHeight
                            + cellHeight - 1;

                    //フォントの領域指定
                    ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
                            GL11Ext.GL_TEXTURE_CROP_RECT_OES,
                            this.texCoords, 0);

                    // Example with ratio 1, x 100, align 0, spriteWidth 150, 50-pixel glyphs and
                    // no centring: characters 0, 1 and 2 land at 200, 150 and 100.
                    final int dx = (int) ((this.x + xStart
                            - ((i + 1) * digitImageWidth + centerOffset)) * ratio);

                    ((GL11Ext) gl).glDrawTexiOES(dx + layout_x,
                            drawY - layout_y,
                            0, (int) (digitImageWidth * ratio), drawHeight);
                }
            }
        }

        // Resets the colour only when it was changed above.
        if (this.alpha < 1.0f) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
