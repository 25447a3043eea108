/*
 * Keeps the scene's shared state in static fields of a GLSurfaceView: pools for tiled, number and
 * animation sprites, a list of TextureInfo records keyed by resource id, and the keep list and
 * cache that decide which textures outlive a scene. The sprite factories size each sprite from
 * loadTexture, which only records a texture's metadata and raises needsRefresh. The GL work
 * happens later on the renderer's thread, through loadPendingTextures, uploadTexture and
 * unloadUnused. setGameProcess or setGameSettingInfo must copy the sizes from GameConfig before
 * initResources and the init*Pool methods build the structures. Touch events are passed on to
 * Input.
 */
package jp.eltebex.estive.android.gl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.eltebex.estive.android.GameConfig;
import jp.eltebex.estive.android.GameLoop;
import jp.eltebex.estive.android.input.Input;
import jp.eltebex.estive.android.gl.sprite.pool.BitmapPool;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;
import jp.eltebex.estive.android.gl.sprite.pool.QuadPool;
import jp.eltebex.estive.android.gl.sprite.pool.SpritePool;
import jp.eltebex.estive.android.gl.sprite.pool.TextureCache;
import jp.eltebex.estive.android.gl.sprite.pool.TexturePool;
import jp.eltebex.estive.android.gl.sprite.AnimationSprite;
import jp.eltebex.estive.android.gl.sprite.NumberSprite;
import jp.eltebex.estive.android.gl.sprite.TextureInfo;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * OpenGL ESシーングラフ管理クラスです。
 */
public class GLSurfaceViewManager extends GLSurfaceView{

	static byte state = 0;
	static boolean ready = false;

	static boolean enabled = false;
	static int mode = 0;

    /**
     * Set true at the end of initResources and false by releaseResources.
     */
    static boolean initialized = false;
	boolean clearScreenFlag = false;
	/**
	 * Clear color as red, green and blue, each in 0 to 1. initResources allocates it as black, so
	 * setClearColor needs that call first.
	 */
	static float[] clearColor = null;
	static float[] tempColor = null;
	static boolean renderReady = false;

	public static int screenWidth;
	public static int screenHeight;

	public static int textureSize;
	public static int spriteSize;
	
	/**
	 * Built in initResources from spriteCapacity and cacheSize; resetLayers and resetTextures act
	 * on it between scenes.
	 */
	public static TextureCache cache = null;
	/**
	 * Reused by loadTexture. Because the constructor sets inJustDecodeBounds, decoding fills only
	 * outWidth and outHeight and allocates no pixels.
	 */
	public static BitmapFactory.Options decodeOptions = null;
	public static boolean dirty = false;
	public static boolean loading = false;
	static long startTime = 0;
	static long elapsed = 0;
	static double scale;
	public static boolean started = false;
	int frameCount;
	private static Context appContext = null;
	private static Resources resources = null;

	/**
	 * テクスチャキャッシュの更新が必要な場合true
	 */
	static boolean needsRefresh = false;

	private SurfaceRenderer renderer = null;
	/**
	 * One-slot scratch array for glGenTextures and glDeleteTextures, allocated by initResources.
	 */
	private static int[] textureIds = null;
	static int surfaceWidth = 0;
	static int surfaceHeight = 0;
	
	GameLoop gameProcess = null;
	boolean isReady = false;
	GameLoopHandler fpsLimiter;
	/**
	 * Crop rectangle reused by uploadTexture, filled with left, bottom row, width and a negative
	 * height.
	 */
	private static int[] cropRect = new int[4];

    /**
     * Pool and cache sizes copied from GameConfig by setGameSettingInfo. They stay 0 until then,
     * and they are read when initResources and the init*Pool methods build the structures.
     */
    private static int cacheSize = 0;
	private static int bitmapPoolSize = 0;
	private static int quadPoolSize = 0;
	private static int texturePoolSize = 0;
	private static int spriteCapacity = 0;

	/** projection of the scene */
	public static Projection projection = new Projection();
	/** true from a render request until the frame is drawn */
	static boolean renderRequested = false;
	/** true: the loop does not wait for the frame to be drawn */
	static boolean asyncRender = false;
	public static boolean renderFlag = false;
    private static BitmapPool bitmapPool = null;
	private static TexturePool texturePool = null;
	/**
	 * Every TextureInfo handed out by loadTexture, loaded or not; built with textureSize from the
	 * config.
	 */
	static ObjectPool textureList = null;
	/**
	 * Textures to keep across unloadUnused: any entry of textureList not found here is deleted
	 * from GL and returned to texturePool.
	 */
	private static ObjectPool loadedTextures = null;
	private static QuadPool quadPool = null;
	private static SpritePool spritePool = null;
	
	/**
	 * コンストラクタ
	 */
	public GLSurfaceViewManager(Context context)
	{
		super(context);
		// Clears the statics a previous instance may have left before the new context is stored.
		releaseResources();
		appContext = context;
		resources = appContext.getResources();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        setFocusable(true);
        setFocusableInTouchMode(true);
	}

	/**
	 * TiledSprite を取得します
	 */
	public static TiledSprite obtainImage( int p_depth, int p_back,
			int p_posX, int p_posY, int p_width, int p_height, float p_scale ){
		
		// Same as obtainImageFlagged, with the sprite made visible.
		return obtainImageFlagged( p_depth, p_back, p_posX, p_posY,
				p_width, p_height, p_scale, true );
	}
	
	public static TiledSprite obtainImageFlagged( int p_depth, int p_back,
			int p_posX, int p_posY, int p_width, int p_height,
			float p_scale, boolean p_flag ){
		
		// The bitmap pool is expected to hand out TiledSprite objects; the cast fails otherwise.
		TiledSprite image = (TiledSprite)bitmapPool.obtain();
		initImage( image, p_depth, p_back, p_posX, p_posY,
				p_width, p_height, p_scale, p_flag );
		return image;
	}
	
	public static TiledSprite obtainImageAt( int p_depth, int p_back,
			int p_posX, int p_posY, boolean p_center, float p_scale ){

		return obtainImageAtFlagged( p_depth, p_back, p_posX, p_posY,
				p_center, p_scale, true );
	}
	
	public static TiledSprite obtainImageAtFlagged( int p_depth, int p_back,
			int p_posX, int p_posY, boolean p_center, float p_scale,
			boolean p_flag ){

		TiledSprite image = (TiledSprite)bitmapPool.obtain();
		initImageAt( image, p_depth, p_back, p_posX, p_posY,
				p_center, p_scale, p_flag );
		return image;
	}
	
	public static NumberSprite obtainSprite( int depth, int back, int posX, int posY,
			int minLen, int maxLen, int digits, boolean center, boolean flagZ,
			float scale, boolean flagV ){
		
		return obtainSpriteFull( depth, back, posX, posY,
				minLen, maxLen, digits, center, flagZ, scale, flagV, false );
	}

	public static NumberSprite obtainSpriteFull( int depth, int back, int posX, int posY,
			int minLen, int maxLen, int digits, boolean center, boolean flagZ,
			float scale, boolean flagV, boolean flagH ){
		
		NumberSprite sprite = (NumberSprite)quadPool.obtain();
		sprite.depth = depth;
		sprite.x = posX;
		sprite.y = posY;
		sprite.alpha = scale;
		sprite.visible = true;
		sprite.texture = loadTexture( back );
		// The sprite's size is the crop size parsed from the texture's resource name, not the
		// bitmap's pixel size.
		int width = sprite.texture.cropWidth;
		int height = sprite.texture.cropHeight;
		sprite.spriteWidth = width;
		sprite.spriteHeight = height;
		sprite.setDigits( minLen, maxLen, digits, center, flagZ, flagH );
		return sprite;
	}
	
	public static AnimationSprite obtainAnimationFull( int depth, int back, int posX, int posY,
			 long ms, int digits, boolean center, float scale, boolean flagV ){
	
		// spritePool must yield AnimationSprite objects. Unlike obtainSpriteFull, this also sets
		// centered and zeroes the pivot.
		AnimationSprite sprite = (AnimationSprite)spritePool.obtain();
		sprite.depth = depth;
		sprite.x = posX;
		sprite.y = posY;
		sprite.centered = center;
		sprite.pivotX = 0;
		sprite.pivotY = 0;
		sprite.alpha = scale;
		sprite.visible = true;
		sprite.texture = loadTexture( back );
		int width = sprite.texture.cropWidth;
		int height = sprite.texture.cropHeight;
		sprite.spriteWidth = width;
		sprite.spriteHeight = height;
		sprite.setTiming( ms, digits );
		return sprite;
	}

	public static AnimationSprite obtainAnimation( int depth, int back, int posX, int posY,
			 long ms, int digits, float scale, boolean flagV ){
		return obtainAnimationFull( depth, back, posX, posY, ms, digits, false, scale, flagV );
	}
	
	/**
	 * TextureInfo を取得します
	 */
	public static TextureInfo loadTexture( int p_resourceId ){
		
		// Returns the single TextureInfo for a resource id, making it on first request. The record
		// comes from texturePool, its bitmap size from a bounds-only decode, and its crop size
		// from the resource name. Repeated calls with the same id return the same object.
		TextureInfo info = null;
		TextureInfo loadedInfo = null;

		// Linear scan by resource id; a hit returns early, so a texture is never decoded twice.
		for(int i=0, count=textureList.size(); i < count; i++ ){
			TextureInfo temp = (TextureInfo)textureList.get(i);
			if( temp.resourceId == p_resourceId ){
				loadedInfo = temp;
				break;
			}
		}

		if( loadedInfo != null ){
			return loadedInfo;
		}

		info = (TextureInfo)texturePool.obtain();
    	BitmapFactory.decodeResource( resources, p_resourceId, decodeOptions );
    	info.resourceId = p_resourceId;
		info.bitmapWidth = decodeOptions.outWidth;
		info.bitmapHeight = decodeOptions.outHeight;

		// リソース名の末尾にある幅と高さ (各4桁) を読み取る
		String name = resources.getResourceName( p_resourceId );
		// The name must end in two four-digit numbers split by one character, width first. For a
		// name ending in "0064_0032", characters nine to six from the end give width 64 and the
		// last four give height 32. A shorter name or non-digits make the parse throw, which is
		// logged and rethrown as a RuntimeException.
		try{
			info.cropWidth = Integer.parseInt(
					name.substring( name.length() - 9, name.length() - 5 ) );
			info.cropHeight = Integer.parseInt(
					name.substring( name.length() - 4, name.length() ) );
		}catch(Exception e){
			e.printStackTrace();
			System.out.println( "リソースファイル名のサイズ指定部分が不正です。[" +  name + "]" );
			throw new RuntimeException();
		}
		
		// Left unloaded with needsRefresh set, so the upload waits for the next
		// loadPendingTextures on the GL thread.
		info.loaded = false;
		needsRefresh = true;
		textureList.add( info );
		
		return info;
	}

	/**
	 * TiledSprite を生成します
	 */
	public static TiledSprite createImageAt( int p_depth, int p_back,
			int p_posX, int p_posY, boolean p_center, float p_scale ){

		return createImageAtFlagged( p_depth, p_back, p_posX, p_posY, p_center, p_scale, true );
	}
	
	public static TiledSprite createImageAtFlagged( int p_depth, int p_back,
			int p_posX, int p_posY, boolean p_center, float p_scale, boolean p_flag ){

        // Built with new instead of being taken from bitmapPool.
        TiledSprite image = new TiledSprite();
		initImageAt( image, p_depth, p_back, p_posX, p_posY, p_center, p_scale, p_flag );
		return image;
	}

	/**
	 * TiledSprite を生成します
	 */
	public static TiledSprite createImage( int p_depth, int p_back,
			int p_posX, int p_posY, int p_width, int p_height, float p_scale, boolean p_flag ){
		
		TiledSprite image = new TiledSprite();
		initImage( image, p_depth, p_back, p_posX, p_posY,
				p_width, p_height, p_scale, p_flag );
		return image;
	}

	private static void initImage( TiledSprite image, int p_depth, int p_back,
			int p_posX, int p_posY, int p_width, int p_height, float p_scale, boolean p_flag ){
		
		// Tiles the texture over a p_width by p_height grid. Both coordinate sets are the same
		// crop rectangle, starting at row height with a negative height, so the rows are read in
		// reverse.
		image.depth = p_depth;
		image.x = p_posX;
		image.y = p_posY;
		image.useAltCoords = false;
		image.alpha = p_scale;
		image.visible = p_flag;
		image.texture = loadTexture( p_back );
        int width = image.texture.cropWidth;
        int height = image.texture.cropHeight;
		image.setTileCount( p_width, p_height );
		
		image.texCoordsA[0] = 0;
		image.texCoordsA[1] = height;
		image.texCoordsA[2] = width;
		image.texCoordsA[3] = -height;
		image.texCoordsB[0] = 0;
		image.texCoordsB[1] = height;
		image.texCoordsB[2] = width;
		image.texCoordsB[3] = -height;
	}

	private static void initImageAt( TiledSprite image, int p_depth, int p_back,
			int p_posX, int p_posY, boolean p_center, float p_scale, boolean p_flag ){
		
		// Single-tile sprite sized to the crop. texCoordsA reads rows in reverse as in initImage;
		// texCoordsB also starts at the right edge with a negative width, giving a left-right
		// mirrored copy.
		image.depth = p_depth;
		image.x = p_posX;
		image.y = p_posY;
		image.useAltCoords = p_center;
		image.alpha = p_scale;
		image.pivotX = 0;
		image.pivotY = 0;

		image.texture = loadTexture( p_back );
        int width = image.texture.cropWidth;
        int height = image.texture.cropHeight;

		image.mirrored = false;
		image.spriteWidth = width;
		image.spriteHeight = height;
		image.setTileCount( 1, 1 );
		image.visible = p_flag;
		image.texCoordsA[0] = 0;
		image.texCoordsA[1] = height;
		image.texCoordsA[2] = width;
		image.texCoordsA[3] = -height;
		image.texCoordsB[0] = width;
		image.texCoordsB[1] = height;
		image.texCoordsB[2] = -width;
		image.texCoordsB[3] = -height;
	}
	
	/**
	 * TiledSprite をプールに返却します
	 */
	public static void recycleImage( TiledSprite p_image ){
		// Does nothing once releaseResources has dropped the pool.
		if( bitmapPool != null ){
			bitmapPool.recycle( p_image );
		}
	}

	/**
	 * TiledSprite のテクスチャを変更します
	 */
	public static void setImageTexture( TiledSprite p_image, int p_resourceId ){
		// Size and coordinates are redone only when the crop size differs from the sprite's
		// current size. The new size is tile count times crop size: a 3 by 2 grid of a 16 by 16
		// crop gives 48 by 32.
		TextureInfo info = loadTexture( p_resourceId );
		p_image.texture = info;
		
		if(	(info.cropWidth != p_image.spriteWidth) ||
				(info.cropHeight != p_image.spriteHeight) ){
			
			int width = info.cropWidth;
			int height = info.cropHeight;

			p_image.spriteWidth = p_image.getTileCountX() * width;
			p_image.spriteHeight = p_image.getTileCountY() * height;
			
			p_image.texCoordsA[0] = 0;
			p_image.texCoordsA[1] = height;
			p_image.texCoordsA[2] = width;
			p_image.texCoordsA[3] = -height;
			p_image.texCoordsB[0] = width;
			p_image.texCoordsB[1] = height;
			p_image.texCoordsB[2] = -width;
			p_image.texCoordsB[3] = -height;

		}
	}
	
	public static void markLoaded( TextureInfo p_texture ){
		// Adds to the keep list with no duplicate check, unlike registerTexture.
		loadedTextures.add( p_texture );
	}
	
	/**
	 * 指定されたテクスチャを読み込み対象に登録します
	 */
	public static void registerTextures( int[] p_textureIds ){
		// Each id is looked up or registered through loadTexture and then kept.
		for( int i : p_textureIds ){
			registerTexture( i );
		}
	}
	
	public static void registerTexture( int p_resourceId ){
		
		TextureInfo info = loadTexture( p_resourceId );
		// The second loadTexture call returns the same record, since the first call put it in
		// textureList. The duplicate check stops the keep list from growing on repeated
		// registration.
		if( loadedTextures.indexOf( info, false ) == -1 ){
			loadedTextures.add( loadTexture( p_resourceId ) );
		}
		
	}
	
	public static void initQuadPool(){
		// Replaces the pool with a new one of the configured size, so setGameSettingInfo must have
		// run first.
		quadPool = new QuadPool( quadPoolSize );
	}

	public static void initSpritePool(){
		spritePool = new SpritePool( spriteSize );
	}
	
	public static void initBitmapPool(){
		bitmapPool = new BitmapPool( bitmapPoolSize );
	}
	
	/**
	 * Empties the draw list for a new scene (the kept sprites stay).
	 */
	public static void resetLayers(){
		cache.reset();
	}

	/**
	 * Makes the sprite pools anew for a new scene.
	 */
	public static void resetSprites(){
		initBitmapPool();
		initQuadPool();
		initSpritePool();
	}

	/**
	 * Forgets the textures kept by the last scene but for those of the kept sprites.
	 */
	public static void resetTextures(){
		// Clearing runs before keepTextures, so whatever that call keeps is not wiped.
		loadedTextures.clear();
		cache.keepTextures();
	}

	public static boolean isInitialized(){
		return ready;
	}
	
	/**
	 * 必要に応じてテクスチャを読み込みます
	 */
	public static void loadPendingTextures( GL10 gl ){
		
		// Must run on the GL thread with the context current. Only records whose loaded flag is
		// false are uploaded, and then needsRefresh is cleared.
		for(int i=0, count=textureList.size(); i < count; i++ ){
			TextureInfo info = (TextureInfo)textureList.get(i);
			if( ! info.loaded ){
				uploadTexture( gl, info );
			}
		}
		needsRefresh = false;
	}

	public static void uploadTexture( GL10 gl, TextureInfo info ){
		
		if( (info != null) && (info.resourceId >= 0) ){
			
			// Reads and discards any pending GL error, so the check after the upload reports only
			// this texture's errors.
			gl.glGetError();
			// Gets one new texture name. Filtering is linear, edges are clamped, and the texture
			// modulates the current color.
			gl.glGenTextures( 1, textureIds, 0 );
			int textureId = textureIds[0];

			gl.glBindTexture( GL10.GL_TEXTURE_2D, textureId );
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR  );
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
			gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE );
			gl.glTexEnvf( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );

	        InputStream is = null;
	        try{
	            is = appContext.getResources().openRawResource( info.resourceId );
	        	Bitmap bitmap = BitmapFactory.decodeStream( is );
                // loaded and textureId are set before the upload. A GL error is then only logged
                // below, and the record stays marked loaded.
                info.loaded = true;
                info.textureId = textureId;
	            GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

				cropRect[0] = 0;
				cropRect[1] = info.cropHeight;
				cropRect[2] = info.cropWidth;
				cropRect[3] = -info.cropHeight;
				// Under GL_MODULATE, drawing once at (-1,-1) in a zero color with size 1 by 1 puts
				// nothing visible on the surface. The color is then reset to opaque white so later
				// draws are not tinted.
				gl.glColor4f( 0.0f, 0.0f, 0.0f, 0.0f );

				((GL11)gl).glTexParameteriv( GL10.GL_TEXTURE_2D,
						GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0 );
				((GL11Ext)gl).glDrawTexiOES( -1, -1, 0, 1, 1 );
				gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
	            
				int errorCode = gl.glGetError();
				if( errorCode != GL10.GL_NO_ERROR ){
					System.out.println( "テクスチャーの読み込みに失敗 :" + errorCode + " ( Resource ID: " + info.resourceId + " )" );
				}
				// texImage2D has copied the pixels into GL, so the Java bitmap's memory is freed.
				bitmap.recycle();
	        }
	        finally {
	            try{
					is.close();
	            }catch (IOException e){
	            	e.printStackTrace();
	            }
	        }
		}
	}

	/**
	 * 使用されていないテクスチャを削除します
	 */
	public static void unloadUnused( GL10 gl ){
		// Deletes every texture record that the keep list lacks.
		dirty = false;

		// After a removal i is stepped back, so the same index is checked again against the
		// shrunken size().
		for( int i=0; i < textureList.size(); i++ ){
			TextureInfo info = (TextureInfo)textureList.get( i );
			if( loadedTextures.indexOf( info, true ) == -1 ){
				textureList.remove( info, true );
				deleteTexture( gl, info );
				i--;
			}
		}

		// Only a hint to the collector after records are freed.
		System.gc();
	}
	
	public static void deleteTexture( GL10 gl, TextureInfo info ){
		// Frees the GL name and gives the record back to texturePool, where loadTexture can reuse
		// it.
		textureIds[0] = info.textureId;
		gl.glDeleteTextures( 1, textureIds, 0 );
		texturePool.recycle( info );
	}
	
	public void initResources(){
    	// Builds the texture structures from sizes set by setGameSettingInfo, which must run
    	// first, then resets the flags and timers.
    	textureIds = new int[1];
    	cache = new TextureCache( spriteCapacity, cacheSize );
    	texturePool = new TexturePool( texturePoolSize );
    	textureList = new ObjectPool( textureSize );
    	loadedTextures = new ObjectPool( cacheSize );
		ready = false;
		loading = false;
		enabled = false;
		needsRefresh = false;
		state = 0;
		frameCount = 0;
		dirty = false;
		clearColor = new float[3];
		clearColor[0] = 0;
		clearColor[1] = 0;
		clearColor[2] = 0;
    	tempColor = new float[3];
		surfaceWidth = 0;
		surfaceHeight = 0;
		startTime = System.currentTimeMillis();
		elapsed = 0;
	    initialized = true;
	}
	
	public static void setAlphaImageParameter( TiledSprite p_image, boolean p_flagH,
			float p_alphaL, float p_alphaT, float p_alphaR, float p_alphaB ){
		
		// When p_flagH is false, only alphaEnabled is cleared; edge values from an earlier call
		// stay in the sprite.
		if( p_flagH ){
			p_image.alphaEnabled = true;
			p_image.alphaLeft = p_alphaL;
			p_image.alphaTop = p_alphaT;
			p_image.alphaRight = p_alphaR;
			p_image.alphaBottom = p_alphaB;
		}else{
			p_image.alphaEnabled = false;
		}
	}
	
	public static void setClearColor( float p_red, float p_green, float p_blue ){
		
		// Any component outside 0 to 1 rejects the whole call: (1.2, 0, 0) leaves the color as it
		// was.
		if( (p_red < 0.0f) || (p_green < 0.0f) || (p_blue < 0.0f)
				|| (p_red > 1.0f) || (p_green > 1.0f) || (p_blue > 1.0f) ){
			
			return;
		}
		
		clearColor[0] = p_red;
		clearColor[1] = p_green;
		clearColor[2] = p_blue;
	}
	
	public void onActivityRestart(){}
	
	public void onActivityStop(){}

	/**
	 * 解放処理を行います。
	 */
	public void releaseResources(){
        // After this, loadTexture and the bitmapPool factories need initResources and
        // initBitmapPool again before use.
        appContext = null;
        resources = null;
		gameProcess = null;
		textureIds = null;
	    cache = null;
	    bitmapPool = null;
	    texturePool = null;
		textureList = null;
		loadedTextures = null;
		decodeOptions = null;
		initialized = false;
		clearScreenFlag = false;
	}
	
	public boolean isReady(){
		return isReady;
	}

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    
    /**
     * ポインティングデバイスが操作された際に呼び出されます。
     */
	@Override
	public boolean onTouchEvent( MotionEvent event ){
		// Returning true consumes every touch, so the view keeps getting the rest of each gesture.
		Input.onTouchEvent( event );
		return true;
	}

	/**
	 * 背景の初期化を有効に指定します。
	 */
	public void setClearScreen( boolean p_useClear ){
		clearScreenFlag = p_useClear;
	}

	public void setGameProcess( GameLoop p_process ){
		gameProcess = p_process;
		// Copies sizes from the loop's config, so this must come before initResources and the pool
		// initializers.
		setGameSettingInfo( gameProcess.getConfig() );
	}

	public void setGameSettingInfo( GameConfig p_gameInfo ){
        screenWidth = p_gameInfo.baseWidth;
        screenHeight = p_gameInfo.baseHeight;
        textureSize = p_gameInfo.textureCapacity;
        spriteSize = p_gameInfo.spritePoolSize;
		mode = p_gameInfo.mode;
		cacheSize = p_gameInfo.cacheSize;
		bitmapPoolSize = p_gameInfo.bitmapPoolSize;
		quadPoolSize = p_gameInfo.quadPoolSize;
		texturePoolSize = p_gameInfo.texturePoolSize;
		spriteCapacity = p_gameInfo.spriteCapacity;
	}

	public void setRenderer(){
		// Resets the readiness flags before a new renderer starts.
		isReady = false;
		needsRefresh = false;
		state = 0;
		renderReady = false;
		renderer = null;
		renderer = new SurfaceRenderer( this );
		// GLSurfaceView accepts setRenderer only once per view, so this method can run once per
		// instance. WHEN_DIRTY draws a frame only when one is requested.
		setRenderer( renderer );
		setRenderMode( GLSurfaceView.RENDERMODE_WHEN_DIRTY );
		fpsLimiter = null;
		fpsLimiter = new GameLoopHandler( this, 30 );
	}

	@Override
    public void surfaceCreated( SurfaceHolder holder ){
        // The surface is handed to GLSurfaceView only when it is valid; otherwise the create call
        // is ignored.
        if( holder.getSurface().isValid() ){
            super.surfaceCreated(holder);
        }
    }

	@Override
    public void surfaceDestroyed( SurfaceHolder holder ){
        super.surfaceDestroyed(holder);
    }
}
