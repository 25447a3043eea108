/*
 * Draws one texture region repeated tileCountX by tileCountY times. GL_TEXTURE_CROP_RECT_OES picks
 * the region and glDrawTexiOES places each copy in screen pixels. draw first chooses the crop
 * rectangle (texCoordsA, texCoordsB, or one rebuilt from baseCoords when mirrored), the colour,
 * and a ratio from ScreenLayout.getScale unless screenScaled is false. It then takes one of
 * several paths: stretched tiles when scaling is set, a single image with or without pivot
 * scaling, or a grid with or without it. x and y are measured from the top, and each path flips
 * them to GL's bottom-up origin using the screen height.
 */
package jp.eltebex.estive.android.gl.sprite;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.TextureRenderer;

/**
 * 同一のテクスチャをタイル状に並べて表示するスプライトです。
 *
 */
public class TiledSprite extends SpriteBase {

    /** ユニーク画像情報参照 */
    public TextureInfo texture;

    /** 横方向のタイル数 */
    protected int tileCountX;
    /** 縦方向のタイル数 */
    protected int tileCountY;

    /** テクスチャ座標Aパターン */
    public int[] texCoordsA = new int[4];
    /** テクスチャ座標B(左右も反転する時) */
    public int[] texCoordsB = new int[4];
    /** 初期座標 */
    public int[] baseCoords = new int[4];
    /** trueの場合初期座標を反転してテクスチャ座標に使う */
    public boolean mirrored;
    /** trueの場合テクスチャ座標Bを使う */
    public boolean useAltCoords;
    /** trueの場合表示サイズに対して拡大縮小の適用を行う */
    public boolean scaling;
    /** true: alpha given per edge (left, top, right, bottom) */
    public boolean alphaEnabled;
    public float alphaLeft;
    public float alphaTop;
    public float alphaRight;
    public float alphaBottom;

    /** コンストラクタ */
    public TiledSprite() {
        //初期値
        this.tinted = false;
        this.tintRed = 1.0f;
        this.tintGreen = 1.0f;
        this.tintBlue = 1.0f;
        this.alpha = 1.0f;
        this.screenScaled = true;
        this.scale = 1.0f;
        this.pivotX = 0;
        this.pivotY = 0;
        this.anchor = 0;
        this.align = 0;
        scaling = false;
    }

    /**
     * メモリプールで再利用する為に、変数をクリアします。
     */
    @Override
    public void reset() {
        // Clears state for reuse from a pool; baseCoords, screenScaled and the per-edge alpha
        // fields keep their values.
        texture = null;
        this.x = 0;
        this.y = 0;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        tileCountX = 0;
        tileCountY = 0;
        this.scale = 1.0f;
        this.pivotX = 0;
        this.pivotY = 0;
        this.anchor = 0;
        this.align = 0;
        useAltCoords = false;
        this.tinted = false;
        this.tintRed = 1.0f;
        this.tintGreen = 1.0f;
        this.tintBlue = 1.0f;
        this.alpha = 1.0f;
        if (texCoordsA != null && texCoordsA.length == 4) {
            texCoordsA[0] = 0;
            texCoordsA[1] = 0;
            texCoordsA[2] = 0;
            texCoordsA[3] = 0;
        }
        if (texCoordsB != null && texCoordsB.length == 4) {
            texCoordsB[0] = 0;
            texCoordsB[1] = 0;
            texCoordsB[2] = 0;
            texCoordsB[3] = 0;
        }
        mirrored = false;
        scaling = false;
    }

    /**
     * タイルの画像枚数を設定します。
     *
     * @param tileX x方向のタイル
     * @param tileY y方向のタイル
     */
    public void setTileCount(final int tileX, final int tileY) {
        // Sprite size is the tile count times the texture crop size, e.g. 3 by 2 tiles of a
        // 256x256 crop give 768x512; texture must already be set.
        this.tileCountX = tileX;
        this.tileCountY = tileY;
        this.spriteWidth = this.tileCountX * this.texture.cropWidth;
        this.spriteHeight = this.tileCountY * this.texture.cropHeight;
    }


    @Override
    public void draw(GL10 gl) {

        //表示専用だから空のチェックにする
        if (this.texture == null
                || !this.texture.loaded
                || this.alpha == 0) {
            return;
        }

        //テクスチャをバインド
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.textureId);

        float width = this.texture.cropWidth;
        float height = this.texture.cropHeight;

        int[] useTexCoords;
        // useAltCoords selects texCoordsB over texCoordsA.
        if (this.useAltCoords) {
            useTexCoords = this.texCoordsB;
        } else {
            useTexCoords = this.texCoordsA;
        }

        // When mirrored, the chosen array is overwritten from baseCoords with a negative height
        // that starts from the bottom row, which flips the image vertically. With useAltCoords the
        // width is negated too, flipping it horizontally. The tile size then comes from baseCoords
        // instead of the texture crop.
        if (this.mirrored) {
            if (!useAltCoords) {
                useTexCoords[0] = baseCoords[0];
                useTexCoords[1] = baseCoords[1] + baseCoords[3];
                useTexCoords[2] = baseCoords[2];
                useTexCoords[3] = -baseCoords[3];
            } else {
                //左右も反転
                useTexCoords[0] = baseCoords[0] + baseCoords[2];
                useTexCoords[1] = baseCoords[1] + baseCoords[3];
                useTexCoords[2] = -baseCoords[2];
                useTexCoords[3] = -baseCoords[3];
            }
            width = baseCoords[2];
            height = baseCoords[3];
        }

        ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, useTexCoords, 0);
        
        // Tinting sets the colour to the tint with alpha; otherwise partial alpha sets all four
        // components to alpha. In both cases the colour is reset to white after drawing.
        if (this.tinted) {
            gl.glColor4f(this.tintRed, this.tintGreen, this.tintBlue, this.alpha);
        } else if (this.alpha < 1.0f) {
            gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
        }

        //スクリーンレイアウトを使う場合
        float ratio = 1f;
        if (this.screenScaled) {
            //拡大比率
            ratio = ScreenLayout.getScale();
        }

        //拡大比率をintに変更
        final int iRatio = (int) (10000 * ratio); 

        //指定位置のボックス基準
        final int layout_x = ScreenLayout.getOffsetX(this.anchor);
        final int layout_y = ScreenLayout.getOffsetY(this.anchor);
        final int screen_h = ScreenLayout.getScreenHeight();

        // With scaling set, spriteWidth and spriteHeight are the drawn size. They are split evenly
        // across the tiles, so each tile is stretched to spriteWidth / tileCountX by spriteHeight
        // / tileCountY before the ratio is applied.
        if (this.scaling) {

            // More than one tile on either axis takes the per-tile loop; a single tile is passed
            // to TextureRenderer.drawTexture with the full sprite size.
            if (this.tileCountX > 1 || this.tileCountY > 1) {

                //表示サイズをタイル数で分割
                final float partW = (float) this.spriteWidth / this.tileCountX;
                final float partH = (float) this.spriteHeight / this.tileCountY;
                final float fPartW = partW * ratio;
                final float fPartH = partH * ratio;

                final int tex_w = ScreenLayout.getAlignOffsetX(this.align,
                        (int) (this.tileCountX * fPartW));
                final int tex_h = ScreenLayout.getAlignOffsetY(this.align,
                        (int) (this.tileCountY * fPartH));

                float scaledX;
                int px, py;

                for (int dy = 0; dy < this.tileCountY; dy++) {

                    //高さを算出
                    float fy = screen_h
                            + (-partH * (dy + 1.0f) - this.y) * iRatio / 10000f;

                    // Adding the fraction that the int cast of fy drops enlarges the tile by up to
                    // one pixel to cover the truncated part; e.g. fy 100.6 with a 50.5-high part
                    // gives py 100 and height 51.
                    final int tileH = (int) (fPartH + (fy % 1));

                    py = (int) fy + tex_h - layout_y;

                    for (int dx = 0; dx < this.tileCountX; dx++) {

                        //初期位置＋現在の位置＋スケール
                        scaledX = (this.x + dx * partW) * ratio;

                        px = (int) (scaledX + tex_w + layout_x);

                        //スケールの小数点切り上げ
                        float px_scale = scaledX % 1;

                        // Same compensation horizontally, using the fraction of scaledX.
                        final int tileW = (int) (fPartW + px_scale);

                        //描画
                        ((GL11Ext) gl).glDrawTexiOES(px, py,
                                0, tileW, tileH);
                    }
                }
            } else {
                //１枚の場合は指定サイズで表示
                TextureRenderer.drawTexture(gl, this.x, this.y, this.spriteWidth,
                        this.spriteHeight, this.anchor, this.align, this.screenScaled);
            }
        } else {
            // Without scaling, each tile keeps the crop size (or the baseCoords size when
            // mirrored), multiplied by this.scale and the ratio.
            if (this.tileCountX <= 1 && this.tileCountY <= 1) {
                //１枚のみの画像の場合

                if (this.scale != 1.0f) {
                    //拡大縮小する
                    float crop_w = this.pivotX * this.scale;
                    float crop_h = this.pivotY * this.scale;

                    // fx and fy keep the pivot fixed while the image scales about its top-left
                    // corner; with pivotX 20 and scale 2, crop_w is 40 and the image moves 20 to
                    // the left. fy also converts to GL's bottom-up y by adding the screen height
                    // and subtracting the scaled image height.
                    float fx = (this.x + this.pivotX - crop_w) * ratio;
                    // The y math multiplies by iRatio / 10000f, which is the ratio cut to four
                    // decimals (e.g. 1.33333 becomes 1.3333), while x uses ratio unchanged.
                    final float fy = (-height * this.scale
                            - (this.y + this.pivotY - crop_h))
                            * iRatio / 10000f + screen_h;

                    final int clip_w = (int) (width * ratio * this.scale);
                    final int clip_h = (int) (height * ratio * this.scale);

                    int px = (int) (ScreenLayout.getAlignOffsetX(this.align, clip_w) + fx);
                    int py = (int) (fy + ScreenLayout.getAlignOffsetY(this.align, clip_h));

                    //スクリーンから表示領域を作成
                    ((GL11Ext) gl).glDrawTexiOES(px + layout_x, py - layout_y,
                            0, clip_w, clip_h);

                } else {

                    //単独画像の画面座標算出
                    int px = (int) (this.x * ratio);
                    // Width and height are differences of separately truncated edges, so sprites
                    // that share an edge land on the same pixel. Example with ratio 1.5, x 10 and
                    // width 25: px is 15, the right edge is (int)52.5 = 52, and w is 37. The same
                    // values on y give py -52 and h 37.
                    int py = (int) ((-height - this.y) * ratio);
                    int w = (int) ((this.x + width) * ratio) - px;
                    int h = -py - (int) (this.y * ratio);

                    px = px + ScreenLayout.getAlignOffsetX(this.align, w);
                    // Adding screen_h moves py from top-down to GL's bottom-up coordinates.
                    py = screen_h + py + ScreenLayout.getAlignOffsetY(this.align, h);

                    //単独画像描画
                    ((GL11Ext) gl).glDrawTexiOES(px + layout_x,
                            py - layout_y, 0, w, h);
                }
            } else {

                //一枚の大きさを算出
                if (this.scale != 1.0f) {

                    //拡大縮小する
                    float crop_w = this.pivotX * this.scale;
                    float crop_h = this.pivotY * this.scale;

                    float fx = (this.x + this.pivotX - crop_w) * ratio;
                    // fy is the GL y of the bottom of the whole grid: the top-down y plus the full
                    // scaled grid height, subtracted from the screen height. The rows are then
                    // stacked upward from it, with dy 0 at the bottom.
                    float fy = screen_h
                            - ((this.y + this.pivotY - crop_h + this.tileCountY * height * this.scale)
                                    * iRatio / 10000f);

                    final int clip_w = (int) (this.tileCountX * width * ratio * this.scale);
                    final int clip_h = (int) (this.tileCountY * height * ratio * this.scale);

                    fx += ScreenLayout.getAlignOffsetX(this.align, clip_w);
                    fy += ScreenLayout.getAlignOffsetY(this.align, clip_h);

                    //タイル1枚分の表示サイズ
                    final float init_x = fx;
                    final float init_y = fy;
                    final float icon_h = height * ratio * this.scale;
                    final float icon_w = width * ratio * this.scale;

                    int py;

                    for (int dy = 0; dy < this.tileCountY; dy++) {
                        fy = init_y + dy * icon_h;

                        py = (int) fy;
                        // Each tile is sized with the fraction of its own position added, as in
                        // the scaling path.
                        final int tileH = (int) (icon_h + (fy % 1));
                        for (int dx = 0; dx < this.tileCountX; dx++) {
                            fx = init_x + dx * icon_w;
                            final int tileW = (int) (icon_w + (fx % 1));

                            //スクリーンから表示領域を作成
                            ((GL11Ext) gl).glDrawTexiOES((int) (fx + layout_x),
                                    py - layout_y, 0, tileW, tileH);
                        }
                    }
                } else {
                    final float fPart_h = height * ratio;
                    final float fPart_w = width * ratio;

                    //座標用
                    float scaledX, scaledY;

                    final int tex_w = ScreenLayout.getAlignOffsetX(this.align,
                            (int) (this.tileCountX * fPart_w));
                    final int tex_h = ScreenLayout.getAlignOffsetY(this.align,
                            (int) (this.tileCountY * fPart_h));

                    // -0xffff marks that no row has been placed yet.
                    int py = -0xffff; //初期値
                    int rowHeight = 0;

                    for (int dy = 0; dy < this.tileCountY; dy++) {

                        // Rows go down the screen as dy grows, since each step subtracts another
                        // tile height from the GL y.
                        scaledY = (-height * (dy + 1.0f) - this.y)
                                * iRatio / 10000f + screen_h;

                        //縦の大きさを算出
                        final int tileH = (int) (scaledY % 1 + fPart_h);
                        final int rowY = (int) scaledY + tex_h - layout_y;

                        //前の行の位置から今回の行の位置を求める
                        if (py != -0xffff) {
                            // After the first row, the row height is the distance from the
                            // previous row's y to this one, so each row reaches exactly to the row
                            // above it. The first row uses its own truncated height.
                            rowHeight = py - rowY;
                            py = rowY;
                        } else {
                            rowHeight = tileH;
                            py = rowY;
                        }

                        // px and px_scale start at 0xffff, and their sum lies far beyond on-screen
                        // positions, so the first column takes the else branch and sets its own
                        // position.
                        int px = 0xffff; //表示位置
                        int px_scale = 0xffff; // 横幅

                        for (int dx = 0; dx < this.tileCountX; dx++) {

                            //初期位置＋現在の位置＋スケール
                            scaledX = (this.x + dx * width) * ratio;

                            final int nextWidth = (int) (scaledX % 1 + fPart_w);
                            final int nextX = (int) (scaledX + tex_w + layout_x);

                            // When the previous tile ended before this column's start, the tile
                            // starts at that end instead and is one pixel wider; otherwise it
                            // starts at its own position with its own width. Example: a previous
                            // tile at 0 with width 37 and a next column at 38 give a tile at 37
                            // with width nextWidth + 1.
                            if (px + px_scale < nextX) {
                                //タイルの切り替え時のつなぎ目の
                                //隙間を軽減するため
                                //前の表示より横幅を少しだけ広めにしておく
                                px += px_scale;
                                px_scale = nextWidth + 1;
                            } else {
                                px_scale = nextWidth;
                                px = nextX;
                            }

                            //描画
                            ((GL11Ext) gl).glDrawTexiOES(px, py,
                                    0, px_scale, rowHeight);
                        }
                    }
                }
            }
        }

        // Resets the colour only when one of the branches above changed it.
        if (this.tinted || this.alpha < 1.0f) {
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * 画像を繰り返し表示するイメージの枚数の取得をします。
     * @return 画像を繰り返し表示するイメージのX枚数
     */
    public int getTileCountX() {
        return this.tileCountX;
    }

    /**
     * 画像を繰り返し表示するイメージの枚数の取得をします。
     * @return 画像を繰り返し表示するイメージのY枚数
     */
    public int getTileCountY() {
        return this.tileCountY;
    }
}
