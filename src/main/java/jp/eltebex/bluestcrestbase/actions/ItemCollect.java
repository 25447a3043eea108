/*
 * Flies a collected item to a HUD slot chosen from the stage's item count and from how many items
 * are already collected. When its 15-tick timer reaches 1, it plays a sound, unlocks stage 54,
 * spawns a shadow, advances the collected count and marks pendingStart.
 */
package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.charselect.StageManager;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.gl.ScreenLayout;

public class ItemCollect extends EffectState {

	public static void updateItemCollect(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				timer = 15;
				imageId = ImageIds.collectItem;
			}
			break;
		case 2:
			{
				imageId = ImageIds.collectItem;

				if ((timer >= 1)) {
					int targetX;

					targetX = 113;
					int targetY;

					targetY = 0;

					int slotIndex;

					// slotIndex is one past lastCount, so the first item aims at slot 1, and the
					// increment below sends the next item to the following slot.
					slotIndex = StageScene.lastCount + 1;

					// the slot position depends on the item count and which item this is
					switch (StageScene.targetCount) {
					// With one target the slot is 173,83. With two, slots 1 and 2 are 113,83 and
					// 173,83. With three, they are 113,83, 143,113 and 173,83. Any extra item, or
					// any other count, gets targetX 0.
					case 1:
						targetX = 173;
						targetY = 83;
						break;
					case 2:
						if (slotIndex == 1) {
							targetY = 83;
						}
						else if (slotIndex == 2) {
							targetX = 173;
							targetY = 83;
						}
						else {
							targetX = 0;
						}
						break;
					case 3:
						if (slotIndex == 1) {
							targetY = 83;
						}
						else if (slotIndex == 2) {
							targetX = 143;
							targetY = 113;
						}
						else if (slotIndex == 3) {
							targetX = 173;
							targetY = 83;
						}
						else {
							targetX = 0;
						}
						break;
					default:
						targetX = 0;
						break;
					}

					// This applies the same layout offset as the other pickup effects: half of
					// originY minus baseHeight is taken off targetY.
					targetY -= (ScreenLayout.getOriginY() - ScreenLayout
							.getBaseHeight()) / 2;
					actor.posX = (actor.posX * 3 + targetX) / 4;
					// For example, posY 90 aimed at targetY 0 becomes (180 + 0) / 3 = 60.
					actor.posY = (actor.posY * 2 + targetY) / 3;
					if (timer == 1 ) {
						SoundManager.playSound(31, 1.0f);
						
						StageManager.unlockStage(54);
						StageScene.spawnShadow(6, targetX + 20
								- 200, targetY + 20 - 200, null);
						// lastCount must be bumped here, so that the next item's slotIndex points
						// at the next slot.
						StageScene.lastCount++;
						StageScene.pendingStart = true;
						alpha = 0;
					}
				}
				phase = 1;
			}
			break;
		}
		store(actor);
	}
}
