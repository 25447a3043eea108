package jp.eltebex.bluestcrestbase.actions;

import jp.eltebex.bluestcrestbase.ImageIds;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sprite.Actor;
import jp.eltebex.bluestcrestbase.sprite.Particle;
import jp.eltebex.estive.android.gl.ScreenLayout;

/**
 * Orb that glides to the armor bar and restores armor on its last timed tick.
 */
public class HealPickup extends EffectState {

	public static void updateHealPickup(Particle actor) {
		load(actor);
		switch (phase) {
		case 1:
			{
				timer = 15;
				imageId = ImageIds.healOrb;
			}
			break;
		case 2:
			{
				imageId = ImageIds.healOrb;

				if ((timer >= 1)) {
					// Half the vertical gap between the screen origin and the base height, taken
					// off targetY to line up with the HUD.
					final int isReversed = (ScreenLayout.getOriginY() - ScreenLayout.getBaseHeight()) / 2;
					
					int targetX;

					targetX = StageHud.armorBarEndX - 24;
					
					int targetY;

					targetY = StageHud.armorBarY - 24 - isReversed;
					int maskValue;

					maskValue = 4;
					// X eases a quarter of the way and Y a third of the way toward the bar each
					// tick, using integer division.
					actor.posX = (actor.posX * (maskValue - 1) + targetX) / maskValue;
					maskValue = 3;
					actor.posY = (actor.posY * (maskValue - 1) + targetY) / maskValue;
					
					Actor playerActor = StageScene.playerActor;
					// Armor is restored once, only on the timer-1 tick and only while the player
					// is alive.
					if ((timer == 1 && playerActor.health > 0)
							) {
						
						int restoreAmount;

						restoreAmount = SkillBonus
								.getDamageBonus(StageScene.worldIds[0], StageScene.livesLeft);
						
						if (playerActor.armor != playerActor.maxArmor
								) {
							// Gives 20% of the bonus, capped at maxArmor. Example: a bonus of 50
							// gives 50 * 20 / 100 = 10.
							playerActor.armor = playerActor.armor
									+ (restoreAmount) * 20 / 100;
							if (playerActor.armor > playerActor.maxArmor) {
								playerActor.armor = playerActor.maxArmor;
							}
						}
						
						alpha = 0;

						StageScene
								.spawnShadow(37, targetX - (40), targetY - (24 + 12), null);
					}
				}
				phase = 1;
			}
			break;
		}
		store(actor);
	}
}
