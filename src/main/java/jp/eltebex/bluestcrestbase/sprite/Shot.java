/*
 * A pooled projectile driven one frame at a time from outside. update handles the start delay and
 * moves the shot by orbiting, following its owner, or travelling straight with stage-edge and
 * ground checks. collideEnemies and collideShots then test the box swept between prevX/prevY,
 * which update records, and the current position against actors and other shots, using the
 * LevelTable row picked by typeIndex. Ending a phase either promotes queuedState into nextState or
 * clears activeState. release returns the shot through ShotBase once no delay is pending, and
 * reset restores the defaults for reuse.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.LevelTable;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.data.StageEffects;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.pattern.ShotBase;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;

public class Shot {
	
	
	//-----------スプライト状態値
	
	public int activeState;
	
	/**
	 * 次の状態に切りかわるまで待機カウントとして利用
	 */
	public int delayFrames;
	
	/**
	 * 次の状態充填フラグ
	 */
	public boolean switchPending;
	
	
	/**
	 * 次の状態
	 */
	public int nextState;
	
	
	/**
	 * State promoted into nextState when the current phase ends at an edge, the ground or a hit; 0
	 * means none, and the shot deactivates instead.
	 */
	public int queuedState;
	
	
	public TiledSprite texture;
	
	

	/**
	 * When set, update drops any remaining delayFrames at once, and release may recycle the shot
	 * even while a delay is pending.
	 */
	public boolean skipDelay;
	

	public boolean released;
	
	/**
	 * Makes straight travel snap posY to StageScene.getColumnHeight, and selects the on-ground
	 * friction while spinning.
	 */
	public boolean onGround;
	
	/**
	 * 地面で消滅フラグ
	 */
	public boolean checkHeight;
	
	/**
	 * Together with checkHeight, enables the column scan in update that stops the shot against a
	 * rise in the ground.
	 */
	public boolean canClimb;
	
	/**
	 * 終了時に次スプライトを呼び出し済みフラグ
	 */
	public boolean keepAlive;
	


	//------------スプライト情報
	
	public int posX;
	
	public int posY;
	
	/**
	 * Position before the latest update; the collision methods span prev and current positions, so
	 * a target passed during the frame is still covered.
	 */
	public int prevX;
	
	public int prevY;
	
	public int phase;

	public int kind;
	
	public int cycle;
	
	public int lastKind;
	
	public int offsetX;
	public int offsetY;
	
	public Actor owner;
	
	public ObjectPool shotList;
	
	public ObjectPool hitList;
	

	public int slot;
	
	public float scale;
	
	//-----------アニメーション情報
	
	public int speedX;
	public int speedY;

	/**
	 * あたり判定幅
	 */
	public int bodyWidth;
	public int bodyHeight;
	
	
	public int rank;
	
	public int spare;
	
	/**
	 * 設定ID
	 */
	public int typeIndex;
	
	

	public int width;
	public int height;
	
	/**
	 * Velocity in hundredths of a unit per frame: update adds velocityX / 100 to posX, so 250
	 * moves 2 units and integer division drops the rest.
	 */
	public int velocityX;
	public int velocityY;
	
	public int animFrame;
	
	
	/**
	 * Pins the shot to owner.posX/posY plus the offset, or makes the owner the orbit centre when
	 * orbiting; owner must be non-null in either case.
	 */
	public boolean tracksOwner;
	
	public boolean orbiting;
	
	/**
	 * Orbit angle in degrees plus radius; orbitDecayX/Y are pending increments that update feeds
	 * into them.
	 */
	public int angle;
	
	public int radius;
	
	public int orbitDecayX;
	
	public int orbitDecayY;
	
	public int centerX;
	
	public int centerY;
	
	
	
	
	
	/**
	 * Applies friction to velocityX and adds 180 to velocityY on every update.
	 */
	public boolean spinning;
	
	

	/**
	 * 左向きフラグ
	 */
	public boolean facingLeft;
	
	
	/**
	 * Suppresses the left-facing flip of velocity and orbit, so the shot moves the same way
	 * whichever way it faces.
	 */
	public boolean mirrored;

	public float displayScale;



	public Shot() {
		reset();
	}

	/**
	 * メモリプール再利用クラス用初期化メソッド
	 */
	public void reset() {
		owner = null;
		shotList = null;
		hitList = null;
		
		nextState = 0;
		activeState = 0;
		
		spinning = false;

		switchPending = false;
		checkHeight = false;
		canClimb = false;
		
		
		keepAlive = false;
		onGround = false;
		queuedState = 0;
	
		
		kind = 0;
		animFrame = 0;
		posX = 0;
		posY = 0;
		prevX = 0;
		prevY = 0;
		phase = 0;
		cycle = 0;
		
		scale = 1.0f;
		
		speedX = 0;
		speedY = 0;
		bodyWidth = 0;
		bodyHeight = 0;
		
		rank = 0;
		spare = 0;
		
		
		width = 0;
		height = 0;
		

		velocityX = 0;
		velocityY = 0;
		
		tracksOwner = false;

		offsetX = 0;
		offsetY = 0;
		
		orbiting = false;
		angle = 0;
		radius = 0;
		orbitDecayX = 0;
		orbitDecayY = 0;
		centerX = 0;
		centerY = 0;
		
		
		facingLeft = false;
		
		mirrored = false;

		displayScale = 1.0f;
		
		typeIndex = 0;
		delayFrames = 0;
		skipDelay = false;

		lastKind = 0;
	
		if(texture != null) {
			GLSurfaceViewManager.recycleImage(texture);
		}
		
		released = false;

	}
	
	public void release() {
		// A shot still waiting out its start delay stays out of the pool; e.g. delayFrames 3 with
		// skipDelay false returns without recycling.
		if(delayFrames <= 0 || skipDelay) {
			ShotBase.recycleShot(this);			
		}

	}
	
	
	public void collideEnemies(ObjectPool players) {
		if(activeState > 0) {
			
			
			// typeIndex 0 disables enemy hits entirely.
			if(typeIndex > 0) {
				
				int [] jData = LevelTable.table[typeIndex];
				
				
				int left = 0;
				int right = 0;
				int top = 0;
				int bottom = 0;
				
				
				
				
				//移動前後の位置を含めたあたり判定値
				if(posX < prevX) {
					// E.g. prevX 100, posX 140 and width 20 give left 90 and right 150, covering
					// the whole move.
					left = posX - width / 2;
					right = prevX +  width  / 2;
					
				} else {
					left = prevX - width / 2;
					right = posX + width / 2;
				}

				// top takes the smaller y, so the box spans both positions, padded upward by
				// height + jData[3] and downward by jData[4].
				if(posY < prevY) {
					top = posY - height - jData[3];
					bottom = prevY + jData[4];
				} else {
					top= prevY - height - jData[3];
					bottom = posY + jData[4];
				}
				
				//敵処理へ反映させるあたり判定値
				int left2= 0;
				int right2 = 0;
				
				// jData[1] pads the side behind the shot and jData[2] the side ahead; facing left
				// swaps them so the longer reach stays in front.
				if(facingLeft == false) {
					left2= left - jData[1];
					right2 = right + jData[2];
				} else {
					left2= left - jData[2];
					right2 = right + jData[1];
				}


				
				// Row columns used below: 0 damage, 5/6 knockback, 7 freeze base, 8 cooldown, 9
				// power, 10 facing rule, 11 reaction type, 12 effect id, 13 lock and flash value,
				// 14 burn clear, 15 sound, 16 HUD hit, 17 hits airborne targets.
				int dam = jData[0];
				
				//向き
				boolean eright = false;
				if(facingLeft == false) {
					eright = true;
				}
				

				int bref = jData[10];
				int type = jData[11];

				int npc = jData[13];
				

				int prEff = 0;
				if(jData[14] == 1) {
					prEff = 1;
				}
				
				
				
				boolean phaseof = false;
				if(jData[17] == 1) {
					phaseof = true;
				}
				
				
				
				int count = players.size();
				
				
				int effId = jData[7];
				
				for(int i=0;i<count;i++) {
					Actor player = (Actor) players.get(i);
				
					// Only active targets with lockState and stance 0 are tested; a damaging hit
					// sets lockState to npc, so locked targets are skipped on later tests.
					if(player.lockState == 0 && player.stance == 0 && player.active == true) {
						
						
						
						// Airborne targets are hit only when column 17 is 1.
						if(phaseof == true || player.airborne == false) {
							
							// The target box is centred on posX and rises hitHeight above posY,
							// its foot line; the strict comparisons mean edges that only touch do
							// not count.
							int left4 = player.posX - player.hitWidth / 2;
							int right4 = player.posX + player.hitWidth / 2;
							
							int bottom4 = player.posY;
							int top4 = bottom4 - player.hitHeight;
							

							if(right2 > left4 &&
									left2 < right4	&&
									bottom > top4	&&
									top < bottom4) {
								
								int score = 0;

								// Knockback percent falls with horizontal distance: 0 gives 100,
								// 600 gives 50 and 1200 gives 0. E.g. a distance of 240 gives sp
								// 80, so jData[5] 800 yields vxb 640.
								int sp = (1200 - Math.abs(Math.abs(posX) - Math.abs(player.posX))) / 12;
								


								int vxb = jData[5] * sp / 100;
								int vyb = jData[6] * sp / 100;

								
								int strength = jData[9];
								
								
								// Category 5 targets take no knockback and get power 0.
								if(player.category == 5) {
									vxb = 0;
									vyb = 0;
									strength = 0;
								}


								int pushBack = 0;
								

								// A non-zero reaction type deals damage and plays a reaction; type
								// 0 only pushes the target away from the shot.
								if(type != 0) {
									
									// Damage is skipped when dam is 0 and the target's action lies
									// in 1000–1999.
									if(dam != 0 || player.actionId < 1000 || player.actionId > 1999) {
										
										int dmgOld = player.health;
										
										//攻撃をヒットさせたキャラが、プレイヤーのキャラの場合に、スキルによるダメージ増加率をかけあわせる
										int rate = 100;
										if(owner == StageScene.playerActor) {
											rate = SkillBonus.getRateBonus(
													StageScene.worldIds[0],
													StageScene.livesLeft,
													false,
													player.airborne);
										}
										
										// E.g. rate 120 and dam 50 give 60; when the hit lands on
										// the player while its burnTimer runs, the delay bonus
										// percentage scales this further.
										int damage = rate * dam / 100;
										if(player == StageScene.playerActor) {
											if(player.burnTimer > 0) {
												// スキルによる攻撃倍率変更
												int reRate = SkillBonus.
														getDelayBonus(StageScene.worldIds[0],
																StageScene.livesLeft);
												damage = damage * reRate / 100;
											}
										}

										
										// A target whose healTimer is running takes no damage.
										if(damage > 0 && player.healTimer <= 0) {
											player.health -= damage;
										}
								
										if(player.health <= 0) {


											player.health = 0;
											// Kill bookkeeping runs only on the hit that takes
											// health from positive to zero, so later hits on a
											// zeroed target do not count again.
											if(dmgOld > 0) {
												//倒した時のみ
												if(player.owner == StageScene.blockList ) {
													StageEffects.spawnUnitEffects(player);
												}

												SaveData.incrementPlayEnemyKill();
												if(SaveData.isClearFlag() == true) {
													if(player.owner == StageScene.blockList) {
														SaveData.setForceBoostLevel(SaveData.getForceBoostLevel() + 1);
													}
												}
												
												if(player.hitKind == 2) {
													// score is added to the freeze length passed to
													// freezeActors below.
													score = 30;
													
													StageScene.spawnShadow(4, player.screenX - 200, 
															player.screenY - player.lastHitTime / 2 - 200, null);
												}

											}
										}
										
										
										boolean updateSprite = false;
										boolean popUpEnemy = false;
										
										// One of three reactions follows: a healing target regains
										// 3 health; a burning target loses one burn step (all of
										// it when column 14 is 1, none for kindId 22); otherwise
										// the full hit reaction runs.
										if(player.healTimer > 0) {
											player.health += 3;
											if(player.health > player.maxHealth) {
												player.health = player.maxHealth;
											}
											updateSprite = true;

										} else if(player.burnTimer > 0 && player.health > 0) {
											
											if(player.kindId != 22) {
												if(prEff == 1) {
													player.burnTimer = 0;
												} else {
													player.burnTimer--;
												}
											}
											
											if(player.burnTimer > 0) {
												updateSprite = true;
											} else if(player.idleTime > 3) {
												popUpEnemy = true;
											}
										}
										
										
										if(updateSprite == true) {
											
											if(player.healTimer > 0) {
												SoundManager.playDistanceSound(31, player.posX, player.posY);
											} else {
												SoundManager.playDistanceSound(35, player.posX, player.posY);
											}
											
											if(player.kindId != 22) {
												player.flashTimer = npc;
											}
											
											
											if(facingLeft == player.facingLeft) {
												// A light hit applies a third of the knockback; e.g.
												// vxb 640 adds 213, with the sign set by whether the
												// shot and target face the same way.
												player.velocityX += vxb / 3;
											} else {
												player.velocityX += -(vxb / 3);
											}
											
											if(player.airborne == true) {
												player.velocityY += vyb / 3;
											}
											
											if(player.healTimer > 0) {
												player.actionId = 551;
												player.resetAction();
											}
											
											
										} else if(popUpEnemy == true) {
											
											SoundManager.playDistanceSound(43, player.posX, player.posY);
											
											player.actionId = 1011;
											

											player.cooldown = 8;
											player.resetAction();
											
											score = 15;
											
											pushBack = 1;
											
										} else {
											
											SoundManager.playDistanceSound(jData[15], player.posX, player.posY);		

											
											player.actionId = type + 1;
											
											player.resetAction();
											
											// While a spawn is pending or spawnFlagB is set,
											// knockback adds to the current velocity instead of
											// replacing it.
											if(StageScene.pendingSpawn == false && StageScene.spawnFlagB == false) {
												player.velocityY = vyb;
											} else {
												player.velocityY += vyb;
											}
											
											
											
											player.cooldown = jData[8];
											
											
											
											
											
											// With column 10 set to 1, the target turns toward the
											// side the shot is on; otherwise it faces against the
											// shot's own facing.
											if(bref == 1) {
												if(posX < player.posX) {
													player.facingLeft = true;
												} else {
													player.facingLeft = false;
												}
												
												
												if(StageScene.pendingSpawn == false && StageScene.spawnFlagB == false) {
													player.velocityX = -vxb;
												} else {
													player.velocityX += -vxb;
												}
								
												
											} else {
												
												if(StageScene.pendingSpawn == false && StageScene.spawnFlagB == false) {
													player.velocityX = -vxb;
												} else {
													player.velocityX += -vxb;
												}
												
												if(facingLeft == false) {
													player.facingLeft = true;
												} else {
													player.facingLeft = false;
												}
											}
											
											
											if(player == StageScene.playerActor) {
												StageHud.reduceBrake();
											}
											
										}


										// While a spawn is pending, only the boss reacts, and only
										// once: spawnFlagB is set, its action becomes 280 and
										// lockState becomes 1.
										if(dam != 0) {
											
											if(StageScene.pendingSpawn == false && StageScene.spawnFlagB == false) {
												player.lockState = npc;
											} else {
												if(player == StageScene.bossActor) {
													if(StageScene.spawnFlagB==false) {
														StageScene.spawnFlagB = true;
														
														player.actionId = 280;
														player.lockState = 1;
													}
												}
											}
											
											
											if(dmgOld > 0) {
												owner.killCount++;
											}
											

											if(player.healTimer <= 0) {
												player.hitCount += 1;
											}
											
											
											if(owner == StageScene.playerActor) {
												StageHud.addHealth(dam, true);
												
												if(dmgOld > 0) {
													
													if(jData[16] == 1 ) {
														StageHud.onHit(damage);
													}
													
													StageScene.addToSideList(0, player);
												} else {
													StageHud.onStageTick(damage);
												}
											}
											
											
											
											if(player == StageScene.playerActor) {
												StageHud.addAttackBonus(0, dam, true, false);
											}
											
										}

									}
									
								} else {
									
									if(posX < player.posX) {
										player.velocityX += vxb;
									} else {
										player.velocityX += -vxb;
									}
									
									player.velocityY += vyb;
								}
								
								// power is set on every overlap, including type 0 pushes.
								player.power = strength;
								

								int effectType = jData[12];
								
								if(pushBack == 1) {
									effectType = 110;
								}
								
								
								//エフェクト
								if(effectType != 0) {
									int effectQx = 0;
									int effectQy = 0;
									
									// The effect sits midway between the facing edges of the two
									// boxes; e.g. with the shot left of the target, right2 200 and
									// left4 180 place it at x 190.
									if(posX > player.posX) {
										effectQx = (left2 + right4) / 2;
									} else {
										effectQx = (right2 + left4) / 2;
									}

									if(posY > player.posY) {
										effectQy = (top + bottom4) / 2;
									} else {
										effectQy = (bottom + top4) / 2;
									}
									
									
									StageScene.spawnEnemy(effectType, effectQx, 
											effectQy, eright, true);
								}
								
								
								// The freeze is skipped only for kindId 19 targets in enemyList;
								// healing hits use effId + 10, and other hits use effId plus the
								// score gained.
								if(player.kindId != 19 || player.owner != StageScene.enemyList) {
									if(player.healTimer > 0) {
										StageScene.freezeActors(effId + 10); 
									} else {
										StageScene.freezeActors(effId + score);
									}
								}

								
								// With switchPending, a hit ends the phase: queuedState is
								// promoted, or, unless keepAlive is set, the shot deactivates and
								// stops testing further targets. Without switchPending, the shot
								// pierces every overlapping target.
								if(switchPending == true) {
									if(queuedState > 0) {
										nextState = queuedState;
										queuedState = 0;
										switchPending = false;
										checkHeight = false;
									} else {
										if(keepAlive == false) {
											activeState = 0;
											typeIndex = 0;
											break;
										}
									}
								}
								
							}

							
						}


					}
				
				}
				
				
			}
			
		}
		
		
	}

	public void update() {
		
		// A pending delay consumes the whole update, including the prev positions, so a delayed
		// shot stays still; skipDelay clears the delay and lets the shot move this frame.
		if(delayFrames > 0) {
			if(skipDelay == false) {
				delayFrames--;
				return;
			} else {
				delayFrames = 0;
			}
		}
		
		
		prevX = posX;
		prevY = posY;
		
		
		// Clamps the speed to 127 units per frame: 12850 / 100 is 128 and becomes 12700, while
		// 12799 stays. Truncation toward zero makes -12850 clamp to -12700.
		if(velocityX / 100 >= 128) {
			velocityX = 12700;
		}
		if(velocityX / 100 <= -128) {
			velocityX = -12700;
		}
		
		if(velocityY / 100 >= 128) {
			velocityY = 12700;
		}
		if(velocityY / 100 <= -128) {
			velocityY = -12700;
		}
		
		// curX/curY hold the pre-move position, and only straight travel advances them, so after
		// an orbit or tracking move the ground check below reads the old x.
		int curX = posX;
		int curY = posY;
		
		int gox = velocityX;
		int goy = velocityY;
		
		
		if(orbiting == true) {
			//回転式
			
			if(tracksOwner == true) {
				centerX = owner.posX;
				centerY = owner.posY;
			}
			
			int openX = orbitDecayX;
			int openY = orbitDecayY;
			
			// Slowed orbits apply only a share of the pending increment each frame; e.g.
			// orbitDecayX 90 with speedFactor 3 adds 30, then 20, and so on. Unslowed, the whole
			// increment lands in one frame.
			if(StageScene.slowTimer > 0) {
				openX = openX / StageScene.speedFactor;
				openY = openY / StageScene.speedFactor;
			}
			
			angle += openX;
			radius += openY;
			
			// 円の収束
			
			orbitDecayX -= openX;
			orbitDecayY -= openY;
			
			int sqAngle = angle;
			int sqRadius = radius;
			
			// Negating both angle and radius keeps y but mirrors x around the centre.
			if(facingLeft == true && mirrored == false) {
				sqAngle = -sqAngle;
				sqRadius = -sqRadius;
			}
			
			double radian = Math.toRadians(sqAngle);
			
			int ex = (int) (sqRadius * Math.cos(radian));
			int ey = (int) (sqRadius * Math.sin(radian));
			
			

			posX = ex + (centerX);
			posY = ey + (centerY);
			
			
			
		} else if(tracksOwner == true) {
			posX = owner.posX + offsetX;
			posY = owner.posY + offsetY;
			
		} else {
		
			
			if(facingLeft == true && mirrored == false) {
				gox = -gox;
			}
			
			// The slowed step is written back multiplied at the end, so e.g. 1000 with factor 3
			// becomes 333 here and is stored as 999.
			if(StageScene.slowTimer > 0) {
				gox = gox / StageScene.speedFactor;
				goy = goy / StageScene.speedFactor;
			}
		
			
			// Leaving the stage clamps the step to land exactly on x 0 or columnWidthTotal and
			// ends the phase; e.g. curX 5 with gox -800 becomes -500 and lands at 0.
			if(gox / 100 + curX < 0) {
				gox = -(curX * 100);
				
				if(queuedState > 0) {
					nextState = queuedState;
					queuedState = 0;
					switchPending = false;
					checkHeight = false;
				} else {
					activeState = 0;
				}
			}
			
			if(StageScene.columnWidthTotal < gox / 100 + curX) {
				gox = (StageScene.columnWidthTotal - curX) * 100;
				
				if(queuedState > 0) {
					nextState = queuedState;
					queuedState = 0;
					switchPending = false;
					checkHeight = false;
				} else {
					activeState = 0;
				}
			}
	
			
			curX = gox / 100 + curX;
			curY = goy / 100 + curY;
			
			posX = curX;

			if(onGround == true) {
				posY = StageScene.getColumnHeight(posX, posY);
			} else {
				posY = curY;
			}

			
			// gox carries the left-facing sign flip, so the last block of update flips the stored
			// value back.
			if(StageScene.slowTimer > 0) {
				velocityX = gox * StageScene.speedFactor;
				velocityY = goy * StageScene.speedFactor;
			}
			
			
		}
		
		
		if(checkHeight == true) {
			boolean editX = true;
			
			
			
			int mapY = StageScene.getGroundY(curX);
			
			
			// leY is posY less half the body height; ground is reached when leY is at least
			// getGroundY at that x.
			int leY = posY - bodyHeight / 2;
			
			if(canClimb == true) {
				//超えたら壁の手前の位置に戻す
				boolean climbed = false;
				
				// Scans each column from prevX to the leading edge; the first whose ground value
				// is at or below leY stops posX so the body edge meets that column. The leftward
				// scan stops at column 0.
				if(prevX < posX) {
					
					//右方向
					for(int i=prevX;i<=posX + bodyWidth / 2;i++) {
						int mapHeight = StageScene.getGroundY(i);
						if(leY >= mapHeight) {
							
							posX = i - bodyWidth / 2;
							climbed = true;
							break;

						}
					}
					
				} else {
					
					for(int i=prevX;i>=posX - bodyWidth / 2;i--) {
						if(i < 0) {
							break;
						}
						int mapHeight = StageScene.getGroundY(i);
						if(leY >= mapHeight) {
							
							posX = i + bodyWidth / 2;
							climbed = true;
							break;
							
						}
					}					
					
				}
				
				
				//ステージからのはみ出し調整
				if(posX - bodyWidth / 2 < 0) {
					posX = bodyWidth / 2;
					
				} else if(posX + bodyWidth / 2 >= StageScene.columnWidthTotal) {
					posX = StageScene.columnWidthTotal - bodyWidth / 2;
					
				} else {
					editX = climbed;
				}
				
			} else {
				editX = false;
			}

			// Any ground or wall contact ends the phase, just as a stage-edge exit does.
			if(leY >= mapY || editX == true) {
				
				if(queuedState > 0) {
					nextState = queuedState;
					queuedState = 0;
					switchPending = false;
					checkHeight = false;
				} else {
					activeState = 0;
				}
			}

		}
		
		
		
		
		if(spinning == true) {
			
			// E.g. gox 1000 becomes 940 in the air or 740 on the ground, with 180 gravity per
			// frame; when slowed, the slowDelay percentages replace 94/74 and gravity is divided
			// by speedFactor.
			if(StageScene.slowTimer > 0) {
				
				if(onGround == false) {
					velocityX = (gox * StageScene.slowDelayB / 100) * StageScene.speedFactor;
				} else {
					velocityX = (gox * StageScene.slowDelayA / 100) * StageScene.speedFactor;
				}
				
				velocityY = velocityY + 180 / StageScene.speedFactor;
				
			} else {
				
				if(onGround == false) {
					velocityX = (gox * 94) / 100;
				} else {
					velocityX = (gox * 74) / 100;
				}
				
				velocityY = velocityY + 180;
			}
			
			
			
		}
		
		// These velocities were derived from the already flipped gox, so they are flipped back to
		// keep their facing-relative sign.
		if(facingLeft == true && mirrored == false && (spinning == true || StageScene.slowTimer > 0)) {
			velocityX = -velocityX;
		}
		

	}
	

	public void collideShots(ObjectPool shots) {
		
		
		if(activeState > 0) {
			
			
			
			// The own box is built as in collideEnemies, with LevelTable padding; other shots use
			// their bare swept box.
			int [] jData = LevelTable.table[typeIndex];
			
			
			int left = 0;
			int right = 0;
			int top = 0;
			int bottom = 0;
			
			
			
			if(posX < prevX) {
				left = posX - width / 2;
				right = prevX +  width  / 2;
				
			} else {
				left = prevX - width / 2;
				right = posX + width / 2;
			}

			if(posY < prevY) {
				top = posY - height - jData[3];
				bottom = prevY + jData[4];
			} else {
				top= prevY - height - jData[3];
				bottom = posY + jData[4];
			}
			
			
			int left2= 0;
			int right2 = 0;
			
			if(facingLeft == false) {
				left2= left - jData[1];
				right2 = right + jData[2];
			} else {
				left2= left - jData[2];
				right2 = right + jData[1];
			}

			boolean kill = false;
			
			
			int count = shots.size();
			for(int i=0;i<count;i++) {
				Shot shot = (Shot) shots.get(i);
				
				if(shot.activeState > 0) {
				
					int left4;
					int right4;
					int bottom4;
					int top4;
	
					if(shot.posX < shot.prevX) {
						
						left4 = shot.posX - shot.width / 2;
						right4 = shot.prevX + shot.width / 2;
						
						
					} else {
						left4 = shot.prevX - shot.width / 2;
						right4 = shot.posX + shot.width / 2;
						
						
					}
	
					if(shot.posY < shot.prevY) {
						top4 = shot.posY - shot.height;
						bottom4 = shot.prevY;
						
					} else {
						top4 = shot.prevY - shot.height;
						bottom4 = shot.posY;
						
						
					}
					
					
	
					
					//矩形衝突の式

	
					if(right2 > left4 &&
							left2 < right4 &&
							bottom > top4 &&
							top < bottom4) {
						
						
						
						
						// A clash effect 17 spawns at the midpoint of the two shots, shifted 64 to
						// the left.
						StageScene.spawnEnemy(17, ((posX + shot.posX) / 2  - 64), (posY + shot.posY) / 2, false, true);

						
						// The other shot switches to its queued state and becomes keepAlive, or
						// deactivates unless it is already keepAlive.
						if(shot.queuedState > 0) {
							shot.nextState = shot.queuedState;
							shot.queuedState = 0;
							shot.switchPending = false;
							shot.checkHeight = false;
							
							shot.keepAlive = true;
						} else {
							if(shot.keepAlive == false) {
								shot.activeState = 0;
							}
						}
						
						
						if(keepAlive == false) {
							kill = true;
						}
					}
					
					
				}
			}
			
			// This shot ends its phase once, after all clashes, however many shots it overlapped;
			// promoting queuedState also sets keepAlive, so later clashes will not deactivate it.
			if(kill == true) {

				
				if(queuedState > 0) {
					nextState = queuedState;
					queuedState = 0;
					switchPending = false;
					checkHeight = false;
					keepAlive = true;
				} else {
					
					activeState = 0;

				}

			}
		}
		

	}


	
}
