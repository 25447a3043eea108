/*
 * Keeps the static screen geometry that every sprite draws against. init copies the declared base
 * and source sizes from the config. setScreenSize then derives a scale factor from the device
 * size, plus three rectangles (content, output and padded), each stored as an offset and a size.
 * createLayoutImages uses those results to build the background, logo and margin-bar sprites and
 * register them with GLSurfaceViewManager.cache. Sprites turn an anchor code into a pixel origin
 * through getOffsetX and getOffsetY, and an align code into a shift through getAlignOffsetX and
 * getAlignOffsetY. All state is static and shared, so init, setScreenSize and createLayoutImages
 * must run in that order.
 */
package jp.eltebex.estive.android.gl;

import jp.eltebex.estive.android.GameConfig;
import jp.eltebex.estive.android.Textures;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * ゲーム画面で使う背景やロゴ表示などを管理します。
 *
 */
public class ScreenLayout {

    /** ベースの画面幅（元画像の幅） */
    private static int baseWidth;
    /** ベースの画面高さ（元画像の高さ） */
    private static int baseHeight;
    /** ゲーム画面のサイズ指定 */
    private static int sourceWidth;
    private static int sourceHeight;
    /** オリジナルの基準 */
    private static int originX;
    /**
     * originX and originY are the sizes that original coordinates refer to. They hold the base
     * size on an axis the content fills, the source size when the scaled source fits the screen on
     * that axis, or the visible part of the source when it does not.
     */
    private static int originY;
    /** 解像度幅 */
    private static int screenWidth;
    /** 解像度高さ */
    private static int screenHeight;

    /** 拡大された領域の幅と高さ */
    private static int scaledWidth;
    /**
     * In the width-fit case scaledWidth is about screenWidth and scaledHeight about the screen
     * height; in the height-fit case the same holds, both after int truncation.
     */
    private static int scaledHeight;

    /** 拡大された画面コンテンツの幅 */
    private static int contentWidth;
    /** 拡大された画面コンテンツの高さ */
    private static int contentHeight;
    /** 拡大された画面コンテンツのオフセットX */
    private static int contentOffsetX;
    /** 拡大された画面コンテンツのオフセットY */
    private static int contentOffsetY;

    /** 実際の出力領域の幅 */
    private static int outputWidth;
    /** 実際の出力領域の高さ */
    private static int outputHeight;
    /** 実際の出力領域のオフセットX */
    private static int outputOffsetX;
    /** 実際の出力領域のオフセットY */
    private static int outputOffsetY;

    /** スクリーンからテクスチャを出力する為の領域の幅 */
    private static int paddedWidth;
    /** スクリーンからテクスチャを出力する為の領域の高さ */
    private static int paddedHeight;
    /** スクリーンからテクスチャを出力する為の領域のオフセットX */
    private static int paddedOffsetX;
    /** スクリーンからテクスチャを出力する為の領域のオフセットY */
    private static int paddedOffsetY;

    /** 背景を表示するスプライト */
    private static TiledSprite backgroundSprite;
    /** 左のバー */
    private static TiledSprite leftBar;
    /** 右のバー */
    private static TiledSprite rightBar;
    /** 上のバー */
    private static TiledSprite topBar;
    /** 下のバー */
    private static TiledSprite bottomBar;
    /** ロゴを表示するスプライト */
    private static TiledSprite logoSprite;

    /** 拡大率 */
    private static float scale;

    /**
     * ゲームの画面情報を設定して初期化します。
     *
     * @param config 画面設定用のデータ（GameConfig）
     */
    public static void init(final GameConfig config) {
        // Only the declared sizes are taken here; the screen size is zeroed and every derived
        // value stays unset until setScreenSize runs.
        baseWidth = config.baseWidth;
        baseHeight = config.baseHeight;
        sourceWidth = config.sourceWidth;
        sourceHeight = config.sourceHeight;
        screenWidth = 0;
        screenHeight = 0;
    }

    /**
     * 拡大後の表示画面サイズを計算します。
     *
     * @param width デバイス画面の幅
     * @param height デバイス画面の高さ
     */
    public static void setScreenSize(final int width, final int height) {
        screenWidth = width;
        screenHeight = height;

        // On an exact match every rectangle is the base area at the origin and scale is 1. Only
        // the padded area differs: it is the source size centred on the base, so a larger source
        // gets a negative offset, e.g. source 540 on base 480 gives paddedOffsetX -30.
        if (baseWidth == screenWidth && baseHeight == screenHeight) {
            //宣言した解像度と画面解像度が一致
            //拡大表示は行わない

            //コンテンツ表示領域
            contentWidth = baseWidth;
            contentOffsetX = 0;
            contentHeight = baseHeight;
            contentOffsetY = 0;

            //オリジナル座標が参照する基準サイズ
            originX = baseWidth;
            originY = baseHeight;

            //画面出力領域
            outputWidth = baseWidth;
            outputOffsetX = 0;
            outputHeight = baseHeight;
            outputOffsetY = 0;

            //パディング
            paddedWidth = sourceWidth;
            paddedOffsetX = -((sourceWidth - baseWidth) / 2);
            paddedHeight = sourceHeight;
            paddedOffsetY = -((sourceHeight - baseHeight) / 2);

            //拡大の領域
            scaledWidth = baseWidth;
            scaledHeight = baseHeight;

            //拡大率の算出
            scale = 1.0f;

        } else {

            //宣言した解像度と画面解像度が異なる
            //解像度に合わせて拡大処理を行う

            //幅と高さの比率
            final float scaleX = (float) screenWidth / baseWidth;
            // scaleX is the factor that makes the base width fill the screen, and scaleY the one
            // that makes the base height fill it.
            final float scaleY = (float) height / baseHeight;

            // Scaling by scaleX leaves the base height shorter than the screen, so the content
            // fills the width and is centred vertically. Example with base 480x800 and a 720x1400
            // screen: scaleX is 1.5, and 800 * 1.5 = 1200 < 1400, so contentHeight is 1200 and
            // contentOffsetY is 700 - 600 = 100.
            if (height > baseHeight * scaleX) {
                //幅に合わせて拡大する場合

                contentWidth = screenWidth;
                contentOffsetX = 0;
                outputWidth = screenWidth;
                outputOffsetX = 0;
                originX = baseWidth;

                //表示領域
                contentHeight = (int) Math.ceil(baseHeight * scaleX);
                contentOffsetY = height / 2 - contentHeight / 2;

                //高さを求める
                final int drawHeight = (int) (sourceHeight * scaleX);

                // The source is scaled by the same factor. If it fits it is centred; otherwise the
                // output fills the screen height and originY becomes the source rows that stay
                // visible. With source height 960 in the example above, drawHeight 1440 does not
                // fit, so originY is (int)(1400 / 1440 * 960) = 933.
                if (drawHeight < height) {
                    //描画領域が画面に収まる
                    outputHeight = drawHeight;
                    outputOffsetY = height / 2 - drawHeight / 2;
                    originY = sourceHeight;
                } else {
                    //描画領域が画面に収まらない
                    outputHeight = height;
                    outputOffsetY = 0;
                    //オリジナル座標はパディング分収まる
                    originY = (int) (height / (float) drawHeight * sourceHeight);
                }

                //パディングの領域
                paddedWidth = (int) (sourceWidth * scaleX);
                // The padded rectangle is the whole scaled source centred on the screen, with a
                // negative offset when it overhangs; e.g. source width 540 at 1.5 gives 810 and
                // paddedOffsetX -45.
                paddedOffsetX = -((paddedWidth - screenWidth) / 2);
                paddedHeight = (int) (sourceHeight * scaleX);
                paddedOffsetY = -((paddedHeight - height) / 2);

                //拡大率の算出
                scale = (float) contentWidth / baseWidth;

                //拡大された領域
                scaledWidth = (int) (baseWidth * scale);
                // contentWidth equals screenWidth here, so scale is scaleX and scaledWidth is the
                // screen width. scaledHeight reduces to height * baseWidth / screenWidth * scale,
                // which is the screen height up to truncation.
                scaledHeight = (int) (height * ((float) baseWidth
                        / screenWidth) * scale);
            } else {
                //高さに合わせて拡大する場合

                contentHeight = height;
                contentOffsetY = 0;
                outputHeight = height;
                outputOffsetY = 0;
                originY = baseHeight;

                //表示領域
                contentWidth = (int) Math.ceil(baseWidth * scaleY);
                // Fit height: the base height fills the screen and the content is centred
                // horizontally. Example with base 480x800 and a 1600x900 screen: scaleY is 1.125,
                // contentWidth is ceil(540) = 540, and contentOffsetX is 800 - 270 = 530.
                contentOffsetX = screenWidth / 2 - contentWidth / 2;

                //幅を求める
                final int drawWidth = (int) (sourceWidth * scaleY);

                // Same fit test as the width case, on the horizontal axis; here a scaled source
                // exactly as wide as the screen counts as fitting. With source width 540 in the
                // example above, drawWidth 607 fits in 1600, so outputWidth 607 is centred at 800
                // - 303 = 497 and originX is 540.
                if (drawWidth <= screenWidth) {
                    //描画領域が画面に収まる
                    outputWidth = drawWidth;
                    outputOffsetX = screenWidth / 2 - drawWidth / 2;
                    originX = sourceWidth;
                } else {
                    //描画領域が画面に収まらない
                    outputWidth = screenWidth;
                    outputOffsetX = 0;
                     //オリジナル座標はパディング分収まる
                    originX = (int) (screenWidth / (float) drawWidth * sourceWidth);
                }

                //パディングの領域
                paddedWidth = (int) (sourceWidth * scaleY);
                paddedOffsetX = -((paddedWidth - screenWidth) / 2);
                paddedHeight = (int) (sourceHeight * scaleY);
                paddedOffsetY = -((paddedHeight - height) / 2);

                //拡大率の算出
                scale = (float) contentWidth / baseWidth;

                //サイズの算出
                scaledHeight = (int) (baseHeight * scale);
                // scale is taken from the rounded-up content width rather than scaleY, so it can
                // be slightly larger. scaledHeight then comes to about the screen height and
                // scaledWidth to about the screen width.
                scaledWidth = (int) (screenWidth * ((float) baseHeight
                        / height) * scale);
            }
        }
    }

    /**
     * 画面レイアウトの画像を作成します。
     */
    public static void createLayoutImages() {

        //背景画像を敷き詰める
        backgroundSprite = GLSurfaceViewManager.createImage(0, Textures.background, 0, 0, screenWidth / 256 + 1, screenHeight / 256 + 1, 0f, false);
        // Tile counts are the screen size divided by 256, plus one; e.g. a 720-wide screen gives 3
        // columns. Anchor 200 appears in neither offset switch, so getOffsetX and getOffsetY both
        // return 0 and the sprite is placed from the screen's top-left corner rather than from the
        // content area.
        backgroundSprite.anchor = 200;
        // Both the sprite and its texture are registered with the shared cache, and the same is
        // done for every layout sprite below.
        GLSurfaceViewManager.cache.add(backgroundSprite);
        GLSurfaceViewManager.cache.addTexture(backgroundSprite, backgroundSprite.texture);

        //画面の中央にロゴを表示
        final int logoPosX = baseWidth / 2 - 120;
        // The logo is placed 120 left of and 120 above the centre of the base area, in base
        // coordinates.
        final int logoPosY = baseHeight / 2 - 120;
        logoSprite = GLSurfaceViewManager.createImage(0, Textures.logo, logoPosX, logoPosY, 1, 1, 0f, true);
        GLSurfaceViewManager.cache.add(logoSprite);
        GLSurfaceViewManager.cache.addTexture(logoSprite, logoSprite.texture);

        //上下に余白がある場合はバーを敷き詰める
        if (outputHeight < screenHeight) {
            //上部
            final int height = (int) Math.ceil(((double) screenHeight - outputHeight) / 2.0);
            // The bar height is half the uncovered height, rounded up; e.g. (1400 - 1200) / 2 =
            // 100. The y value starts the rows count * 256 above that height, 100 - 256 = -156, so
            // the rows end exactly at the bar's lower edge.
            topBar = GLSurfaceViewManager.createImage(5, Textures.background,
                    0,
                    height - (height / 256 + 1) * 256, //タイルの０番が表示されるように少し画面外に
                    screenWidth / 256 + 1,
                    height / 256 + 1,
                    1f, false); 
            topBar.anchor = 200;
            GLSurfaceViewManager.cache.add(topBar);
            GLSurfaceViewManager.cache.addTexture(topBar, topBar.texture);

            //下部
            bottomBar = GLSurfaceViewManager.createImage(5, Textures.background, 0,
                    screenHeight - height, screenWidth / 256 + 1,
                    height / 256 + 1, 1f, false);
            // The bottom bar starts the same height above the screen bottom, so it mirrors the top
            // one.
            bottomBar.anchor = 200;
            GLSurfaceViewManager.cache.add(bottomBar);
            GLSurfaceViewManager.cache.addTexture(bottomBar, bottomBar.texture);
        }
        //左右に余白がある場合はバーを敷き詰める
        if (outputWidth < screenWidth) {
            //左側
            final int width = (screenWidth - outputWidth) / 2;
            // The side bar width is half the uncovered width, truncated instead of rounded up as
            // for the top and bottom bars. The x value places the columns so that they end at that
            // width.
            leftBar = GLSurfaceViewManager.createImage(5, Textures.background, width - (width / 256 + 1) * 256, 0,
                    width / 256 + 1, screenHeight / 256 + 1, 1f, true);
            leftBar.anchor = 200;
            // With screenScaled false, TiledSprite.draw uses a ratio of 1, so this bar is
            // positioned in raw screen pixels, the same units its width was measured in.
            leftBar.screenScaled = false;
            GLSurfaceViewManager.cache.add(leftBar);
            GLSurfaceViewManager.cache.addTexture(leftBar, leftBar.texture);

            //右側
            rightBar = GLSurfaceViewManager.createImage(5, Textures.background, screenWidth - width,
                    0, width / 256 + 1, screenHeight / 256 + 1, 1f, true);
            rightBar.anchor = 200;
            rightBar.screenScaled = false;
            GLSurfaceViewManager.cache.add(rightBar);
            GLSurfaceViewManager.cache.addTexture(rightBar, rightBar.texture);
        }

    }
    /**
     * 背景とロゴの透明度を設定します。
     * @param opaque trueの場合不透明、falseの場合透明
     */
    public static void setLayoutVisible(final boolean opaque) {

        // Only the background and logo change; the bars keep their alpha. Both sprites must
        // already exist, so createLayoutImages has to run first.
        if (opaque) {
            backgroundSprite.alpha = 1.0f;
            logoSprite.alpha = 1.0f;
        } else {
            backgroundSprite.alpha = 0.0f;
            logoSprite.alpha = 0.0f;
        }
    }

    /**
     * 引数で渡されたテクスチャがスクリーンレイアウトで使われているか判定をします。
     *
     * @param texture 対象のテクスチャ
     * @return テクスチャをスクリーンレイアウトで使う場合はtrue
     */
    public static boolean isLayoutTexture(final TextureInfo texture) {
        // Compares references, so only the exact TextureInfo objects held by the background and
        // logo sprites match.
        return texture == backgroundSprite.texture || texture == logoSprite.texture;
    }

    /**
     * スクリーンレイアウトで使うテクスチャを未ロードの状態に戻します。
     */
    public static void resetTextures() {

        // A textureId of -1 with loaded false makes TiledSprite.draw skip these sprites until
        // their textures are loaded again.
        backgroundSprite.texture.textureId = -1;
        backgroundSprite.texture.loaded = false;

        logoSprite.texture.textureId = -1;
        logoSprite.texture.loaded = false;
    }

    /**
     * 拡大率を取得します。
     * @return 拡大率
     */
    public static float getScale() {
        // 1 when the screen matches the base size; otherwise the factor computed by setScreenSize.
        return scale;
    }

    /**
     * スクリーン画面領域の幅を取得します。
     * @return スクリーン画面領域の幅
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * スクリーン画面領域の高さを取得します。
     * @return スクリーン画面領域の高さ
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 拡大された画面領域の幅を取得します。
     * @return 拡大された画面領域の幅
     */
    public static int getScaledWidth() {
        return scaledWidth;
    }

    /**
     * 拡大された画面領域の高さを取得します。
     * @return 拡大された画面領域の高さ
     */
    public static int getScaledHeight() {
        return scaledHeight;
    }

    /**
     * 出力領域の幅を取得します。
     * @return 出力領域の幅
     */
    public static int getOutputWidth() {
        return outputWidth;
    }

    /**
     * ベースというか定義された幅を取得します。
     * @return 宣言された幅
     */
    public static int getBaseWidth() {
        return baseWidth;
    }

    /**
     * ベースというか定義された高さを取得します。
     * @return 宣言された高さ
     */
    public static int getBaseHeight() {
        return baseHeight;
    }

    /**
     * オリジナル座標が参照する基準の幅を取得します。
     * @return オリジナル座標が参照する基準の幅
     */
    public static int getOriginX() {
        return originX;
    }

    /**
     * オリジナル座標が参照する基準の高さを取得します。
     * @return オリジナル座標が参照する基準の高さ
     */
    public static int getOriginY() {
        return originY;
    }

    /**
     * ゲーム画面の幅を取得します。
     * @return ゲーム画面の幅
     */
    public static int getSourceWidth() {
        return sourceWidth;
    }

    /**
     * ゲーム画面の高さを取得します。
     * @return ゲーム画面の高さ
     */
    public static int getSourceHeight() {
        return sourceHeight;
    }

    /**
     * 配置の基準となる表示座標Xを取得します。
     *
     * @param quadrant 配置の基準
     * @return 配置の基準となる表示座標X
     */
    public static int getOffsetX(final int quadrant) {

        int offsetX = 0;

        // Each anchor code maps to a horizontal edge. Codes 0-3, 5 and 7, and the codes 101/102,
        // 201/202 and 301/302, give the content's left edge; 4, 6 and 8 give its right edge. Codes
        // 204, 206 and 208 give the screen's right edge. Codes 103/105/107 and 104/106/108 give
        // the output area's left and right edges, and 303/305/307 and 304/306/308 give the padded
        // area's. Any other code, such as 200, leaves 0, the screen's left edge.
        switch (quadrant) {
        //画面コンテンツ
        case 0:
        case 1:
        case 2:
        case 3:
        case 5:
        case 7:
            offsetX = contentOffsetX;
            break;

        case 4:
        case 6:
        case 8:
            offsetX = contentOffsetX + contentWidth;
            break;

        case 101:
        case 102:
        case 201:
        case 202:
        case 301:
        case 302:
            offsetX = contentOffsetX;
            break;

        //画面端
        case 204:
        case 206:
        case 208:
            offsetX = screenWidth;
            break;

        //表示領域
        case 103:
        case 105:
        case 107:
            offsetX = outputOffsetX;
            break;

        case 104:
        case 106:
        case 108:
            offsetX = outputOffsetX + outputWidth;
            break;

        //パディング
        case 303:
        case 305:
        case 307:
            offsetX = paddedOffsetX;
            break;

        case 304:
        case 306:
        case 308:
            offsetX = paddedOffsetX + paddedWidth;
            break;

        default:
            break;
        }

        return offsetX;
    }

    /**
     * 配置の基準となる表示座標Yを取得します。
     *
     * @param quadrant 配置の基準
     * @return 配置の基準となる表示座標Y
     */
    public static int getOffsetY(final int quadrant) {

        int offsetY = 0;

        // Results are distances down from the top of the screen, because sprites subtract them
        // from a y already flipped to GL's bottom-up origin. Codes 0, 1 and 3-6 give the content
        // top, and 2, 7 and 8 its bottom. Codes 202, 207 and 208 give the screen bottom. Codes
        // 101/105/106 and 102/107/108 give the output top and bottom, and 301/305/306 and
        // 302/307/308 give the padded top and bottom. Codes 103, 104, 203, 204, 303 and 304 give
        // the content top. Other codes give 0.
        switch (quadrant) {

        case 0:
        case 1:
        case 3:
        case 4:
        case 5:
        case 6:
            offsetY = contentOffsetY;
            break;

        case 2:
        case 7:
        case 8:
            offsetY = contentOffsetY + contentHeight;
            break;

        case 203:
        case 204:
            offsetY = contentOffsetY;
            break;

        case 202:
        case 207:
        case 208:
            offsetY = screenHeight;
            break;

        case 102:
            offsetY = outputOffsetY + outputHeight;
            break;

        case 103:
        case 104:
            offsetY = contentOffsetY;
            break;

        case 101:
        case 105:
        case 106:
            offsetY = outputOffsetY;
            break;

        case 107:
        case 108:
            offsetY = outputOffsetY + outputHeight;
            break;

        case 301:
            offsetY = paddedOffsetY;
            break;

        case 302:
            offsetY = paddedHeight + paddedOffsetY;
            break;

        case 303:
        case 304:
            offsetY = contentOffsetY;
            break;

        case 305:
        case 306:
            offsetY = paddedOffsetY;
            break;

        case 307:
        case 308:
            offsetY = paddedOffsetY + paddedHeight;
            break;

        default:
            break;
        }

        return offsetY;
    }

    /**
     * 配置に応じたX方向の補正値を取得します。
     *
     * @param quadrant 配置
     * @param s_width 表示する幅
     * @return 補正値
     */
    public static int getAlignOffsetX(final int quadrant, final int s_width) {

        int offsetX = 0;

        // Aligns 1 and 2 shift left by the whole width, so x becomes the right edge; every other
        // align keeps x as the left edge.
        switch (quadrant) {
        case 1:
        case 2:
            offsetX = -s_width;
            break;
        default:
            offsetX = 0;
            break;
        }
        return offsetX;
    }

    /**
     * 配置に応じたY方向の補正値を取得します。
     *
     * @param quadrant 配置
     * @param height 表示する高さ
     * @return 補正値
     */
    public static int getAlignOffsetY(final int quadrant, final int height) {

        int offsetY = 0;

        // Aligns 2 and 3 add the height in GL's upward y, so y becomes the bottom edge. Together
        // with the X rule, align 0 is top-left, 1 top-right, 2 bottom-right and 3 bottom-left.
        switch (quadrant) {
        case 2:
        case 3:
            offsetY = height;
            break;
        default:
            offsetY = 0;
            break;
        }
        return offsetY;
    }
}
