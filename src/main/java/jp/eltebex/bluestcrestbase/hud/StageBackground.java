/*
 * Draws a scrolling parallax backdrop for a stage from five tiled layers (far, mid, near, front,
 * ground), an optional drifting particle field, two rows of cycling strip images on stage 14, and
 * a glow with clouds on stages 12 and 13. resetLayers allocates the layer groups and particle
 * arrays, so it must run before loadStage. loadStage picks each stage's images, start offsets and
 * auto-scroll speeds, builds the sprites and queues their image ids. Each frame,
 * updateBlockPositions turns the camera movement into per-layer shifts, drifts particles and
 * switches tints, and syncLayerSprites then copies the layer state onto the sprites. rescaleLayers
 * applies a zoom to the current positions and resetScenePosition returns every layer to scale 1.
 * All state is static, so only one background exists at a time.
 */
package jp.eltebex.bluestcrestbase.hud;

import java.lang.reflect.Array;
import java.util.Random;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.ImageResourceTable;
import jp.eltebex.bluestcrestbase.data.CharWidthTable;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.GridSprite;
import jp.eltebex.bluestcrestbase.sprite.LayerGroup;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.ScreenLayout;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;

/**
 * Every member is static. Values such as gameMode, slowTimer, speedFactor, freezeTimer,
 * frameCount, maxBottomY, hasCleared, pendingSpawn, playerActor and mapWidth are read here but are
 * not declared here; they are inherited through StageScene.
 */
public class StageBackground extends StageScene {
   /**
    * Background layers from back to front. Each group holds up to three stacked sprites, a fine
    * position in hundredths of a pixel, a whole-pixel screen position, a per-frame auto-scroll
    * speed and a tile width.
    */
   private static LayerGroup layerFar;
   private static LayerGroup layerMid;
   private static LayerGroup layerNear;
   private static LayerGroup layerFront;
   private static LayerGroup layerGround;
   /**
    * Current stage number. It chooses the branch taken in loadStage, initParticles and
    * updateParticles, and it enables the orbit update (stages 12 and 13) and the strip update
    * (stage 14).
    */
   private static int stageId;
   /**
    * Base per-frame drift of particle columns 0, 1 and 2, in hundredths of a pixel, used by
    * updateParticles. Only stages that set specialSpriteId assign these values. Other stages keep
    * the earlier values, but those are not read because the particle movement is skipped when
    * specialSpriteId is 0.
    */
   private static int groupAdx;
   private static int groupAdy;
   private static int groupBdx;
   private static int groupBdy;
   private static int groupCdx;
   private static int groupCdy;
   /**
    * Camera position seen on the previous frame. updateBlockPositions subtracts the new position
    * from it to get the scroll delta. loadStage zeroes it, so unless setLastPosition seeds it, the
    * first frame's delta is measured from (0, 0).
    */
   private static int lastX;
   private static int lastY;
   /**
    * Particle field of 12 rows by 3 columns. The column picks which drift group (A, B or C) a
    * particle follows. The offset arrays hold the simulated positions and the position arrays hold
    * the drawn ones, both in hundredths of a pixel.
    */
   private static GridSprite snowField;
   /**
    * Shared generator for particle spawn points and for the per-frame gust roll.
    */
   private static Random random;
   /**
    * True while the blue pendingSpawn tint is applied. It lets updateBlockPositions change tints
    * only when the state flips.
    */
   private static boolean flipped;
   /**
    * True while the grey hasCleared dimming is applied. A change in this flag is tested first in
    * the tint chain of updateBlockPositions.
    */
   private static boolean mirrored;
   /**
    * Strip slots for stage 14. stripOrder holds one IMG_TABLE index per slot. stripScroll is the x
    * of slot 0 and lies in (-384, -128] after scrollStrips runs. stripY is the y of row A.
    */
   private static int[] stripOrder;
   private static int stripScroll;
   private static int stripY;
   /**
    * Last result of the fast-scroll test, so the particle alpha is rewritten only when that result
    * changes.
    */
   private static boolean wasFast;
   /**
    * Vertical offset handed out by getScrollDelta. It is set each frame in updateParticles and is
    * zero except on stages 10 and 11 in gameMode 0.
    */
   private static int shakeOffset;
   /**
    * Image id of the particle texture. A value of 0 means the stage has no particles, which skips
    * initParticles and the particle movement.
    */
   private static int specialSpriteId;
   /**
    * Spacing between the stacked sprites of one layer. syncLayerSprites puts each next sprite
    * childSpacing times the layer scale below the previous one.
    */
   private static int childSpacing = 250;
   /**
    * Orbit centre x, y offset, base angle in degrees and alpha multiplier, all used by
    * placeOrbitSprite. updateOrbitSprites overwrites all four each frame once playerActor is set.
    */
   private static int orbitRadius = 600;
   private static int orbitOffsetY = -110;
   private static double orbitAngle = 135.0D;
   private static float orbitScale = 1.0F;
   /**
    * Per-stage image ids for each layer slot, read only in loadStage. Several stages point at the
    * same ids. For example, the STAGE8 and STAGE0 sets are equal, and STAGE10 matches STAGE6
    * except for its particle image.
    */
   private static final int STAGE8_FAR1 = ImageIds.BG0_FAR1;
   private static final int STAGE8_FAR2 = ImageIds.BG0_FAR2;
   private static final int STAGE8_FAR3 = ImageIds.BG0_FAR3;
   private static final int STAGE8_MID1 = ImageIds.BG0_MID1;
   private static final int STAGE8_MID2 = ImageIds.BG0_MID2;
   private static final int STAGE8_NEAR1 = ImageIds.BG0_NEAR1;
   private static final int STAGE8_FRONT1 = ImageIds.BG0_FRONT1;
   private static final int STAGE8_FRONT2 = ImageIds.BG0_FRONT2;
   private static final int STAGE8_FRONT3 = ImageIds.BG0_FRONT3;
   private static final int STAGE8_GROUND1 = ImageIds.BG0_GROUND1;
   private static final int STAGE8_PARTICLE = ImageIds.BG0_PARTICLE;
   private static final int STAGE0_FAR1 = ImageIds.BG0_FAR1;
   private static final int STAGE0_FAR2 = ImageIds.BG0_FAR2;
   private static final int STAGE0_FAR3 = ImageIds.BG0_FAR3;
   private static final int STAGE0_MID1 = ImageIds.BG0_MID1;
   private static final int STAGE0_MID2 = ImageIds.BG0_MID2;
   private static final int STAGE0_NEAR1 = ImageIds.BG0_NEAR1;
   private static final int STAGE0_FRONT1 = ImageIds.BG0_FRONT1;
   private static final int STAGE0_FRONT2 = ImageIds.BG0_FRONT2;
   private static final int STAGE0_FRONT3 = ImageIds.BG0_FRONT3;
   private static final int STAGE0_GROUND1 = ImageIds.BG0_GROUND1;
   private static final int STAGE0_PARTICLE = ImageIds.BG0_PARTICLE;
   private static final int STAGE1_FAR1 = ImageIds.BG1_FAR1;
   private static final int STAGE1_FAR2 = ImageIds.BG1_FAR2;
   private static final int STAGE1_FAR3 = ImageIds.BG1_FAR3;
   private static final int STAGE1_MID1 = ImageIds.BG1_MID1;
   private static final int STAGE1_NEAR1 = ImageIds.BG1_NEAR1;
   private static final int STAGE1_NEAR2 = ImageIds.BG1_NEAR2;
   private static final int STAGE1_NEAR3 = ImageIds.BG1_NEAR3;
   private static final int STAGE1_FRONT1 = ImageIds.BG1_FRONT1;
   private static final int STAGE1_FRONT2 = ImageIds.BG1_FRONT2;
   private static final int STAGE1_FRONT3 = ImageIds.BG1_FRONT3;
   private static final int STAGE1_GROUND1 = ImageIds.BG1_GROUND1;
   private static final int STAGE1_GROUND2 = ImageIds.BG1_GROUND2;
   private static final int STAGE1_PARTICLE = ImageIds.BG1_PARTICLE;
   private static final int STAGE11_FAR1 = ImageIds.BG6_FAR1;
   private static final int STAGE11_FAR2 = ImageIds.BG6_FAR2;
   private static final int STAGE11_FAR3 = ImageIds.BG6_FAR3;
   private static final int STAGE11_MID1 = ImageIds.BG11_MID1;
   private static final int STAGE11_NEAR1 = ImageIds.BG11_NEAR1;
   private static final int STAGE11_NEAR2 = ImageIds.BG11_NEAR2;
   private static final int STAGE11_NEAR3 = ImageIds.BG11_NEAR3;
   private static final int STAGE11_FRONT1 = ImageIds.BG11_FRONT1;
   private static final int STAGE11_FRONT2 = ImageIds.BG11_FRONT2;
   private static final int STAGE11_FRONT3 = ImageIds.BG11_FRONT3;
   private static final int STAGE11_GROUND1 = ImageIds.BG1_GROUND1;
   private static final int STAGE11_GROUND2 = ImageIds.BG1_GROUND2;
   private static final int STAGE11_PARTICLE = ImageIds.BG10_PARTICLE;
   private static final int STAGE3_FAR1 = ImageIds.BG3_FAR1;
   private static final int STAGE3_FAR2 = ImageIds.BG3_FAR2;
   private static final int STAGE3_FAR3 = ImageIds.BG3_FAR3;
   private static final int STAGE3_MID1 = ImageIds.BG3_MID1;
   private static final int STAGE3_MID2 = ImageIds.BG3_MID2;
   private static final int STAGE3_NEAR1 = ImageIds.BG3_NEAR1;
   private static final int STAGE3_FRONT1 = ImageIds.BG3_FRONT1;
   private static final int STAGE3_FRONT2 = ImageIds.BG3_FRONT2;
   private static final int STAGE3_FRONT3 = ImageIds.BG3_FRONT3;
   private static final int STAGE3_GROUND1 = ImageIds.BG3_GROUND1;
   private static final int STAGE3_GROUND2 = ImageIds.BG3_GROUND2;
   private static final int STAGE4_FAR1 = ImageIds.BG4_FAR1;
   private static final int STAGE4_FAR2 = ImageIds.BG4_FAR2;
   private static final int STAGE4_FAR3 = ImageIds.BG4_FAR3;
   private static final int STAGE4_MID1 = ImageIds.BG4_MID1;
   private static final int STAGE4_MID2 = ImageIds.BG4_MID2;
   private static final int STAGE4_NEAR1 = ImageIds.BG4_NEAR1;
   private static final int STAGE4_NEAR2 = ImageIds.BG4_NEAR2;
   private static final int STAGE4_FRONT1 = ImageIds.BG4_FRONT1;
   private static final int STAGE4_FRONT2 = ImageIds.BG4_FRONT2;
   private static final int STAGE4_GROUND1 = ImageIds.BG4_GROUND1;
   private static final int STAGE4_GROUND2 = ImageIds.BG4_GROUND2;
   private static final int STAGE4_PARTICLE = ImageIds.BG4_PARTICLE;
   private static final int STAGE14_FAR1 = ImageIds.BG9_FAR1;
   private static final int STAGE14_FAR2 = ImageIds.BG9_FAR2;
   private static final int STAGE14_FAR3 = ImageIds.BG9_FAR3;
   private static final int STAGE14_MID1 = ImageIds.BG14_MID1;
   private static final int STAGE14_MID2 = ImageIds.BG14_MID2;
   private static final int STAGE14_NEAR1 = ImageIds.BG14_NEAR1;
   private static final int STAGE14_NEAR2 = ImageIds.BG14_NEAR2;
   private static final int STAGE14_FRONT1 = ImageIds.BG14_FRONT1;
   private static final int STAGE14_FRONT2 = ImageIds.BG14_FRONT2;
   private static final int STAGE14_GROUND1 = ImageIds.BG14_GROUND1;
   private static final int STAGE14_GROUND2 = ImageIds.BG14_GROUND2;
   private static final int STAGE5_FAR1 = ImageIds.BG5_FAR1;
   private static final int STAGE5_FAR2 = ImageIds.BG5_FAR2;
   private static final int STAGE5_FAR3 = ImageIds.BG5_FAR3;
   private static final int STAGE5_MID1 = ImageIds.BG5_MID1;
   private static final int STAGE5_MID2 = ImageIds.BG5_MID2;
   private static final int STAGE5_NEAR1 = ImageIds.BG5_NEAR1;
   private static final int STAGE5_NEAR2 = ImageIds.BG5_NEAR2;
   private static final int STAGE5_FRONT1 = ImageIds.BG5_FRONT1;
   private static final int STAGE5_FRONT2 = ImageIds.BG5_FRONT2;
   private static final int STAGE5_FRONT3 = ImageIds.BG5_FRONT3;
   private static final int STAGE5_GROUND1 = ImageIds.BG5_GROUND1;
   private static final int STAGE6_FAR1 = ImageIds.BG6_FAR1;
   private static final int STAGE6_FAR2 = ImageIds.BG6_FAR2;
   private static final int STAGE6_FAR3 = ImageIds.BG6_FAR3;
   private static final int STAGE6_MID1 = ImageIds.BG6_MID1;
   private static final int STAGE6_MID2 = ImageIds.BG6_MID2;
   private static final int STAGE6_MID3 = ImageIds.BG6_MID3;
   private static final int STAGE6_NEAR1 = ImageIds.BG3_NEAR1;
   private static final int STAGE6_FRONT1 = ImageIds.BG3_FRONT1;
   private static final int STAGE6_FRONT2 = ImageIds.BG3_FRONT2;
   private static final int STAGE6_FRONT3 = ImageIds.BG3_FRONT3;
   private static final int STAGE6_GROUND1 = ImageIds.BG3_GROUND1;
   private static final int STAGE6_GROUND2 = ImageIds.BG3_GROUND2;
   private static final int STAGE6_PARTICLE = ImageIds.BG6_PARTICLE;
   private static final int STAGE10_FAR1 = ImageIds.BG6_FAR1;
   private static final int STAGE10_FAR2 = ImageIds.BG6_FAR2;
   private static final int STAGE10_FAR3 = ImageIds.BG6_FAR3;
   private static final int STAGE10_MID1 = ImageIds.BG6_MID1;
   private static final int STAGE10_MID2 = ImageIds.BG6_MID2;
   private static final int STAGE10_MID3 = ImageIds.BG6_MID3;
   private static final int STAGE10_NEAR1 = ImageIds.BG3_NEAR1;
   private static final int STAGE10_FRONT1 = ImageIds.BG3_FRONT1;
   private static final int STAGE10_FRONT2 = ImageIds.BG3_FRONT2;
   private static final int STAGE10_FRONT3 = ImageIds.BG3_FRONT3;
   private static final int STAGE10_GROUND1 = ImageIds.BG3_GROUND1;
   private static final int STAGE10_GROUND2 = ImageIds.BG3_GROUND2;
   private static final int STAGE10_PARTICLE = ImageIds.BG10_PARTICLE;
   private static final int STAGE7_FAR1 = ImageIds.BG7_FAR1;
   private static final int STAGE7_FAR2 = ImageIds.BG7_FAR2;
   private static final int STAGE7_MID1 = ImageIds.BG7_MID1;
   private static final int STAGE7_MID2 = ImageIds.BG7_MID2;
   private static final int STAGE7_NEAR1 = ImageIds.BG0_NEAR1;
   private static final int STAGE7_FRONT1 = ImageIds.BG0_FRONT1;
   private static final int STAGE7_FRONT2 = ImageIds.BG0_FRONT2;
   private static final int STAGE7_FRONT3 = ImageIds.BG0_FRONT3;
   private static final int STAGE7_GROUND1 = ImageIds.BG0_GROUND1;
   private static final int STAGE7_PARTICLE = ImageIds.BG7_PARTICLE;
   private static final int STAGE9_FAR1 = ImageIds.BG9_FAR1;
   private static final int STAGE9_FAR2 = ImageIds.BG9_FAR2;
   private static final int STAGE9_FAR3 = ImageIds.BG9_FAR3;
   private static final int STAGE9_MID1 = ImageIds.IM;
   private static final int STAGE9_MID2 = ImageIds.IM;
   private static final int STAGE9_NEAR1 = ImageIds.IM;
   private static final int STAGE9_NEAR2 = ImageIds.IM;
   private static final int STAGE9_FRONT1 = ImageIds.BG9_FRONT1;
   private static final int STAGE9_FRONT2 = ImageIds.BG9_FRONT2;
   private static final int STAGE9_GROUND1 = ImageIds.IM;
   private static final int STAGE9_GROUND2 = ImageIds.IM;
   private static final int STAGE9_PARTICLE = ImageIds.BG9_PARTICLE;
   private static final int STAGE12_FAR1 = ImageIds.BG12_FAR1;
   private static final int STAGE12_FAR2 = ImageIds.BG12_FAR2;
   private static final int STAGE12_FAR3 = ImageIds.BG12_FAR3;
   private static final int STAGE12_MID1 = ImageIds.BG12_MID1;
   private static final int STAGE12_MID2 = ImageIds.BG12_MID2;
   private static final int STAGE12_NEAR1 = ImageIds.BG12_NEAR1;
   private static final int STAGE12_NEAR2 = ImageIds.BG12_NEAR2;
   private static final int STAGE12_FRONT1 = ImageIds.BG5_FRONT1;
   private static final int STAGE12_FRONT2 = ImageIds.BG5_FRONT2;
   private static final int STAGE12_FRONT3 = ImageIds.BG5_FRONT3;
   private static final int STAGE12_GROUND1 = ImageIds.BG12_GROUND1;
   private static final int STAGE13_FAR1 = ImageIds.BG12_FAR1;
   private static final int STAGE13_FAR2 = ImageIds.BG12_FAR2;
   private static final int STAGE13_FAR3 = ImageIds.BG12_FAR3;
   private static final int STAGE13_MID1 = ImageIds.BG13_MID1;
   private static final int STAGE13_MID2 = ImageIds.BG13_MID2;
   private static final int STAGE13_NEAR1 = ImageIds.BG13_NEAR1;
   private static final int STAGE13_FRONT1 = ImageIds.BG0_FRONT1;
   private static final int STAGE13_FRONT2 = ImageIds.BG0_FRONT2;
   private static final int STAGE13_FRONT3 = ImageIds.BG0_FRONT3;
   private static final int STAGE13_GROUND1 = ImageIds.BG0_GROUND1;

   /**
    * Orbit glow and eleven clouds for stages 12 and 13. They are created by createOrbitSprites and
    * moved by updateOrbitSprites, and they stay null until one of those stages is loaded.
    */
   public static TiledSprite glowSprite;
   public static TiledSprite cloudSprite1;
   public static TiledSprite cloudSprite2;
   public static TiledSprite cloudSprite3;
   public static TiledSprite cloudSprite4;
   public static TiledSprite cloudSprite5;
   public static TiledSprite cloudSprite6;
   public static TiledSprite cloudSprite7;
   public static TiledSprite cloudSprite8;
   public static TiledSprite cloudSprite9;
   public static TiledSprite cloudSprite10;
   public static TiledSprite cloudSprite11;
   /**
    * While nonzero, updateBlockPositions treats the layers as paused. It counts down by one on
    * frames where slowTimer allows it and both padTimers[0] and freezeTimer are zero. loadStage
    * sets it to 0.
    */
   public static int flashTimer = 0;
   /**
    * The sixteen images that the stage 14 strips cycle through, indexed by stripOrder.
    */
   private static final int[] IMG_TABLE = new int[]{ImageIds.STRIP_1, ImageIds.STRIP_2, ImageIds.STRIP_3, ImageIds.STRIP_4, ImageIds.STRIP_5, ImageIds.STRIP_6, ImageIds.STRIP_7, ImageIds.STRIP_8, ImageIds.STRIP_9, ImageIds.STRIP_10, ImageIds.STRIP_11, ImageIds.STRIP_12, ImageIds.STRIP_13, ImageIds.STRIP_14, ImageIds.STRIP_15, ImageIds.STRIP_16};
   /**
    * Nine sprites per strip row. Row B is placed 80 less in y than row A and is drawn at a smaller
    * scale.
    */
   private static TiledSprite[] ringSpritesA = new TiledSprite[9];
   private static TiledSprite[] ringSpritesB = new TiledSprite[9];

   /**
    * Rebuilds all layer groups and the particle field from scratch and zeroes the scene ticks.
    * loadStage writes into these objects, so this must come first. rowCount starts at 0, so
    * rescaleLayers scales no particles until loadStage fills the grid. Array.newInstance with
    * dimensions {12, 3} yields the same int[12][3] that a plain new would.
    */
   public static void resetLayers() {
      sceneTick = 0;
      sceneSubTick = 0;
      layerFar = new LayerGroup();
      layerMid = new LayerGroup();
      layerNear = new LayerGroup();
      layerFront = new LayerGroup();
      layerGround = new LayerGroup();
      snowField = new GridSprite();
      snowField.rowCount = 0;
      snowField.xOffsets = (int[][])Array.newInstance(Integer.TYPE, new int[]{12, 3});
      snowField.yOffsets = (int[][])Array.newInstance(Integer.TYPE, new int[]{12, 3});
      snowField.xPositions = (int[][])Array.newInstance(Integer.TYPE, new int[]{12, 3});
      snowField.yPositions = (int[][])Array.newInstance(Integer.TYPE, new int[]{12, 3});
      random = new Random();
   }

   /**
    * Applies a zoom to the current view. Each layer's screen position is multiplied by scale and
    * shifted by the offset, and its pivot is reset. Then x is wrapped back into (-tileWidth*scale,
    * 0] so the tiled strip still starts off the left edge. Example: with tileWidth 512, scale 2
    * and screenX -1100 after the shift, the first loop adds 1024 to give -76 and the second loop
    * leaves it there.
    */
   public static void rescaleLayers(float scale, float offsetX, float offsetY) {
      layerFar.scale = scale;

      // The offsets are in pixels here. The particle loop below multiplies them by 100 because
      // particle coordinates are in hundredths.
      layerFar.screenX = (int)(layerFar.screenX * scale - offsetX);
      layerFar.screenY = (int)(layerFar.screenY * scale - offsetY);
      layerFar.pivotX = 0;
      layerFar.pivotY = 0;

      while(layerFar.screenX <= (float)(-layerFar.tileWidth) * scale) {
         layerFar.screenX = (int)((float)layerFar.screenX + (float)layerFar.tileWidth * scale);
      }

      while(layerFar.screenX > 0) {
         layerFar.screenX = (int)((float)layerFar.screenX - (float)layerFar.tileWidth * scale);
      }

      // Same scaling and wrap for the mid layer; the five blocks differ only in which layer they
      // touch.
      layerMid.scale = scale;
      layerMid.screenX = (int)(layerMid.screenX * scale - offsetX);
      layerMid.screenY = (int)(layerMid.screenY * scale - offsetY);
      layerMid.pivotX = 0;
      layerMid.pivotY = 0;

      while(layerMid.screenX <= (float)(-layerMid.tileWidth) * scale) {
         layerMid.screenX = (int)((float)layerMid.screenX + (float)layerMid.tileWidth * scale);
      }

      while(layerMid.screenX > 0) {
         layerMid.screenX = (int)((float)layerMid.screenX - (float)layerMid.tileWidth * scale);
      }

      layerNear.scale = scale;
      layerNear.screenX = (int)(layerNear.screenX * scale - offsetX);
      layerNear.screenY = (int)(layerNear.screenY * scale - offsetY);
      layerNear.pivotX = 0;
      layerNear.pivotY = 0;

      while(layerNear.screenX <= (float)(-layerNear.tileWidth) * scale) {
         layerNear.screenX = (int)((float)layerNear.screenX + (float)layerNear.tileWidth * scale);
      }

      while(layerNear.screenX > 0) {
         layerNear.screenX = (int)((float)layerNear.screenX - (float)layerNear.tileWidth * scale);
      }

      layerFront.scale = scale;
      layerFront.screenX = (int)(layerFront.screenX * scale - offsetX);
      layerFront.screenY = (int)(layerFront.screenY * scale - offsetY);
      layerFront.pivotX = 0;
      layerFront.pivotY = 0;

      while(layerFront.screenX <= (float)(-layerFront.tileWidth) * scale) {
         layerFront.screenX = (int)((float)layerFront.screenX + (float)layerFront.tileWidth * scale);
      }

      while(layerFront.screenX > 0) {
         layerFront.screenX = (int)((float)layerFront.screenX - (float)layerFront.tileWidth * scale);
      }

      layerGround.scale = scale;
      layerGround.screenX = (int)(layerGround.screenX * scale - offsetX);
      layerGround.screenY = (int)(layerGround.screenY * scale - offsetY);
      layerGround.pivotX = 0;
      layerGround.pivotY = 0;

      while(layerGround.screenX <= (float)(-layerGround.tileWidth) * scale) {
         layerGround.screenX = (int)((float)layerGround.screenX + (float)layerGround.tileWidth * scale);
      }

      while(layerGround.screenX > 0) {
         layerGround.screenX = (int)((float)layerGround.screenX - (float)layerGround.tileWidth * scale);
      }

      // The far layer must not leave a gap above it, so a positive y is pulled back to 0.
      if (layerFar.screenY > 0) {
         layerFar.screenY = 0;
      }

      // Front and ground must reach the bottom of the screen. If a layer's scaled bottom edge sits
      // above the screen height, its y is moved so the bottom lines up. Example: height 480,
      // totalHeight 200 and scale 1.5 give y = 480 - 300 = 180.
      int screenHeight = ScreenLayout.getSourceHeight();
      if ((float)(layerFront.screenY + layerFront.totalHeight) * scale < (float)screenHeight) {
         layerFront.screenY = (int)((float)screenHeight - (float)layerFront.totalHeight * scale);
      }

      if ((float)(layerGround.screenY + layerGround.totalHeight) * scale < (float)screenHeight) {
         layerGround.screenY = (int)((float)screenHeight - (float)layerGround.totalHeight * scale);
      }

      // Particle positions are scaled in place from their last drawn values. updateParticles
      // overwrites them from the offsets on its next run.
      snowField.scale = scale;
      int columns = snowField.columnCount;
      int rows = snowField.rowCount;

      for(int col = 0; col < columns; ++col) {
         for(int row = 0; row < rows; ++row) {
            snowField.xPositions[row][col] = (int)((float)snowField.xPositions[row][col] * scale - offsetX * 100.0F);
            snowField.yPositions[row][col] = (int)((float)snowField.yPositions[row][col] * scale - offsetY * 100.0F);
         }
      }

   }

   /**
    * Sets up the backdrop for one stage. It clears the per-stage flags and takes the stage's
    * images, start offsets and speeds from the switch. It then builds each layer's sprites, works
    * out tile counts and heights, queues every image id through ImageResourceTable, and seeds the
    * particle field when the stage has one. resetLayers must have run first. Stage numbers with no
    * case, such as 2, leave the layer fields untouched, so sprites are built from whatever ids
    * those fields still hold.
    */
   public static void loadStage(int stage) {
      stageId = stage;
      flashTimer = 0;
      lastX = 0;
      lastY = 0;
      flipped = false;
      specialSpriteId = 0;
      mirrored = false;
      wasFast = false;
      // Images, start positions and scroll speeds of the five layers for each stage
      switch(stageId) {
      // fineY is in hundredths of a pixel, so -30000 starts the far layer at y = -300. speedX is
      // added to fineX on every unpaused frame, so -100 scrolls one pixel toward smaller x per
      // frame.
      case 0:
         layerFar.imageId = STAGE0_FAR1;
         layerFar.imageId2 = STAGE0_FAR2;
         layerFar.imageId3 = STAGE0_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE0_MID1;
         layerMid.imageId2 = STAGE0_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 6000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE0_NEAR1;
         layerNear.fineX = 0;
         layerNear.fineY = 13000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE0_FRONT1;
         layerFront.imageId2 = STAGE0_FRONT2;
         layerFront.imageId3 = STAGE0_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 18000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE0_GROUND1;
         layerGround.fineX = 0;
         layerGround.fineY = 40000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = STAGE0_PARTICLE;
         // Stage 0 particle groups drift toward negative x and positive y, with group A moving
         // fastest.
         groupAdx = -850;
         groupAdy = 550;
         groupBdx = -650;
         groupBdy = 300;
         groupCdx = -450;
         groupCdy = 350;
         break;
      // Stage 1 gives every layer its own auto-scroll speed, rising from -100 on the far layer to
      // -400 on the ground, so nearer layers move faster. Its particle groups drift only in y.
      case 1:
         layerFar.imageId = STAGE1_FAR1;
         layerFar.imageId2 = STAGE1_FAR2;
         layerFar.imageId3 = STAGE1_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE1_MID1;
         layerMid.fineX = 0;
         layerMid.fineY = 2000;
         layerMid.speedX = -100;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE1_NEAR1;
         layerNear.imageId2 = STAGE1_NEAR2;
         layerNear.imageId3 = STAGE1_NEAR3;
         layerNear.fineX = 0;
         layerNear.fineY = 3500;
         layerNear.speedX = -133;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE1_FRONT1;
         layerFront.imageId2 = STAGE1_FRONT2;
         layerFront.imageId3 = STAGE1_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 12000;
         layerFront.speedX = -200;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE1_GROUND1;
         layerGround.imageId2 = STAGE1_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 35000;
         layerGround.speedX = -400;
         layerGround.speedY = 0;
         specialSpriteId = STAGE1_PARTICLE;
         groupAdx = 0;
         groupAdy = 600;
         groupBdx = 0;
         groupBdy = 400;
         groupCdx = 0;
         groupCdy = 200;
         break;
      // Stage 3 has no particles, so the group drifts are not assigned.
      case 3:
         layerFar.imageId = STAGE3_FAR1;
         layerFar.imageId2 = STAGE3_FAR2;
         layerFar.imageId3 = STAGE3_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -83;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE3_MID1;
         layerMid.imageId2 = STAGE3_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = -8000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE3_NEAR1;
         layerNear.fineX = 0;
         layerNear.fineY = 15000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE3_FRONT1;
         layerFront.imageId2 = STAGE3_FRONT2;
         layerFront.imageId3 = STAGE3_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 15000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE3_GROUND1;
         layerGround.imageId2 = STAGE3_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 34000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = 0;
         break;
      case 4:
         layerFar.imageId = STAGE4_FAR1;
         layerFar.imageId2 = STAGE4_FAR2;
         layerFar.imageId3 = STAGE4_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -35000;
         layerFar.speedX = -200;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE4_MID1;
         layerMid.imageId2 = STAGE4_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 6000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE4_NEAR1;
         layerNear.imageId2 = STAGE4_NEAR2;
         layerNear.fineX = 0;
         layerNear.fineY = 8500;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE4_FRONT1;
         layerFront.imageId2 = STAGE4_FRONT2;
         layerFront.fineX = 0;
         layerFront.fineY = 23000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE4_GROUND1;
         layerGround.imageId2 = STAGE4_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 35000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = STAGE4_PARTICLE;
         groupAdx = -600;
         groupAdy = 600;
         groupBdx = -400;
         groupBdy = 300;
         groupCdx = -200;
         groupCdy = 100;
         break;
      case 5:
         layerFar.imageId = STAGE5_FAR1;
         layerFar.imageId2 = STAGE5_FAR2;
         layerFar.imageId3 = STAGE5_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -35000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE5_MID1;
         layerMid.imageId2 = STAGE5_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = -5000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE5_NEAR1;
         layerNear.imageId2 = STAGE5_NEAR2;
         layerNear.fineX = 0;
         layerNear.fineY = -14000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE5_FRONT1;
         layerFront.imageId2 = STAGE5_FRONT2;
         layerFront.imageId3 = STAGE5_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 25000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE5_GROUND1;
         layerGround.fineX = 0;
         layerGround.fineY = 35000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = 0;
         break;
      case 6:
         layerFar.imageId = STAGE6_FAR1;
         layerFar.imageId2 = STAGE6_FAR2;
         layerFar.imageId3 = STAGE6_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -166;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE6_MID1;
         layerMid.imageId2 = STAGE6_MID2;
         layerMid.imageId3 = STAGE6_MID3;
         layerMid.fineX = 0;
         layerMid.fineY = -18000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE6_NEAR1;
         layerNear.fineX = 0;
         layerNear.fineY = 15000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE6_FRONT1;
         layerFront.imageId2 = STAGE6_FRONT2;
         layerFront.imageId3 = STAGE6_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 10000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE6_GROUND1;
         layerGround.imageId2 = STAGE6_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 34000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = STAGE6_PARTICLE;
         groupAdx = -600;
         groupAdy = 1600;
         groupBdx = -400;
         groupBdy = 1200;
         groupCdx = -200;
         groupCdy = 800;
         break;
      case 7:
         layerFar.imageId = STAGE7_FAR1;
         layerFar.imageId2 = STAGE7_FAR2;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE7_MID1;
         layerMid.imageId2 = STAGE7_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 6000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE7_NEAR1;
         layerNear.fineX = 0;
         layerNear.fineY = 13000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE7_FRONT1;
         layerFront.imageId2 = STAGE7_FRONT2;
         layerFront.imageId3 = STAGE7_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 18000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE7_GROUND1;
         layerGround.fineX = 0;
         layerGround.fineY = 40000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = STAGE7_PARTICLE;
         groupAdx = -600;
         groupAdy = 2400;
         groupBdx = -400;
         groupBdy = 1600;
         groupCdx = -200;
         groupCdy = 800;
         break;
      case 8:
         layerFar.imageId = STAGE8_FAR1;
         layerFar.imageId2 = STAGE8_FAR2;
         layerFar.imageId3 = STAGE8_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE8_MID1;
         layerMid.imageId2 = STAGE8_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 6000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE8_NEAR1;
         layerNear.fineX = 0;
         layerNear.fineY = 13000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE8_FRONT1;
         layerFront.imageId2 = STAGE8_FRONT2;
         layerFront.imageId3 = STAGE8_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 18000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE8_GROUND1;
         layerGround.fineX = 0;
         layerGround.fineY = 40000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = 0;
         break;
      case 9:
         layerFar.imageId = STAGE9_FAR1;
         layerFar.imageId2 = STAGE9_FAR2;
         layerFar.imageId3 = STAGE9_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -15000;
         layerFar.speedX = -200;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE9_MID1;
         layerMid.imageId2 = STAGE9_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 6000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE9_NEAR1;
         layerNear.imageId2 = STAGE9_NEAR2;
         layerNear.fineX = 0;
         layerNear.fineY = 8500;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE9_FRONT1;
         layerFront.imageId2 = STAGE9_FRONT2;
         layerFront.fineX = 0;
         layerFront.fineY = 5000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE9_GROUND1;
         layerGround.imageId2 = STAGE9_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 35000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = STAGE9_PARTICLE;
         groupAdx = -600;
         groupAdy = 600;
         groupBdx = -400;
         groupBdy = 300;
         groupCdx = -200;
         groupCdy = 100;
         break;
      case 10:
         layerFar.imageId = STAGE10_FAR1;
         layerFar.imageId2 = STAGE10_FAR2;
         layerFar.imageId3 = STAGE10_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -166;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE10_MID1;
         layerMid.imageId2 = STAGE10_MID2;
         layerMid.imageId3 = STAGE10_MID3;
         layerMid.fineX = 0;
         layerMid.fineY = -18000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE10_NEAR1;
         layerNear.fineX = 0;
         layerNear.fineY = 15000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE10_FRONT1;
         layerFront.imageId2 = STAGE10_FRONT2;
         layerFront.imageId3 = STAGE10_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 10000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE10_GROUND1;
         layerGround.imageId2 = STAGE10_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 34000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = STAGE10_PARTICLE;
         // Stage 10's particle groups drift toward positive x, while stage 11 uses the same sizes
         // with negative x.
         groupAdx = 1600;
         groupAdy = 1200;
         groupBdx = 1200;
         groupBdy = 1000;
         groupCdx = 800;
         groupCdy = 800;
         break;
      case 11:
         layerFar.imageId = STAGE11_FAR1;
         layerFar.imageId2 = STAGE11_FAR2;
         layerFar.imageId3 = STAGE11_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE11_MID1;
         layerMid.fineX = 0;
         layerMid.fineY = 2000;
         layerMid.speedX = -100;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE11_NEAR1;
         layerNear.imageId2 = STAGE11_NEAR2;
         layerNear.imageId3 = STAGE11_NEAR3;
         layerNear.fineX = 0;
         layerNear.fineY = 3500;
         layerNear.speedX = -133;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE11_FRONT1;
         layerFront.imageId2 = STAGE11_FRONT2;
         layerFront.imageId3 = STAGE11_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 12000;
         layerFront.speedX = -200;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE11_GROUND1;
         layerGround.imageId2 = STAGE11_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 35000;
         layerGround.speedX = -400;
         layerGround.speedY = 0;
         specialSpriteId = STAGE11_PARTICLE;
         groupAdx = -1600;
         groupAdy = 1200;
         groupBdx = -1200;
         groupBdy = 1000;
         groupCdx = -1000;
         groupCdy = 800;
         break;
      case 12:
         layerFar.imageId = STAGE12_FAR1;
         layerFar.imageId2 = STAGE12_FAR2;
         layerFar.imageId3 = STAGE12_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -25000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE12_MID1;
         layerMid.imageId2 = STAGE12_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 4000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE12_NEAR1;
         layerNear.imageId2 = STAGE12_NEAR2;
         layerNear.fineX = 0;
         layerNear.fineY = -4000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE12_FRONT1;
         layerFront.imageId2 = STAGE12_FRONT2;
         layerFront.imageId3 = STAGE12_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 35000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE12_GROUND1;
         layerGround.fineX = 0;
         layerGround.fineY = 35000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = 0;
         // Stages 12 and 13 also build the glow and cloud sprites that updateOrbitSprites moves.
         createOrbitSprites();
         break;
      case 13:
         layerFar.imageId = STAGE13_FAR1;
         layerFar.imageId2 = STAGE13_FAR2;
         layerFar.imageId3 = STAGE13_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -30000;
         layerFar.speedX = -100;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE13_MID1;
         layerMid.imageId2 = STAGE13_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 6000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE13_NEAR1;
         layerNear.fineX = 0;
         layerNear.fineY = 13000;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE13_FRONT1;
         layerFront.imageId2 = STAGE13_FRONT2;
         layerFront.imageId3 = STAGE13_FRONT3;
         layerFront.fineX = 0;
         layerFront.fineY = 18000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE13_GROUND1;
         layerGround.fineX = 0;
         layerGround.fineY = 40000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = 0;
         createOrbitSprites();
         break;
      case 14:
         layerFar.imageId = STAGE14_FAR1;
         layerFar.imageId2 = STAGE14_FAR2;
         layerFar.imageId3 = STAGE14_FAR3;
         layerFar.fineX = 0;
         layerFar.fineY = -15000;
         layerFar.speedX = -200;
         layerFar.speedY = 0;
         layerMid.imageId = STAGE14_MID1;
         layerMid.imageId2 = STAGE14_MID2;
         layerMid.fineX = 0;
         layerMid.fineY = 6000;
         layerMid.speedX = 0;
         layerMid.speedY = 0;
         layerNear.imageId = STAGE14_NEAR1;
         layerNear.imageId2 = STAGE14_NEAR2;
         layerNear.fineX = 0;
         layerNear.fineY = 8500;
         layerNear.speedX = 0;
         layerNear.speedY = 0;
         layerFront.imageId = STAGE14_FRONT1;
         layerFront.imageId2 = STAGE14_FRONT2;
         layerFront.fineX = 0;
         layerFront.fineY = 23000;
         layerFront.speedX = 0;
         layerFront.speedY = 0;
         layerGround.imageId = STAGE14_GROUND1;
         layerGround.imageId2 = STAGE14_GROUND2;
         layerGround.fineX = 0;
         layerGround.fineY = 35000;
         layerGround.speedX = 0;
         layerGround.speedY = 0;
         specialSpriteId = 0;
         // Stage 14 builds the two strip rows and queues the strip images. It is the last case, so
         // it needs no break.
         createStripSprites();
      }

      // gameMode 1 makes every tile run four times longer and turns particles off by clearing
      // specialSpriteId.
      int screenWidth = ScreenLayout.getSourceWidth();
      int screenHeight = ScreenLayout.getSourceHeight();
      int repeatFactor = 1;
      if (gameMode == 1) {
         repeatFactor = 4;
         specialSpriteId = 0;
      }

      // Each layer is built the same way. The first sprite sets tileWidth and totalHeight from its
      // texture crop. The tile count is screenWidth / tileWidth + 2, times repeatFactor, which
      // covers the screen while x slides through (-tileWidth, 0]. Example: a screen of 800 and a
      // tile of 256 give 800 / 256 = 3, plus 2 is 5 tiles, or 20 in gameMode 1.
      layerFar.sprite = GLSurfaceViewManager.obtainImageAt(102, layerFar.imageId, layerFar.fineX, layerFar.fineY, false, 1.0F);
      layerFar.tileWidth = layerFar.sprite.texture.cropWidth;
      layerFar.totalHeight = layerFar.sprite.texture.cropHeight;
      int repeat = (screenWidth / layerFar.tileWidth + 2) * repeatFactor;
      layerFar.sprite.setTileCount(repeat, 1);
      // Only the far layer's sprites are given anchor 305. The other layers keep the anchor that
      // obtainImageAt gives them.
      layerFar.sprite.anchor = 305;
      GLSurfaceViewManager.cache.add(layerFar.sprite);
      // Optional second and third images stack under the first. Each adds its crop height to
      // totalHeight, which the bottom clamps in rescaleLayers and resetScenePosition rely on. An
      // id of 0 means the slot is unused.
      if (layerFar.imageId2 != 0) {
         layerFar.sprite2 = GLSurfaceViewManager.obtainImageAt(102, layerFar.imageId2, layerFar.fineX, layerFar.fineY + childSpacing, false, 1.0F);
         layerFar.sprite2.setTileCount(repeat, 1);
         layerFar.sprite2.anchor = 305;
         layerFar.totalHeight += layerFar.sprite2.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerFar.sprite2);
      }

      if (layerFar.imageId3 != 0) {
         layerFar.sprite3 = GLSurfaceViewManager.obtainImageAt(102, layerFar.imageId3, layerFar.fineX, layerFar.fineY + 2 * childSpacing, false, 1.0F);
         layerFar.sprite3.setTileCount(repeat, 1);
         layerFar.sprite3.anchor = 305;
         layerFar.totalHeight += layerFar.sprite3.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerFar.sprite3);
      }

      // Mid, near and front repeat the far-layer steps without setting the anchor.
      layerMid.sprite = GLSurfaceViewManager.obtainImageAt(102, layerMid.imageId, layerMid.fineX, layerMid.fineY, false, 1.0F);
      layerMid.tileWidth = layerMid.sprite.texture.cropWidth;
      layerMid.totalHeight = layerMid.sprite.texture.cropHeight;
      repeat = (screenWidth / layerMid.tileWidth + 2) * repeatFactor;
      layerMid.sprite.setTileCount(repeat, 1);
      GLSurfaceViewManager.cache.add(layerMid.sprite);
      if (layerMid.imageId2 != 0) {
         layerMid.sprite2 = GLSurfaceViewManager.obtainImageAt(102, layerMid.imageId2, layerMid.fineX, layerMid.fineY + childSpacing, false, 1.0F);
         layerMid.sprite2.setTileCount(repeat, 1);
         layerMid.totalHeight += layerMid.sprite2.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerMid.sprite2);
      }

      if (layerMid.imageId3 != 0) {
         layerMid.sprite3 = GLSurfaceViewManager.obtainImageAt(102, layerMid.imageId3, layerMid.fineX, layerMid.fineY + 2 * childSpacing, false, 1.0F);
         layerMid.sprite3.setTileCount(repeat, 1);
         layerMid.totalHeight += layerMid.sprite3.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerMid.sprite3);
      }

      layerNear.sprite = GLSurfaceViewManager.obtainImageAt(102, layerNear.imageId, layerNear.fineX, layerNear.fineY, false, 1.0F);
      layerNear.tileWidth = layerNear.sprite.texture.cropWidth;
      layerNear.totalHeight = layerNear.sprite.texture.cropHeight;
      repeat = (screenWidth / layerNear.tileWidth + 2) * repeatFactor;
      layerNear.sprite.setTileCount(repeat, 1);
      GLSurfaceViewManager.cache.add(layerNear.sprite);
      if (layerNear.imageId2 != 0) {
         layerNear.sprite2 = GLSurfaceViewManager.obtainImageAt(102, layerNear.imageId2, layerNear.fineX, layerNear.fineY + childSpacing, false, 1.0F);
         layerNear.sprite2.setTileCount(repeat, 1);
         layerNear.totalHeight += layerNear.sprite2.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerNear.sprite2);
      }

      if (layerNear.imageId3 != 0) {
         layerNear.sprite3 = GLSurfaceViewManager.obtainImageAt(102, layerNear.imageId3, layerNear.fineX, layerNear.fineY + 2 * childSpacing, false, 1.0F);
         layerNear.sprite3.setTileCount(repeat, 1);
         layerNear.totalHeight += layerNear.sprite3.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerNear.sprite3);
      }

      layerFront.sprite = GLSurfaceViewManager.obtainImageAt(102, layerFront.imageId, layerFront.fineX, layerFront.fineY, false, 1.0F);
      layerFront.tileWidth = layerFront.sprite.texture.cropWidth;
      layerFront.totalHeight = layerFront.sprite.texture.cropHeight;
      repeat = (screenWidth / layerFront.tileWidth + 2) * repeatFactor;
      layerFront.sprite.setTileCount(repeat, 1);
      GLSurfaceViewManager.cache.add(layerFront.sprite);
      if (layerFront.imageId2 != 0) {
         layerFront.sprite2 = GLSurfaceViewManager.obtainImageAt(102, layerFront.imageId2, layerFront.fineX, layerFront.fineY + childSpacing, false, 1.0F);
         layerFront.sprite2.setTileCount(repeat, 1);
         layerFront.totalHeight += layerFront.sprite2.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerFront.sprite2);
      }

      if (layerFront.imageId3 != 0) {
         layerFront.sprite3 = GLSurfaceViewManager.obtainImageAt(102, layerFront.imageId3, layerFront.fineX, layerFront.fineY + 2 * childSpacing, false, 1.0F);
         layerFront.sprite3.setTileCount(repeat, 1);
         layerFront.totalHeight += layerFront.sprite3.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerFront.sprite3);
      }

      // The ground layer passes 43 instead of 102 as the first argument of obtainImageAt. Its tile
      // count uses the same formula.
      layerGround.sprite = GLSurfaceViewManager.obtainImageAt(43, layerGround.imageId, layerGround.fineX, layerGround.fineY, false, 1.0F);
      layerGround.tileWidth = layerGround.sprite.texture.cropWidth;
      layerGround.totalHeight = layerGround.sprite.texture.cropHeight;
      repeat = repeatFactor * (screenWidth / layerGround.tileWidth + 2);
      layerGround.sprite.setTileCount(repeat, 1);
      GLSurfaceViewManager.cache.add(layerGround.sprite);
      if (layerGround.imageId2 != 0) {
         layerGround.sprite2 = GLSurfaceViewManager.obtainImageAt(43, layerGround.imageId2, layerGround.fineX, layerGround.fineY + childSpacing, false, 1.0F);
         layerGround.sprite2.setTileCount(repeat, 1);
         layerGround.totalHeight += layerGround.sprite2.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerGround.sprite2);
      }

      if (layerGround.imageId3 != 0) {
         layerGround.sprite3 = GLSurfaceViewManager.obtainImageAt(43, layerGround.imageId3, layerGround.fineX, layerGround.fineY + childSpacing * 2, false, 1.0F);
         layerGround.sprite3.setTileCount(repeat, 1);
         layerGround.totalHeight += layerGround.sprite3.texture.cropHeight;
         GLSurfaceViewManager.cache.add(layerGround.sprite3);
      }

      // Every image id in use is passed to ImageResourceTable.queueIds, and slots set to 0 are
      // skipped.
      ImageResourceTable.queueIds(layerFar.imageId);
      if (layerFar.imageId2 != 0) {
         ImageResourceTable.queueIds(layerFar.imageId2);
      }

      if (layerFar.imageId3 != 0) {
         ImageResourceTable.queueIds(layerFar.imageId3);
      }

      ImageResourceTable.queueIds(layerMid.imageId);
      if (layerMid.imageId2 != 0) {
         ImageResourceTable.queueIds(layerMid.imageId2);
      }

      if (layerMid.imageId3 != 0) {
         ImageResourceTable.queueIds(layerMid.imageId3);
      }

      ImageResourceTable.queueIds(layerNear.imageId);
      if (layerNear.imageId2 != 0) {
         ImageResourceTable.queueIds(layerNear.imageId2);
      }

      if (layerNear.imageId3 != 0) {
         ImageResourceTable.queueIds(layerNear.imageId3);
      }

      ImageResourceTable.queueIds(layerFront.imageId);
      if (layerFront.imageId2 != 0) {
         ImageResourceTable.queueIds(layerFront.imageId2);
      }

      if (layerFront.imageId3 != 0) {
         ImageResourceTable.queueIds(layerFront.imageId3);
      }

      ImageResourceTable.queueIds(layerGround.imageId);
      if (layerGround.imageId2 != 0) {
         ImageResourceTable.queueIds(layerGround.imageId2);
      }

      if (layerGround.imageId3 != 0) {
         ImageResourceTable.queueIds(layerGround.imageId3);
      }

      // One further id per CharWidthTable column is queued, taken from getWidth with the current
      // mapWidth.
      for(int index = 0; index < CharWidthTable.columnCount; ++index) {
         ImageResourceTable.queueIds(CharWidthTable.getWidth(mapWidth, index));
      }

      // With particles, initParticles textures the grid and every cell gets a random start in [0,
      // width*100) by [0, height*100). The field therefore starts spread over the whole screen, in
      // hundredths of a pixel.
      if (specialSpriteId != 0) {
         initParticles(snowField);
         int maxX = screenWidth * 100;
         int maxY = screenHeight * 100;
         // rowCount and columnCount become 12 and 3 only here. Until then, rescaleLayers finds
         // rowCount 0 and skips the particle loop.
         snowField.rowCount = 12;
         snowField.columnCount = 3;

         for(int row = 0; row < 12; ++row) {
            for(int col = 0; col < 3; ++col) {
               snowField.xOffsets[row][col] = random.nextInt(maxX);
               snowField.yOffsets[row][col] = random.nextInt(maxY);
            }
         }

         ImageResourceTable.queueIds(specialSpriteId);
      }

      // The shake offset restarts at zero; updateParticles sets it again on the next frame.
      shakeOffset = 0;
   }

   /**
    * Seeds the previous camera position. Calling it after loadStage with the real camera position
    * stops the first updateBlockPositions from treating the whole distance from (0, 0) as one
    * frame of scroll.
    */
   public static void setLastPosition(int x, int y) {
      lastX = x;
      lastY = y;
   }

   /**
    * Scrolls the stage 14 strips by the camera delta and moves every slot to the next image on
    * each unpaused frame. While paused, the slots keep both their position and their image. The
    * two loops rotate stripOrder so that when a slot leaves one end, its image index moves to the
    * other end. This keeps nine slots 128 apart, spanning x from stripScroll to stripScroll +
    * 1024.
    */
   private static void scrollStrips(int dx, int dy, boolean paused) {
      if (!paused) {
         stripScroll += dx;
      }

      // Rotate the image order so the nine strip sprites keep covering the screen
      while(stripScroll <= -384) {
         stripScroll += 128;
         int first = stripOrder[0];

         for(int i = 0; i < 8; ++i) {
            stripOrder[i] = stripOrder[i + 1];
         }

         stripOrder[8] = first;
      }

      // Example: stripScroll -128 and dx 10 give -118, which is above -128. The loop takes 128 off
      // to reach -246 and moves the last slot's index to slot 0.
      while(stripScroll > -128) {
         stripScroll -= 128;
         int last = stripOrder[8];

         for(int i = 8; i > 0; --i) {
            stripOrder[i] = stripOrder[i - 1];
         }

         stripOrder[0] = last;
      }

      int imageCount = IMG_TABLE.length;

      // Positions are rewritten on every call, with row B set 80 less in y than row A. Each index
      // then steps by one and wraps to 0 at sixteen, so even with a still camera every slot cycles
      // through IMG_TABLE.
      for(int i = 0; i < 9; ++i) {
         ringSpritesA[i].x = stripScroll + i * 128;
         ringSpritesA[i].y = stripY;
         ringSpritesB[i].x = stripScroll + i * 128;
         ringSpritesB[i].y = stripY - 80;
         if (!paused) {
            stripOrder[i]++;
         }

         if (stripOrder[i] >= imageCount) {
            stripOrder[i] = 0;
         }

         // Both rows of one slot always show the same image.
         GLSurfaceViewManager.setImageTexture(ringSpritesA[i], IMG_TABLE[stripOrder[i]]);
         GLSurfaceViewManager.setImageTexture(ringSpritesB[i], IMG_TABLE[stripOrder[i]]);
      }

   }

   /**
    * Adds a shift in hundredths of a pixel and wraps x within one tile so the tiled strip never
    * runs out; y is not wrapped. Example: tileWidth 256 makes step 25600, so fineX -26000 becomes
    * -400, giving screenX -4. The division truncates toward zero, so -450 also gives -4.
    */
   private static void moveLayer(LayerGroup layer, int dx, int dy) {
      layer.fineX += dx;
      layer.fineY += dy;

      // Positions are kept in hundredths of a pixel; wrap x within one tile width
      int step = layer.tileWidth * 100;
      while(layer.fineX <= -step) {
         layer.fineX += step;
      }

      while(layer.fineX > 0) {
         layer.fineX -= step;
      }

      // Only whole pixels reach the sprites. The fractional hundredths stay in fineX and fineY and
      // build up over frames.
      layer.screenX = layer.fineX / 100;
      layer.screenY = layer.fineY / 100;
   }

   /**
    * Turns a grey, half-intensity tint on or off for every sprite of a layer; the optional second
    * and third sprites are null-checked. Turning it off only clears the tinted flag and leaves the
    * colour values in place.
    */
   private static void setLayerDimmed(LayerGroup layer, boolean dimmed) {
      if (dimmed) {
         layer.sprite.tinted = true;
         layer.sprite.tintRed = 0.5F;
         layer.sprite.tintGreen = 0.5F;
         layer.sprite.tintBlue = 0.5F;
         if (layer.sprite2 != null) {
            layer.sprite2.tinted = true;
            layer.sprite2.tintRed = 0.5F;
            layer.sprite2.tintGreen = 0.5F;
            layer.sprite2.tintBlue = 0.5F;
         }

         if (layer.sprite3 != null) {
            layer.sprite3.tinted = true;
            layer.sprite3.tintRed = 0.5F;
            layer.sprite3.tintGreen = 0.5F;
            layer.sprite3.tintBlue = 0.5F;
         }
      } else {
         layer.sprite.tinted = false;
         if (layer.sprite2 != null) {
            layer.sprite2.tinted = false;
         }

         if (layer.sprite3 != null) {
            layer.sprite3.tinted = false;
         }
      }

   }

   /**
    * Configures the particle grid for the current specialSpriteId. It sets depth 41, origin 0,0,
    * no animation, rotation or blinking, scale 1 and anchor 305, then adds the grid to the draw
    * cache. Stages 10 and 11 draw particles fully opaque and other stages at 0.6.
    * updateBlockPositions later switches between 0.3 and 0.6 when fast scrolling starts or stops.
    */
   public static void initParticles(GridSprite grid) {
      grid.depth = 41;
      grid.x = 0;
      grid.y = 0;
      grid.animated = false;
      switch(stageId) {
      case 10:
      case 11:
         grid.alpha = 1.0F;
         break;
      default:
         grid.alpha = 0.6F;
      }

      grid.texture = GLSurfaceViewManager.loadTexture(specialSpriteId);
      grid.setTileCount(1, 1);
      int width = grid.spriteWidth;
      int height = grid.spriteHeight;
      // A sprite 16 units wide counts as narrow, and any other width sets wide. updateParticles
      // uses this to choose an off-screen margin of 320 pixels instead of 16.
      if (width == 16) {
         grid.wide = false;
      } else {
         grid.wide = true;
      }

      grid.rotating = false;
      grid.blinking = false;
      // There are two texture-coordinate sets. A starts at (0, height) with extents (width,
      // -height). B starts at (width, height) with extents (-width, -height), which is A mirrored
      // horizontally.
      grid.texCoordsA[0] = 0;
      grid.texCoordsA[1] = height;
      grid.texCoordsA[2] = width;
      grid.texCoordsA[3] = -height;
      grid.texCoordsB[0] = width;
      grid.texCoordsB[1] = height;
      grid.texCoordsB[2] = -width;
      grid.texCoordsB[3] = -height;
      grid.scale = 1.0F;
      grid.anchor = 305;
      GLSurfaceViewManager.cache.add(grid);
   }

   /**
    * Places a sprite on a ray from the orbit centre. The angle is orbitAngle plus angleOffset in
    * degrees; x is orbitRadius plus distance times cos, y is orbitOffsetY plus distance times sin,
    * and alpha is orbitScale times alphaFactor. Example with the initial values (angle 135, radius
    * 600, y offset -110) and distance 100: cos and sin are about -0.707 and 0.707, giving x = 600
    * - 70 = 530 and y = -110 + 70 = -40.
    */
   private static void placeOrbitSprite(TiledSprite sprite, int distance, int angleOffset, float alphaFactor) {
      double radians = Math.toRadians(orbitAngle + (double)angleOffset);
      int offsetX = (int)((double)distance * Math.cos(radians));
      int offsetY = (int)(Math.sin(radians) * (double)distance);
      sprite.x = orbitRadius + offsetX;
      sprite.y = offsetY + orbitOffsetY;
      sprite.alpha = orbitScale * alphaFactor;
   }

   /**
    * Sets the shake offset. Then, if the stage has particles, it moves each of the 36 particles by
    * the camera's ground shift dx plus its column's drift, with random gusts on some stages.
    * Particles that leave the vertical band respawn at a random x on the top margin, and those
    * that leave sideways wrap to the other side. All coordinates are in hundredths of a pixel.
    */
   private static void updateParticles(boolean paused, int dx) {
      // Stage 10 gives an offset from -30 to -129 and stage 11 from 30 to 129, cycling with
      // frameCount. For example, frameCount 245 gives 45 + 30 = 75. Every other case, including
      // any gameMode other than 0, gives 0.
      if (gameMode == 0) {
         switch(stageId) {
         case 10:
            shakeOffset = -(frameCount % 100 + 30);
            break;
         case 11:
            shakeOffset = frameCount % 100 + 30;
            break;
         default:
            shakeOffset = 0;
         }
      } else {
         shakeOffset = 0;
      }

      if (specialSpriteId != 0) {
         int maxX = ScreenLayout.getSourceWidth() * 100;
         int maxY = ScreenLayout.getSourceHeight() * 100;
         // roll is 0 to 99 and is drawn every frame, even on stages whose gust case does nothing.
         int roll = random.nextInt(100);
         int extraAx = 0;
         int extraAy = 0;
         int extraBx = 0;
         int extraBy = 0;
         int extraCx = 0;
         int extraCy = 0;
         // Random gusts added to the drift of the three particle groups
         switch(stageId) {
         // Stages 1, 3, 6, 10 and 11 push all three groups toward negative x, A most and C least,
         // whenever roll exceeds 10, which is 89 of 100 rolls. Stages 4 and 9 add -roll to x and
         // +roll to y of every group.
         case 1:
         case 3:
         case 6:
            if (roll > 10) {
               extraCx = -50;
               extraBx = -100;
               extraBy = 0;
               extraAx = -150;
            }
            break;
         case 4:
         case 9:
            extraAx = -roll;
            extraBx = -roll;
            extraBy = roll;
            extraCx = -roll;
            extraCy = roll;
            extraAy = roll;
            break;
         case 10:
         case 11:
            if (roll > 10) {
               extraCx = -50;
               extraBx = -100;
               extraBy = 0;
               extraAx = -150;
            }
            break;
         default:
            break;
         }

         // Each group's drift is the stage's base value plus this frame's gust; gusts do not carry
         // over to the next frame.
         int groupAx = extraAx + groupAdx;
         int groupAy = extraAy + groupAdy;
         int groupBx = groupBdx + extraBx;
         int groupBy = groupBdy + extraBy;
         int groupCx = groupCdx + extraCx;
         int groupCy = groupCdy + extraCy;
         int limitX;
         int limitY;
         // The margin beyond the screen depends on the particle sprite: 32000 for wide sprites and
         // 1600 otherwise.
         if (snowField.wide) {
            limitX = 32000;
            limitY = 32000;
         } else {
            limitX = 1600;
            limitY = 1600;
         }

         for(int row = 0; row < 12; ++row) {
            for(int col = 0; col < 3; ++col) {
               int x = snowField.xOffsets[row][col] + dx;
               int y = snowField.yOffsets[row][col];
               // A particle keeps moving only while y stays within [-limitY, maxY]; otherwise the
               // else branch respawns it at a random x with y = -limitY. Inside the band, the
               // first matching case applies, in this order: wrap left, wrap right, paused, slowed
               // drift, or normal drift.
               if (y <= maxY && y >= -limitY) {
                  // A particle past the left margin wraps to the right side, and the reverse; no
                  // drift is added on the wrap frame. Example: maxX 80000, limitX 1600 and x -1700
                  // give -1700 + 80000 + 1600 = 79900.
                  if (x < -limitX) {
                     snowField.xOffsets[row][col] = x + maxX + limitX;
                  } else if (x > maxX) {
                     snowField.xOffsets[row][col] = x - maxX - limitX;
                  } else if (paused) {
                     snowField.xOffsets[row][col] = x;
                     snowField.yOffsets[row][col] += 0;
                  } else if (slowTimer > 0) {
                     switch(col) {
                     case 0:
                        snowField.xOffsets[row][col] = x + groupAx / speedFactor;
                        snowField.yOffsets[row][col] += groupAy / speedFactor;
                        break;
                     case 1:
                        snowField.xOffsets[row][col] = x + groupBx / speedFactor;
                        snowField.yOffsets[row][col] += groupBy / speedFactor;
                        break;
                     case 2:
                        snowField.xOffsets[row][col] = x + groupCx / speedFactor;
                        snowField.yOffsets[row][col] += groupCy / speedFactor;
                        break;
                     default:
                        break;
                     }
                  } else {
                     switch(col) {
                     case 0:
                        snowField.xOffsets[row][col] = x + groupAx;
                        snowField.yOffsets[row][col] += groupAy;
                        break;
                     case 1:
                        snowField.xOffsets[row][col] = x + groupBx;
                        snowField.yOffsets[row][col] += groupBy;
                        break;
                     case 2:
                        snowField.xOffsets[row][col] = x + groupCx;
                        snowField.yOffsets[row][col] += groupCy;
                        break;
                     default:
                        break;
                     }
                  }
               } else {
                  snowField.xOffsets[row][col] = random.nextInt(maxX);
                  snowField.yOffsets[row][col] = -limitY;
               }

               // Drawn positions are copied from the offsets every frame, which also replaces any
               // scaling that rescaleLayers put on them.
               snowField.xPositions[row][col] = snowField.xOffsets[row][col];
               snowField.yPositions[row][col] = snowField.yOffsets[row][col];
            }
         }
      }

   }

   /**
    * Copies each layer's screen position, scale and pivot onto its sprites. The second sprite sits
    * childSpacing times scale below the first, and the third the same distance below the second;
    * for example, scale 2 puts sprite2 500 below sprite1. When textureDirty is set, the textures
    * are reapplied from the image ids and the flag is cleared.
    */
   public static void syncLayerSprites() {
      layerFar.sprite.x = layerFar.screenX;
      layerFar.sprite.y = layerFar.screenY;
      layerFar.sprite.scale = layerFar.scale;
      layerFar.sprite.pivotX = layerFar.pivotX;
      layerFar.sprite.pivotY = layerFar.pivotY;
      if (layerFar.imageId2 != 0) {
         layerFar.sprite2.x = layerFar.screenX;
         layerFar.sprite2.y = layerFar.sprite.y + (int)((float)childSpacing * layerFar.scale);
         layerFar.sprite2.scale = layerFar.scale;
         layerFar.sprite2.pivotX = layerFar.pivotX;
         layerFar.sprite2.pivotY = layerFar.pivotY;
         // The child sprites read textureDirty before the main sprite's block clears it. Clearing
         // the flag earlier would stop the children from being retextured.
         if (layerFar.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerFar.sprite2, layerFar.imageId2);
         }
      }

      if (layerFar.imageId3 != 0) {
         layerFar.sprite3.x = layerFar.screenX;
         // sprite3 is placed from sprite2's y, so a layer with a third image also relies on its
         // second.
         layerFar.sprite3.y = layerFar.sprite2.y + (int)((float)childSpacing * layerFar.scale);
         layerFar.sprite3.scale = layerFar.scale;
         layerFar.sprite3.pivotX = layerFar.pivotX;
         layerFar.sprite3.pivotY = layerFar.pivotY;
         if (layerFar.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerFar.sprite3, layerFar.imageId3);
         }
      }

      if (layerFar.textureDirty) {
         GLSurfaceViewManager.setImageTexture(layerFar.sprite, layerFar.imageId);
         layerFar.textureDirty = false;
      }

      layerMid.sprite.x = layerMid.screenX;
      layerMid.sprite.y = layerMid.screenY;
      layerMid.sprite.scale = layerMid.scale;
      layerMid.sprite.pivotX = layerMid.pivotX;
      layerMid.sprite.pivotY = layerMid.pivotY;
      if (layerMid.imageId2 != 0) {
         layerMid.sprite2.x = layerMid.screenX;
         layerMid.sprite2.y = layerMid.sprite.y + (int)((float)childSpacing * layerMid.scale);
         layerMid.sprite2.scale = layerMid.scale;
         layerMid.sprite2.pivotX = layerMid.pivotX;
         layerMid.sprite2.pivotY = layerMid.pivotY;
         if (layerMid.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerMid.sprite2, layerMid.imageId2);
         }
      }

      if (layerMid.imageId3 != 0) {
         layerMid.sprite3.x = layerMid.screenX;
         layerMid.sprite3.y = layerMid.sprite2.y + (int)((float)childSpacing * layerMid.scale);
         layerMid.sprite3.scale = layerMid.scale;
         layerMid.sprite3.pivotX = layerMid.pivotX;
         layerMid.sprite3.pivotY = layerMid.pivotY;
         if (layerMid.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerMid.sprite3, layerMid.imageId3);
         }
      }

      if (layerMid.textureDirty) {
         GLSurfaceViewManager.setImageTexture(layerMid.sprite, layerMid.imageId);
         layerMid.textureDirty = false;
      }

      layerNear.sprite.x = layerNear.screenX;
      layerNear.sprite.y = layerNear.screenY;
      layerNear.sprite.scale = layerNear.scale;
      layerNear.sprite.pivotX = layerNear.pivotX;
      layerNear.sprite.pivotY = layerNear.pivotY;
      if (layerNear.imageId2 != 0) {
         layerNear.sprite2.x = layerNear.screenX;
         layerNear.sprite2.y = layerNear.sprite.y + (int)((float)childSpacing * layerNear.scale);
         layerNear.sprite2.scale = layerNear.scale;
         layerNear.sprite2.pivotX = layerNear.pivotX;
         layerNear.sprite2.pivotY = layerNear.pivotY;
         if (layerNear.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerNear.sprite2, layerNear.imageId2);
         }
      }

      if (layerNear.imageId3 != 0) {
         layerNear.sprite3.x = layerNear.screenX;
         layerNear.sprite3.y = layerNear.sprite2.y + (int)((float)childSpacing * layerNear.scale);
         layerNear.sprite3.scale = layerNear.scale;
         layerNear.sprite3.pivotX = layerNear.pivotX;
         layerNear.sprite3.pivotY = layerNear.pivotY;
         if (layerNear.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerNear.sprite3, layerNear.imageId3);
         }
      }

      if (layerNear.textureDirty) {
         GLSurfaceViewManager.setImageTexture(layerNear.sprite, layerNear.imageId);
         layerNear.textureDirty = false;
      }

      layerFront.sprite.x = layerFront.screenX;
      layerFront.sprite.y = layerFront.screenY;
      layerFront.sprite.scale = layerFront.scale;
      layerFront.sprite.pivotX = layerFront.pivotX;
      layerFront.sprite.pivotY = layerFront.pivotY;
      if (layerFront.imageId2 != 0) {
         layerFront.sprite2.x = layerFront.screenX;
         layerFront.sprite2.y = layerFront.sprite.y + (int)((float)childSpacing * layerFront.scale);
         layerFront.sprite2.scale = layerFront.scale;
         layerFront.sprite2.pivotX = layerFront.pivotX;
         layerFront.sprite2.pivotY = layerFront.pivotY;
         if (layerFront.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerFront.sprite2, layerFront.imageId2);
         }
      }

      if (layerFront.imageId3 != 0) {
         layerFront.sprite3.x = layerFront.screenX;
         layerFront.sprite3.y = layerFront.sprite2.y + (int)((float)childSpacing * layerFront.scale);
         layerFront.sprite3.scale = layerFront.scale;
         layerFront.sprite3.pivotX = layerFront.pivotX;
         layerFront.sprite3.pivotY = layerFront.pivotY;
         if (layerFront.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerFront.sprite3, layerFront.imageId3);
         }
      }

      if (layerFront.textureDirty) {
         GLSurfaceViewManager.setImageTexture(layerFront.sprite, layerFront.imageId);
         layerFront.textureDirty = false;
      }

      layerGround.sprite.x = layerGround.screenX;
      layerGround.sprite.y = layerGround.screenY;
      layerGround.sprite.scale = layerGround.scale;
      layerGround.sprite.pivotX = layerGround.pivotX;
      layerGround.sprite.pivotY = layerGround.pivotY;
      if (layerGround.imageId2 != 0) {
         layerGround.sprite2.x = layerGround.screenX;
         layerGround.sprite2.y = layerGround.sprite.y + (int)((float)childSpacing * layerGround.scale);
         layerGround.sprite2.scale = layerGround.scale;
         layerGround.sprite2.pivotX = layerGround.pivotX;
         layerGround.sprite2.pivotY = layerGround.pivotY;
         if (layerGround.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerGround.sprite2, layerGround.imageId2);
         }
      }

      if (layerGround.imageId3 != 0) {
         layerGround.sprite3.x = layerGround.screenX;
         layerGround.sprite3.y = layerGround.sprite2.y + (int)((float)childSpacing * layerGround.scale);
         layerGround.sprite3.scale = layerGround.scale;
         layerGround.sprite3.pivotX = layerGround.pivotX;
         layerGround.sprite3.pivotY = layerGround.pivotY;
         if (layerGround.textureDirty) {
            GLSurfaceViewManager.setImageTexture(layerGround.sprite2, layerGround.imageId3);
         }
      }

      if (layerGround.textureDirty) {
         GLSurfaceViewManager.setImageTexture(layerGround.sprite, layerGround.imageId);
         layerGround.textureDirty = false;
      }

   }

   /**
    * Per-frame driver. It turns the camera movement since the last frame into shifts for each
    * layer, adds auto-scroll speeds unless paused, and moves the layers and particles. It also
    * fades the ground near objects and switches the grey and blue tints. Stages 12 and 13 first
    * move their orbit sprites, and stage 14 scrolls its strips.
    */
   public static void updateBlockPositions(int x, int y) {
      if (stageId == 12 || stageId == 13) {
         updateOrbitSprites();
      }

      // The delta is old minus new, so a camera moving to larger x yields a negative dx and the
      // layers move toward smaller x. Each layer multiplies the delta by its own factor (100
      // ground, 80 front, 60 near, 50 mid, 40 far) to get hundredths of a pixel, and vertical
      // shifts use a quarter of that. Example: dx -2 and dy 4 give ground -200 and 100 and far -80
      // and 40, so the ground moves 2 pixels and the far layer 0.8.
      int dx = lastX - x;
      int dy = lastY - y;
      int groundDx = dx * 100;
      int groundDy = dy * 100 / 4;
      int frontDx = dx * 80;
      int frontDy = dy * 80 / 4;
      int nearDx = dx * 60;
      int nearDy = dy * 60 / 4;
      int midDx = dx * 50;
      int midDy = dy * 50 / 4;
      int farDx = dx * 40;
      int farDy = dy * 40 / 4;
      boolean fast;
      // A jump of more than 30 pixels in x counts as fast and dims the particles to 0.3. Alpha
      // changes only when the fast state flips, and goes back to 0.6 when fast scrolling ends.
      if (Math.abs(dx) > 30) {
         fast = true;
      } else {
         fast = false;
      }

      if (fast != wasFast) {
         wasFast = fast;
         if (fast) {
            snowField.alpha = 0.3F;
         } else {
            snowField.alpha = 0.6F;
         }
      }

      lastX = x;
      lastY = y;
      boolean paused = false;
      // Any of these three conditions makes the frame paused. Auto-scroll stops and particles stop
      // drifting, but the camera parallax still applies.
      if (BattleController.padTimers[0] != 0 || flashTimer != 0 || freezeTimer > 0) {
         paused = true;
      }

      if (stageId == 14) {
         scrollStrips(dx, dy, paused);
      }

      // flashTimer counts down only on frames where slowTimer is 0 or a multiple of speedFactor
      // and both padTimers[0] and freezeTimer are clear. Slowed time therefore stretches the
      // countdown by about speedFactor.
      if (flashTimer > 0 && (slowTimer == 0 || slowTimer % speedFactor == 0) && BattleController.padTimers[0] == 0 && freezeTimer == 0) {
         flashTimer--;
      }

      int farSpeed = layerFar.speedX;
      int midSpeed = layerMid.speedX;
      int nearSpeed = layerNear.speedX;
      int frontSpeed = layerFront.speedX;
      int groundSpeed = layerGround.speedX;
      int groundMoveX;
      // Paused frames use the raw camera shifts with no speed added. Under slowTimer, the mid,
      // near, front and ground moves, speed included, are divided by speedFactor, while the far
      // layer gets its full speed and shift. Example: ground speed -400, groundDx -200 and
      // speedFactor 4 give (-400 - 200) / 4 = -150.
      if (paused) {
         groundMoveX = groundDx;
      } else if (slowTimer > 0) {
         farDx = farSpeed + farDx;
         midDx = (midDx + midSpeed) / speedFactor;
         nearDx = (nearDx + nearSpeed) / speedFactor;
         frontDx = (frontDx + frontSpeed) / speedFactor;
         groundMoveX = (groundSpeed + groundDx) / speedFactor;
      } else {
         farDx = farSpeed + farDx;
         midDx = midSpeed + midDx;
         nearDx = nearSpeed + nearDx;
         frontDx = frontSpeed + frontDx;
         groundMoveX = groundSpeed + groundDx;
      }

      moveLayer(layerFar, farDx, farDy);
      moveLayer(layerMid, midDx, midDy);
      moveLayer(layerNear, nearDx, nearDy);
      moveLayer(layerFront, frontDx, frontDy);
      moveLayer(layerGround, groundMoveX, groundDy);
      // Particles get the ground's undivided camera shift, whatever the pause or slow state.
      updateParticles(paused, groundDx);
      if (gameMode == 0) {
         // Fade the ground layer out while something is drawn close to it
         if (maxBottomY != -65535 && maxBottomY + 80 > layerGround.screenY) {
            // Alpha steps by 0.1 per frame, down while above 0.2 and up while below 1.0, so a full
            // fade takes about eight frames each way. The test is skipped when maxBottomY is
            // -65535.
            if (layerGround.sprite.alpha > 0.2F) {
               layerGround.sprite.alpha -= 0.1F;
               if (layerGround.sprite2 != null) {
                  layerGround.sprite2.alpha -= 0.1F;
               }

               if (layerGround.sprite3 != null) {
                  layerGround.sprite3.alpha -= 0.1F;
               }
            }
         } else if (layerGround.sprite.alpha < 1.0F) {
            layerGround.sprite.alpha += 0.1F;
            if (layerGround.sprite2 != null) {
               layerGround.sprite2.alpha += 0.1F;
            }

            if (layerGround.sprite3 != null) {
               layerGround.sprite3.alpha += 0.1F;
            }
         }
      } else {
         // Outside gameMode 0, only the ground's first sprite is hidden; its other sprites keep
         // their alpha.
         layerGround.sprite.alpha = 0.0F;
      }

      // hasCleared dims every layer grey. When hasCleared ends, the layers switch to the blue tint
      // if pendingSpawn is set, or back to untinted if not. In the other branches, pendingSpawn
      // turning on or off switches the blue tint. The mirrored and flipped flags make each branch
      // run only on a change.
      if (hasCleared && !mirrored) {
         mirrored = true;
         setLayerDimmed(layerFar, true);
         setLayerDimmed(layerMid, true);
         setLayerDimmed(layerNear, true);
         setLayerDimmed(layerFront, true);
         setLayerDimmed(layerGround, true);
      } else if (!hasCleared && mirrored) {
         mirrored = false;
         if (pendingSpawn) {
            flipped = true;
            setLayerTinted(layerFar, true);
            setLayerTinted(layerMid, true);
            setLayerTinted(layerNear, true);
            setLayerTinted(layerFront, true);
            setLayerTinted(layerGround, true);
         } else {
            flipped = false;
            setLayerDimmed(layerFar, false);
            setLayerDimmed(layerMid, false);
            setLayerDimmed(layerNear, false);
            setLayerDimmed(layerFront, false);
            setLayerDimmed(layerGround, false);
         }
      } else if (pendingSpawn && !flipped) {
         flipped = true;
         setLayerTinted(layerFar, true);
         setLayerTinted(layerMid, true);
         setLayerTinted(layerNear, true);
         setLayerTinted(layerFront, true);
         setLayerTinted(layerGround, true);
      } else if (!pendingSpawn && flipped) {
         flipped = false;
         setLayerTinted(layerFar, false);
         setLayerTinted(layerMid, false);
         setLayerTinted(layerNear, false);
         setLayerTinted(layerFront, false);
         setLayerTinted(layerGround, false);
      }

   }

   /**
    * Works like setLayerDimmed but uses the colour (0, 0.5, 1), a blue tint. Turning it off only
    * clears the tinted flag on each sprite.
    */
   private static void setLayerTinted(LayerGroup layer, boolean tinted) {
      if (tinted) {
         layer.sprite.tinted = true;
         layer.sprite.tintRed = 0.0F;
         layer.sprite.tintGreen = 0.5F;
         layer.sprite.tintBlue = 1.0F;
         if (layer.sprite2 != null) {
            layer.sprite2.tinted = true;
            layer.sprite2.tintRed = 0.0F;
            layer.sprite2.tintGreen = 0.5F;
            layer.sprite2.tintBlue = 1.0F;
         }

         if (layer.sprite3 != null) {
            layer.sprite3.tinted = true;
            layer.sprite3.tintRed = 0.0F;
            layer.sprite3.tintGreen = 0.5F;
            layer.sprite3.tintBlue = 1.0F;
         }
      } else {
         layer.sprite.tinted = false;
         if (layer.sprite2 != null) {
            layer.sprite2.tinted = false;
         }

         if (layer.sprite3 != null) {
            layer.sprite3.tinted = false;
         }
      }

   }

   /**
    * Returns all layers and the particle field to scale 1 and reapplies the edge clamps from
    * rescaleLayers without scaling. The far layer's y is capped at 0, and the front and ground
    * layers are pushed down to meet the screen bottom. A clamped front or ground layer also fades
    * by 0.1 per call, stopping once alpha is 0.2 or less. x positions and pivots are left as they
    * are.
    */
   public static void resetScenePosition() {
      layerFar.scale = 1.0F;
      layerMid.scale = 1.0F;
      layerNear.scale = 1.0F;
      layerFront.scale = 1.0F;
      layerGround.scale = 1.0F;
      snowField.scale = 1.0F;
      if (layerFar.screenY > 0) {
         layerFar.screenY = 0;
      }

      int screenHeight = ScreenLayout.getSourceHeight();
      if (layerFront.screenY + layerFront.totalHeight < screenHeight) {
         layerFront.screenY = screenHeight - layerFront.totalHeight;
         if (layerFront.sprite.alpha > 0.2F) {
            layerFront.sprite.alpha -= 0.1F;
            if (layerFront.sprite2 != null) {
               layerFront.sprite2.alpha -= 0.1F;
            }

            if (layerFront.sprite3 != null) {
               layerFront.sprite3.alpha -= 0.1F;
            }
         }
      }

      if (layerGround.screenY + layerGround.totalHeight < screenHeight) {
         layerGround.screenY = screenHeight - layerGround.totalHeight;
         if (layerGround.sprite.alpha > 0.2F) {
            layerGround.sprite.alpha -= 0.1F;
            if (layerGround.sprite2 != null) {
               layerGround.sprite2.alpha -= 0.1F;
            }

            if (layerGround.sprite3 != null) {
               layerGround.sprite3.alpha -= 0.1F;
            }
         }
      }

   }

   /**
    * Returns the shake offset computed by updateParticles during the last updateBlockPositions; it
    * is 0 on every stage except 10 and 11.
    */
   public static int getScrollDelta() {
      return shakeOffset;
   }

   /**
    * Builds two rows of nine strip sprites for stage 14, starting at x -128 with row A at y 280.
    * Row A is scaled 1.8 and row B 1.6, and both pivot at 128, 128. The sprites start on
    * ImageIds.IM and get their real images from scrollStrips, and all sixteen strip images are
    * queued here. scrollStrips reads and rotates only the first nine entries of stripOrder.
    */
   private static void createStripSprites() {
      int index = 0;
      stripScroll = -128;
      stripY = 280;
      stripOrder = new int[]{12, 2, 7, 4, 14, 8, 3, 11, 1, 8, 13};

      for(int i = 0; i < 9; ++i) {
         ringSpritesA[i] = new TiledSprite();
         ringSpritesA[i] = GLSurfaceViewManager.obtainImageAt(43, ImageIds.IM, 0, 0, false, 1.0F);
         ringSpritesA[i].scale = 1.8F;
         ringSpritesA[i].pivotX = 128;
         ringSpritesA[i].pivotY = 128;
         GLSurfaceViewManager.cache.add(ringSpritesA[i]);
         ringSpritesB[i] = new TiledSprite();
         ringSpritesB[i] = GLSurfaceViewManager.obtainImageAt(101, ImageIds.IM, 0, 0, false, 1.0F);
         ringSpritesB[i].scale = 1.6F;
         ringSpritesB[i].pivotX = 128;
         ringSpritesB[i].pivotY = 128;
         GLSurfaceViewManager.cache.add(ringSpritesB[i]);
      }

      int imageCount = IMG_TABLE.length;

      for(; index < imageCount; ++index) {
         ImageResourceTable.queueIds(IMG_TABLE[index]);
      }

   }

   /**
    * Creates the glow and eleven cloud sprites for stages 12 and 13, each pivoting at 125, 125 and
    * added to the draw cache, with scales from 0.05 to 0.75. Their positions and alpha are set
    * only by updateOrbitSprites, which calls placeOrbitSprite for each one.
    */
   private static void createOrbitSprites() {
      glowSprite = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_GLOW, 0, 0, false, 0.0F);
      glowSprite.scale = 0.5F;
      glowSprite.pivotX = 125;
      glowSprite.pivotY = 125;
      GLSurfaceViewManager.cache.add(glowSprite);
      cloudSprite1 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite1.scale = 0.05F;
      cloudSprite1.pivotX = 125;
      cloudSprite1.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite1);
      cloudSprite2 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite2.scale = 0.1F;
      cloudSprite2.pivotX = 125;
      cloudSprite2.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite2);
      cloudSprite3 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite3.scale = 0.15F;
      cloudSprite3.pivotX = 125;
      cloudSprite3.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite3);
      cloudSprite4 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite4.scale = 0.1F;
      cloudSprite4.pivotX = 125;
      cloudSprite4.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite4);
      cloudSprite5 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite5.scale = 0.15F;
      cloudSprite5.pivotX = 125;
      cloudSprite5.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite5);
      cloudSprite6 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite6.scale = 0.05F;
      cloudSprite6.pivotX = 125;
      cloudSprite6.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite6);
      cloudSprite7 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite7.scale = 0.3F;
      cloudSprite7.pivotX = 125;
      cloudSprite7.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite7);
      cloudSprite8 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite8.scale = 0.2F;
      cloudSprite8.pivotX = 125;
      cloudSprite8.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite8);
      cloudSprite9 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite9.scale = 0.4F;
      cloudSprite9.pivotX = 125;
      cloudSprite9.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite9);
      cloudSprite10 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite10.scale = 0.5F;
      cloudSprite10.pivotX = 125;
      cloudSprite10.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite10);
      cloudSprite11 = GLSurfaceViewManager.obtainImageAt(43, ImageIds.ORBIT_CLOUD, 0, 0, false, 0.0F);
      cloudSprite11.scale = 0.75F;
      cloudSprite11.pivotX = 125;
      cloudSprite11.pivotY = 125;
      GLSurfaceViewManager.cache.add(cloudSprite11);
   }

   /**
    * Moves the glow and clouds according to the player actor's x; with no player actor nothing is
    * updated. The orbit centre is set to 640 and -100 on each call.
    */
   private static void updateOrbitSprites() {
      if (playerActor != null) {
         int actorX = playerActor.posX;
         int actorY = playerActor.posY;
         orbitRadius = 640;
         orbitOffsetY = -100;
         // Position within a repeating 100-unit cycle drives angle and fading
         double phase = (double)actorX / 100.0D % 100.0D;
         // The angle restarts at each half-cycle, sweeping from 155 down toward 115 degrees twice
         // per 100 units of phase. Example: actorX 7000 gives phase 70, so the angle is 155 - 20 /
         // 1.25 = 139.
         if (phase < 50.0D) {
            orbitAngle = 155.0D - phase / 1.25D;
         } else {
            orbitAngle = 155.0D - (phase - 50.0D) / 1.25D;
         }

         // orbitScale fades in over phase 0 to 10 and out over 90 to 100, and between 40 and 60 it
         // dips to 0 at phase 50. The sprites are therefore transparent where the angle jumps
         // back. Example: phase 45 gives (50 - 45) × 0.1 = 0.5; outside these ranges the scale is
         // 1.
         if (phase < 10.0D) {
            orbitScale = (float)phase * 0.1F;
         } else if (phase > 90.0D) {
            orbitScale = (float)(100.0D - phase) * 0.1F;
         } else if (phase > 40.0D && phase < 60.0D) {
            if (phase < 50.0D) {
               orbitScale = (float)(50.0D - phase) * 0.1F;
            } else {
               orbitScale = (float)(phase - 50.0D) * 0.1F;
            }
         } else {
            orbitScale = 1.0F;
         }

         // The glow sits at the centre with distance 0, and the clouds are laid along the ray at
         // growing distances, a few turned by a small angle offset. Each sprite has its own alpha
         // factor.
         placeOrbitSprite(glowSprite, 0, 0, 0.8F);
         placeOrbitSprite(cloudSprite1, 40, 0, 0.4F);
         placeOrbitSprite(cloudSprite2, 80, 0, 0.6F);
         placeOrbitSprite(cloudSprite3, 120, 0, 0.5F);
         placeOrbitSprite(cloudSprite4, 160, 0, 0.4F);
         placeOrbitSprite(cloudSprite5, 200, 0, 0.5F);
         placeOrbitSprite(cloudSprite6, 240, 0, 0.6F);
         placeOrbitSprite(cloudSprite7, 90, 5, 0.4F);
         placeOrbitSprite(cloudSprite8, 140, -10, 0.5F);
         placeOrbitSprite(cloudSprite9, 200, 15, 0.6F);
         placeOrbitSprite(cloudSprite10, 280, -5, 0.3F);
         placeOrbitSprite(cloudSprite11, 360, 0, 0.4F);
      }

   }
}
