/*
 * Holds a reusable game actor's position, velocity, health and per-frame state, and runs its
 * combat and physics. A movement frame starts with beginMove, which seeds the pathX/pathY buffers
 * with the current point. move then appends the points it steps through while applying gravity,
 * ground height and friction. collideWithBlocks and resolveCollisions read that same path to push
 * the actor back against 60-pixel block columns or to rewind two moving actors to where they first
 * met. applyAttack tests this actor's table-driven hit box against each actor in a pool and
 * applies damage, knockback, lock frames and hit pauses. Per-kind behaviour goes to
 * StateController, and reset restores defaults so the object can be reused.
 */
package jp.eltebex.bluestcrestbase.sprite;

import jp.eltebex.bluestcrestbase.action.StateController;
import jp.eltebex.bluestcrestbase.effect.ActionEffects;
import jp.eltebex.bluestcrestbase.charselect.SaveData;
import jp.eltebex.bluestcrestbase.data.LevelTable;
import jp.eltebex.bluestcrestbase.data.SkillBonus;
import jp.eltebex.bluestcrestbase.data.StageEffects;
import jp.eltebex.bluestcrestbase.hud.StageHud;
import jp.eltebex.bluestcrestbase.ring.StageScene;
import jp.eltebex.bluestcrestbase.sound.SoundManager;
import jp.eltebex.estive.android.gl.GLSurfaceViewManager;
import jp.eltebex.estive.android.gl.sprite.TiledSprite;
import jp.eltebex.estive.android.gl.sprite.pool.ObjectPool;

/**
 * All state is in public fields, which the methods below read and write directly on this actor and
 * on the actors they hit or collide with.
 */
public class Actor {
	// 状态ID
	public int stateCode;

	// 层级
	public int layer;

	// 暂停
	public boolean paused;

	// 种类ID
	public int kindId;

	// 动作ID
	public int actionId;

	// 序号
	public int index;

	// 位置X
	public int posX;

	// 位置Y
	public int posY;

	// 是否存活
	public boolean active;

	// 缩放X
	public int scaleX;

	// 缩放Y
	public int scaleY;

	// 宽度
	public int hitWidth;

	// 高度
	public int hitHeight;

	// 动画图片
	public TiledSprite sprite;

	// 是否绘制
	public boolean visible;

	// 是否准备
	public boolean ready;

	// 速度缩放
	public float speedScale;

	// 跳跃计数
	public int jumpCount;

	// 跳跃步骤
	public int jumpStep;

	// 边界宽度
	public int boundsWidth;

	// 产生延迟
	public int spawnDelay;

	// 产生计数
	public int spawnCount;

	// 命中时间
	public int lastHitTime;

	// 路径X坐标
	public int[] pathX;

	// 路径Y坐标
	public int[] pathY;

	// 坐标基础
	public int pathBase;

	// 坐标尺寸
	public int pathSize;

	// 位置X速度
	public int velocityX;

	// 位置Y速度
	public int velocityY;

	// 是否阻止
	public boolean blocked;

	// 移动状态
	public int moveState;

	/**
	 * In move, when set and the actor is not airborne, a drop in the ground ahead stops horizontal
	 * movement at the edge and sets moveState to 0x1e or 0x1f, so the actor does not walk off.
	 */
	public boolean canShoot;

	// 是否飞行
	public boolean airborne;

	// 是否空中
	public boolean wasAirborne;

	// 是否攀爬
	public boolean climbable;

	// 力量
	public int power;

	// 是否悬浮
	public boolean flying;

	// 是否面向左侧
	public boolean facingLeft;

	// 角度
	public int angle;

	// 缩放
	public float scale;

	// 血量
	public int health;

	// 最大血量
	public int maxHealth;

	// 护甲
	public int armor;

	// 护甲上限
	public int maxArmor;

	// 攻击类型
	public int attackType;

	// 锁定状态
	public int lockState;

	// 站立姿态
	public int stance;

	// 燃烧计时
	public int burnTimer;

	// 治疗计时
	public int healTimer;

	// 闲置时间
	public int idleTime;

	// 闪烁计时
	public int flashTimer;

	// 击杀数
	public int killCount;

	// 击中数
	public int hitCount;

	// 冷却时间
	public int cooldown;

	// 等待时间
	public int waitFrames;

	// 是否转向
	public boolean turned;

	// 是否着陆
	public boolean landed;

	// 所属列表
	public ObjectPool owner;

	// 备选列表
	public ObjectPool altOwner;

	// 是否隐藏
	public boolean hidden;

	// 计数
	public int counter;

	// 父节点
	public Actor leader;

	// 敌人AI
	public boolean isLeader;
	public boolean alerted;
	public boolean inRange;
	public boolean specialReady;
	public int thinkDelay;
	public int nearestDistance;
	public int moveCounter;
	public int counter2;
	public int groundState;
	public int shotCharge;

	// 按键布局、蓄力、屏幕坐标
	public int layoutMode;
	public int chargeLevel;
	public int chargeTime;
	public int screenX;
	public int screenY;

	// 帧数
	public int frames;

	// 命中类型
	public int hitKind;

	// 分类
	public int category;

	// 攻击模式
	public int attackMode;

	// 槽位索引
	public int slotIndex;

	// 组ID
	public int groupId;
	
	// 是否无敌
	public boolean invincible;

	// 子类型
	public int subType;
	
	// 参数
	public int[] inputKeys;

	// 标志
	public int flags;

	/**
	 * Set by refreshState to health <= 0; canAct returns false while it is set.
	 */
	public boolean dying;

	// 图片ID
	public int imageId;

	// 可操作
	public boolean controllable;

	// 行为状态
	public int animFrame;
	public int attackDelay;
	public boolean grounded;
	public boolean scrollLinked;

	// 种类参数
	public int baseSpeed;
	public int baseAcceleration;
	public boolean accelerationChanged;
	public int baseBurnTimer;
	public int stamina;
	public int maxStamina;
	public int sizeClass;
	public int collisionType;

	/**
	 * Calling reset here allocates the 128-entry path buffers and the 4-entry inputKeys array, so
	 * a new Actor can start a move at once.
	 */
	public Actor() {
		reset();
	}
	
	public void initByType() {
		StateController.initByType(this);
	}
	
	/**
	 * Reads row attackType of LevelTable.table, which gives reaches, damage, knockback and timing,
	 * and applies one hit to each overlapping actor in the pool; an attackType of 0 or less does
	 * nothing.
	 */
	public void applyAttack(ObjectPool sourceList) {
		if (attackType > 0) {
			int[] tbl = LevelTable.table[attackType];
			int atkLeft;
			int atkRight;

			// 计算攻击范围
			if (!facingLeft) {
				// 右方向攻击
				atkLeft = posX - hitWidth / 2 - tbl[1];
				atkRight = posX + hitWidth / 2 + tbl[2];
			} else {
				// 左方向攻击
				atkLeft = posX - hitWidth / 2 - tbl[2];
				atkRight = posX + hitWidth / 2 + tbl[1];
			}

			int atkTop = posY - hitHeight - tbl[3];
			int atkBottom = posY + tbl[4];

			int baseDamage = tbl[0];
			boolean alignFacing = (facingLeft != true);
			int turnDir = tbl[10];
			int animBase = tbl[11];
			int lockFrames = tbl[13];
			boolean resetBurn = (tbl[14] == 1);
			boolean ignoreAir = (tbl[17] == 1);

			// 遍历目标列表命中检测
			int targetCount = sourceList.size();
			// Only attack type 5 kills category-5 targets outright, further down, skipping every
			// other effect for them.
			boolean isMaxTypeAttack = (attackType == 5);
			int bossDeathAnimFrames = tbl[7];
			int i = 0;
			while (i < targetCount) {
				Actor target = (Actor) sourceList.get(i);
				// Locked, inactive and airborne targets are skipped, though airborne ones are hit
				// when tbl[17] is 1. Because a hit sets lockState, the same target is not hit
				// again until its lock runs out.
				if (target.lockState != 0) {
					i++;
					continue;
				}
				if (target.active != true) {
					i++;
					continue;
				}
				if (ignoreAir) {
					// 继续处理
				} else if (target.airborne) {
					i++;
					continue;
				}

				// 目标碰撞范围
				int tgtLeft = target.posX - target.hitWidth / 2;
				int tgtRight = target.posX + target.hitWidth / 2;
				int tgtTop = target.posY - target.hitHeight;
				int tgtBottom = target.posY;

				// AABB碰撞检测
				boolean overlap = (atkRight > tgtLeft && atkLeft < tgtRight
						&& atkBottom > tgtTop && atkTop < tgtBottom);

				if (!overlap) {
					i++;
					continue;
				}

				// 计算击退力
				int knockForceX = Math.abs(Math.abs(posX)
						- Math.abs(target.posX));
				int knockDiv = (1200 - knockForceX) / 12;
				knockForceX = tbl[5] * knockDiv / 100;
				int knockForceY = tbl[6] * knockDiv / 100;
				int statusVal = tbl[9];
				int bossFlag = 0;
				boolean slowHit = false;

				// 类别为5的目标特殊处理
				if (target.category == 5) {
					knockForceX = 0;
					knockForceY = 0;
					statusVal = 0;

					if (isMaxTypeAttack) {
						target.health = 0;
						target.actionId = 1950;
						i++;
						continue;
					}
				}

				// 计算伤害
				if (animBase != 0) {
					// 无伤害攻击跳过动作ID在1000~1999的目标
					if (baseDamage == 0 && target.actionId >= 1000
							&& target.actionId <= 1999) {
						// 跳过
					} else {
						int hpBefore = target.health;
						int damageRateBonus;

						// Damage rate is a percentage: 100 for non-players, a SkillBonus value for
						// the player. Example: rate 120 and base 50 give 60. A burning player
						// target scales it again by the delay bonus percentage.
						if (this == StageScene.playerActor) {
							int currentStageId = StageScene.worldIds[0];
							damageRateBonus = SkillBonus.getRateBonus(
									currentStageId, StageScene.livesLeft,
									false, target.airborne);
						} else {
							damageRateBonus = 100;
						}

						int atkDamage = damageRateBonus * baseDamage / 100;
						if (target == StageScene.playerActor
								&& target.burnTimer > 0) {
							int currentStageId = StageScene.worldIds[0];
							int delayBonus = SkillBonus.getDelayBonus(
									currentStageId, StageScene.livesLeft);
							atkDamage = atkDamage * delayBonus / 100;
						}

						// 应用伤害
						if (atkDamage > 0 && target.healTimer <= 0) {
							target.health -= atkDamage;
						}

						// Health is clamped at 0. The kill bookkeeping runs only when the target
						// had health before this hit, so hitting an already-dead target does not
						// count as a second kill.
						if (target.health <= 0) {
							target.health = 0;
							if (hpBefore > 0) {
								if (target.owner == StageScene.blockList) {
									StageEffects.spawnUnitEffects(target);
								}

								SaveData.incrementPlayEnemyKill();
								if (SaveData.isClearFlag()) {
									if (target.owner == StageScene.blockList) {
										SaveData.setForceBoostLevel(SaveData
												.getForceBoostLevel() + 1);
									}
								}

								// 命中类型为2时的击败效果
								if (target.hitKind == 2) {
									bossFlag = 30;
									StageScene.spawnEffectScaled(
											30 + bossDeathAnimFrames,
											1.5f, target);
									StageScene.spawnShadow(4, 200, 40, null);
								}
							}
						}

						// 状态效果标志
						boolean stunFlag = false;
						boolean slowFlag = false;

						// Picks one reaction. A heal timer stuns and restores 3 health, capped at
						// maxHealth. A burning, living target loses burn, or all of it when
						// tbl[14] is 1; it stays stunned while burn remains, and once burn is gone
						// it is slowed if idleTime > 3. Any other target takes the normal
						// knockback.
						if (target.healTimer > 0) {
							// 治疗计时
							stunFlag = true;
							target.health += 3;
							if (target.health > target.maxHealth) {
								target.health = target.maxHealth;
							}
						} else if (target.burnTimer > 0 && target.health > 0) {
							// 燃烧计时
							if (target.kindId != 22) {
								if (resetBurn) {
									target.burnTimer = 0;
								} else {
									target.burnTimer--;
								}
							}

							if (target.burnTimer > 0) {
								stunFlag = true;
							} else if (target.idleTime > 3) {
								slowFlag = true;
							}
						}

						// 处理眩晕
						if (stunFlag) {
							if (target.healTimer > 0) {
								SoundManager
										.playDistanceSound(31, target.posX,
												target.posY);
							} else {
								SoundManager
										.playDistanceSound(35, target.posX,
												target.posY);
							}

							if (target.kindId != 22) {
								target.flashTimer = lockFrames;
							}

							// velocityX is kept relative to the actor's facing (move flips it for
							// left-facing actors). So adding or subtracting a third of the force
							// by relative facing pushes the target in the attacker's facing
							// direction either way.
							if (facingLeft == target.facingLeft) {
								target.velocityX += knockForceX / 3;
							} else {
								target.velocityX += -(knockForceX / 3);
							}

							if (target.airborne) {
								target.velocityY += knockForceY / 3;
							}

							if (target.healTimer > 0) {
								target.actionId = 551;
								target.resetAction();
							}
						} else if (slowFlag) {
							// 处理减速
							SoundManager.playDistanceSound(43, target.posX,
									target.posY);
							target.actionId = 1011;
							target.cooldown = 15;
							target.resetAction();
							bossFlag = 15;
							slowHit = true;
						} else {
							// 正常击退
							SoundManager.playDistanceSound(tbl[15],
									target.posX, target.posY);
							target.actionId = animBase + 1;
							target.resetAction();

							// While a spawn is pending or spawnFlagB is set, knockback is added to
							// the current velocity instead of replacing it.
							if (StageScene.pendingSpawn
									|| StageScene.spawnFlagB) {
								target.velocityY += knockForceY;
							} else {
								target.velocityY = knockForceY;
							}

							target.cooldown = tbl[8];

							// 处理转向
							if (turnDir == 1) {
								if (posX < target.posX) {
									target.facingLeft = true;
								} else {
									target.facingLeft = false;
								}

								if (StageScene.pendingSpawn
										|| StageScene.spawnFlagB) {
									target.velocityX += -knockForceX;
								} else {
									target.velocityX = -knockForceX;
								}
							} else {
								if (StageScene.pendingSpawn
										|| StageScene.spawnFlagB) {
									target.velocityX += -knockForceX;
								} else {
									target.velocityX = -knockForceX;
								}

								target.facingLeft = !facingLeft;
							}

							if (target == StageScene.playerActor) {
								StageHud.reduceBrake();
							}
						}

						// 锁定目标
						if (baseDamage != 0) {
							if (StageScene.pendingSpawn
									|| StageScene.spawnFlagB) {
								if (target == StageScene.bossActor
										&& !StageScene.spawnFlagB) {
									StageScene.spawnFlagB = true;
									target.actionId = 280;
									target.lockState = 1;
								}
							} else {
								target.lockState = lockFrames;
							}

							// Counts each damaging hit on a target that still had health, not only
							// kills.
							if (hpBefore > 0) {
								killCount++;
							}

							if (target.healTimer <= 0) {
								target.hitCount++;
							}

							if (this == StageScene.playerActor) {
								StageHud.addHealth(baseDamage, false);
								if (hpBefore > 0) {
									if (tbl[16] == 1) {
										StageHud.onHit(atkDamage);
									}

									StageHud.accumulateStat(0);
								} else {
									StageHud.onStageTick(atkDamage);
								}

								StageScene.addToSideList(0, target);
							}

							if (target == StageScene.playerActor) {
								StageHud.addAttackBonus(0, baseDamage,
										false, target.airborne);
							}
						}
					}
				} else {
					// 无animBase的纯击退
					if (posX < target.posX) {
						target.velocityX += knockForceX;
					} else {
						target.velocityX += -knockForceX;
					}
					target.velocityY += knockForceY;
				}

				// 应用状态值
				target.power = statusVal;

				// 生成攻击效果
				int effType = tbl[12];
				// A slow hit replaces the table's effect with type 110.
				if (slowHit) {
					effType = 110;
				}

				// The effect spawns midway between the facing edges of the two boxes. Example:
				// attacker at X 100 with atkRight 150, target tgtLeft 140, gives effX 145.
				if (effType != 0) {
					int effX;
					if (posX > target.posX) {
						effX = (atkLeft + tgtRight) / 2;
					} else {
						effX = (atkRight + tgtLeft) / 2;
					}

					int effY;
					if (this.posY > target.posY) {
						effY = (atkTop + tgtBottom) / 2;
					} else {
						effY = (atkBottom + tgtTop) / 2;
					}

					StageScene.spawnEnemy(effType, effX, effY, alignFacing,
							true);
				}

				// 处理击退计时
				if (target.kindId == 19 && target.owner == StageScene.enemyList) {
					// 特殊单位跳过
				} else {
					if (target.healTimer > 0) {
						StageScene.freezeActors(bossDeathAnimFrames + 10);
					} else {
						int totalDelay = bossDeathAnimFrames + bossFlag;
						if (bossDeathAnimFrames >= 12) {
							StageScene.hitStop(8, 5);
							if (bossFlag == 0) {
								StageScene.flashEffect(30, 1.3f);
							}
						}

						StageScene.freezeActors(totalDelay);
					}
				}

				i++;
			}
		}
	}
	
	/**
	 * While waitFrames > 0, counts down one per call and clears attackType so no attack lands. At
	 * 0 it hands the frame to StateController.updateByType.
	 */
	public void tickStun() {
		if (waitFrames > 0) {
			attackType = 0;

			// Boss处理
			if (this == StageScene.bossActor) {
				// During a pending spawn before spawnFlagB, the boss is unlocked unless the player
				// is in actions 2000–2099, and its stance is reset.
				if (StageScene.pendingSpawn && !StageScene.spawnFlagB) {
					if (StageScene.playerActor != null
						&& (StageScene.playerActor.actionId < 2000 
								|| StageScene.playerActor.actionId >= 2100)) {
						lockState = 0;
					}

					stance = 0;
				}
			}

			waitFrames--;
		} else {
			StateController.updateByType(this);
		}
	}
	
	/**
	 * Needs a path from this frame (pathSize > 1). It compares the box swept from
	 * pathX[0]/pathY[0] to the current position with each active actor's swept box, then walks
	 * both paths backward to settle where they met.
	 */
	public void resolveCollisions(ObjectPool pool) {
		if (this.pathSize > 1 && this.active) {
			int halfW = this.hitWidth / 2;

			// 判断当前物体碰撞区域
			int curLeft;
			int curRight;
			int curTop;
			int curBottom;

			this.turned = false;

			// 左侧边界
			if (this.posX < this.pathX[0]) {
				curLeft = this.posX - halfW;
				curRight = this.pathX[0] + halfW;
			} else {
				curLeft = this.pathX[0] - halfW;
				curRight = this.posX + halfW;
			}

			// 上侧边界
			if (this.posY < this.pathY[0]) {
				curTop = this.posY - this.hitHeight;
				curBottom = this.pathY[0];
			} else {
				curTop = this.pathY[0] - this.hitHeight;
				curBottom = this.posY;
			}

			boolean anyCollision = false;
			int poolSize = pool.size();
			int i = 0;
			while (i < poolSize) {
				Actor other = (Actor) pool.get(i);
				if (other.active != true) {
					i++;
					continue;
				}

				int otherY = other.posY;
				int otherHalfW = other.hitWidth / 2;

				// 对方碰撞区域
				int oLeft;
				int oRight;
				int oTop;
				int oBottom;

				if (other.posX < other.pathX[0]) {
					oLeft = other.posX - otherHalfW;
					oRight = other.pathX[0] + otherHalfW;
				} else {
					oLeft = other.pathX[0] - otherHalfW;
					oRight = other.posX + otherHalfW;
				}

				if (otherY < other.pathY[0]) {
					oTop = otherY - other.hitHeight;
					oBottom = other.pathY[0];
				} else {
					oTop = other.pathY[0] - other.hitHeight;
					oBottom = otherY;
				}

				boolean touching = (curRight > oLeft && curLeft < oRight
						&& curBottom > oTop && curTop < oBottom);
				if (touching) {
					// A pathSize of 0, as after reset, is read as index 0.
					int myIndex = this.pathSize - 1;
					int otherIndex = other.pathSize - 1;

					if (otherIndex < 0) {
						otherIndex = 0;
					}

					// 当前物体最后位置
					int myLeft = this.pathX[myIndex] - halfW;
					int myRight = this.pathX[myIndex] + halfW;
					int myBottom = this.pathY[myIndex];
					int myTop = myBottom - this.hitHeight;

					// 对方最后位置
					int otherLeft = other.pathX[otherIndex] - otherHalfW;
					int otherRight = other.pathX[otherIndex] + otherHalfW;
					int otherBottom = other.pathY[otherIndex];
					int otherTop = otherBottom - other.hitHeight;

					boolean overlapFinal = (myRight > otherLeft
							&& myLeft < otherRight && myBottom > otherTop && myTop < otherBottom);
					// If the boxes do not overlap at the end and one actor stayed on the same X
					// side of the other from start to end, they passed side by side and are left
					// alone.
					if (!overlapFinal) {
						// 双方朝同一方向移动且最终不重叠时跳过
						if (this.pathX[0] < other.pathX[0]
								&& this.pathX[myIndex] < other.pathX[otherIndex]) {
							i++;
							continue;
						}
						if (this.pathX[0] > other.pathX[0]
								&& this.pathX[myIndex] > other.pathX[otherIndex]) {
							i++;
							continue;
						}
					}

					// 计算步数
					int step = (this.pathSize > other.pathSize ? this.pathSize
							: other.pathSize) - 1;

					int myOffset = 0;
					int otherOffset = 0;
					// The actor with the larger pathBase has the other's index shifted back by the
					// difference so entries compare at matching steps. Example: pathBase 5 against
					// 3 makes otherIndex step - 2 while myIndex is step.
					if (this.pathBase > other.pathBase) {
						myOffset = this.pathBase - other.pathBase;
					} else if (this.pathBase < other.pathBase) {
						otherOffset = other.pathBase - this.pathBase;
					}

					boolean isColl = false;
					boolean resolved = false;

					// 从路径末端逐步向前检测
					while (step >= 0) {
						// Indices only ever move down toward 0, one step per pass, starting from
						// the end of the longer path.
						if (myIndex > step - otherOffset
								&& step - otherOffset >= 0) {
							myIndex = step - otherOffset;

							myLeft = this.pathX[myIndex] - halfW;
							myRight = this.pathX[myIndex] + halfW;
							myBottom = this.pathY[myIndex];
							myTop = myBottom - this.hitHeight;
						}

						if (otherIndex > step - myOffset
								&& step - myOffset >= 0) {
							otherIndex = step - myOffset;

							otherLeft = other.pathX[otherIndex] - otherHalfW;
							otherRight = other.pathX[otherIndex] + otherHalfW;
							otherBottom = other.pathY[otherIndex];
							otherTop = otherBottom - other.hitHeight;
						}

						boolean collKeep = (myRight > otherLeft
								&& myLeft < otherRight
								&& myBottom > otherTop && myTop < otherBottom);
						if (collKeep) {
							isColl = true;

							// This actor lands on the other only when above it and falling, with
							// its top not below the other's. A grounded climbable actor that has
							// not turned keeps stepping back instead.
							if (this.posY < otherY && this.velocityY > 0) {
								if (myTop > otherTop
										|| (!this.airborne && this.climbable && !this.turned)) {
									step--;
									continue;
								}

								// 停在对方上方
								myBottom = otherTop - 1;
								myTop = myBottom - this.hitHeight;

								boolean recheck = (myRight > otherLeft
										&& myLeft < otherRight
										&& myBottom > otherTop && myTop < otherBottom);
								if (recheck) {
									step--;
									continue;
								}

								this.velocityY = 0;
								this.airborne = false;
								this.turned = true;

								// Landing halves the lander's power and cancels any upward
								// velocity of the one below.
								this.power /= 2;

								if (other.velocityY < 0) {
									other.velocityY = 0;
								}

								// 更新当前位置
								this.posX = this.pathX[myIndex];
								// The raised landing Y is written into the path so later checks
								// against other actors see it.
								this.pathY[myIndex] = myBottom;
								this.posY = myBottom;
								this.pathBase = myIndex + 1;

								// 更新对方位置
								other.posX = other.pathX[otherIndex];
								other.posY = other.pathY[otherIndex];
								other.pathBase = otherIndex + 1;
							} else {
								// Mirror case: the other actor lands on this one when it is above
								// and falling.
								if (this.posY <= otherY || other.velocityY <= 0
										|| otherTop > myTop
										|| (!other.airborne && other.climbable && !other.turned)) {
									step--;
									continue;
								}

								// 对方停在上方
								otherBottom = myTop - 1;
								otherTop = otherBottom - other.hitHeight;

								boolean recheck = (myRight > otherLeft
										&& myLeft < otherRight
										&& myBottom > otherTop && myTop < otherBottom);
								if (recheck) {
									step--;
									continue;
								}

								other.airborne = false;
								other.velocityY = 0;
								other.turned = true;

								other.power /= 2;

								if (this.velocityY < 0) {
									this.velocityY = 0;
								}

								// 更新当前位置
								this.posX = this.pathX[myIndex];
								this.posY = this.pathY[myIndex];
								this.pathBase = myIndex + 1;

								// 更新对方位置
								other.posX = other.pathX[otherIndex];
								other.pathY[otherIndex] = otherBottom;
								other.posY = otherBottom;
								other.pathBase = otherIndex + 1;
							}
						} else {
							// After an overlap was found, the first earlier step without one is
							// where both actors are rewound to. pathBase then marks that entry as
							// the end of the kept path.
							if (isColl == false) {
								step--;
								continue;
							}

							// 回退位置
							this.posX = this.pathX[myIndex];
							this.posY = this.pathY[myIndex];
							this.pathBase = myIndex + 1;

							other.posX = other.pathX[otherIndex];
							other.posY = other.pathY[otherIndex];
							other.pathBase = otherIndex + 1;
						}

						resolved = true;
						break;
					}

					// 检查最终碰撞
					if (resolved) {
						if (this.posX < this.pathX[0]) {
							curLeft = this.posX - halfW;
							curRight = this.pathX[0] + halfW;
						} else {
							curLeft = this.pathX[0] - halfW;
							curRight = this.posX + halfW;
						}

						if (this.posY < this.pathY[0]) {
							curTop = this.posY - this.hitHeight;
							curBottom = this.pathY[0];
						} else {
							curTop = this.pathY[0] - this.hitHeight;
							curBottom = this.posY;
						}

						this.blocked = true;

						// moveState only moves up the order 10 < 11 < 12, from the other actor's
						// attackMode 1, 2 or 3, so a stronger result is never overwritten by a
						// weaker one.
						if (other.attackMode == 1 && this.moveState != 11
								&& this.moveState != 12) {
							this.moveState = 10;
						} else if (other.attackMode == 2 && this.moveState != 12) {
							this.moveState = 11;
						} else if (other.attackMode == 3) {
							this.moveState = 12;
						}

						anyCollision = true;
					}
				}

				i++;
			}

			// 着陆处理
			if (anyCollision && this.pathY[0] == this.posY && this.turned) {
				this.airborne = false;
			}
		}
	}
	
	public boolean canAct() {
		return waitFrames <= 0 && !dying && health > 0;
	}

	/**
	 * Called after actionId changes, as applyAttack does. A waiting actor loses its attack before
	 * StateController.tickByType applies the new action.
	 */
	public void resetAction() {
		if (waitFrames > 0) {
			attackType = 0;
		}

		StateController.tickByType(this);
	}
	
	// 倒下的非玩家角色离场
	public void refreshState() {
		// A non-player with no health whose action is in 1970–1979 is deactivated.
		dying = health <= 0;
		if (dying && actionId >= 1970 && actionId < 1980 && this != StageScene.playerActor) {
			active = false;
		}
	}

	/**
	 * Must run before move, which appends to the path from index 1. pathBase starts at 1 and
	 * counts the vertical points move adds.
	 */
	public void beginMove() {
		// 设置初始坐标
		pathX[0] = posX;
		pathY[0] = posY;
		pathSize = 1;
		pathBase = 1;

		wasAirborne = airborne;

		// An actor standing still on the ground returns early and is not added to
		// StageScene.effectList.
		if (airborne == false && velocityX == 0 && velocityY == 0
				&& StageScene.getGroundY(posX) == posY) {
			return;
		}

		// 添加到效果列表
		StageScene.effectList.add(this);
	}
	
	public void resetPath() {
		// 重置路径
		pathX[0] = posX;
		pathY[0] = posY;
		pathSize = 1;
		pathBase = 1;
	}
	
	/**
	 * Velocities are in hundredths of a pixel per frame. The cap is 128 - (128 / hitHeight + 3)
	 * pixels. Example: hitHeight 40 gives 128 - 6 = 122, so velocities clamp to ±12200.
	 */
	public void move() {
		int maxSpeed = 128;
		int speedLimitBase = maxSpeed / hitHeight + 3;
		maxSpeed -= speedLimitBase;

		// 防止速度超出范围
		if (velocityX / 100 >= maxSpeed) {
			velocityX = maxSpeed * 100;
		} else if (velocityX / 100 <= -maxSpeed) {
			velocityX = -maxSpeed * 100;
		}

		if (velocityY / 100 >= maxSpeed) {
			velocityY = maxSpeed * 100;
		} else if (velocityY / 100 <= -maxSpeed) {
			velocityY = -maxSpeed * 100;
		}

		int startX = posX;
		int startY = posY;
		int velX = velocityX;
		int velY = velocityY;

		// Turns the facing-relative velocity into screen direction; the sign is restored at the
		// end.
		if (facingLeft) {
			velX = -velX;
		}

		// Gravity of angle + 180 hundredths is added to the vertical velocity each frame unless
		// flying. Under slow motion all three are divided by speedFactor and scaled back up when
		// stored.
		int gravity = angle + 180;
		if (StageScene.slowTimer > 0) {
			velX /= StageScene.speedFactor;
			velY /= StageScene.speedFactor;
			gravity /= StageScene.speedFactor;
		}

		boolean isFlying;
		if (!flying) {
			isFlying = false;
		} else {
			isFlying = true;
		}

		// A rise in the ground over a third of hitHeight blocks horizontal movement; hitR splits
		// blocked cases into moveState 20 or 21 and 0x1e or 0x1f.
		int actualHitHeight = hitHeight / 3;
		int hitR = hitHeight / 2;

		// Y坐标目标
		int targetY;
		if (!isFlying) {
			// Predicted Y for this frame. The horizontal pass follows a drop in the ground only
			// when it lies between startY and this value.
			targetY = startY + (velY + gravity) / 100;
		} else {
			targetY = startY;
		}

		blocked = false;
		moveState = 0;
		int groundY = StageScene.getGroundY(startX);

		// The vertical pass runs only when airborne, moving vertically or off the ground;
		// otherwise the actor keeps its Y.
		if (airborne == true || velY != 0 || startY != groundY) {
			// Y轴移动
			int moveY;
			if (!isFlying) {
				moveY = velY + gravity;
			} else {
				moveY = velY;
			}

			int moveHalfH;
			// Y grows downward, so a positive move is a fall, and falling drains power by gravity
			// unless the actor landed on a block.
			if (moveY <= 0) {
				moveHalfH = -hitHeight;
			} else {
				moveHalfH = hitHeight;
				if (!landed) {
					power -= gravity;
				}
			}

			// Moves in whole hitHeight chunks, adding a path point each, then the remainder.
			// Example: moveY 9000 with hitHeight 40 is 2 chunks of 40 plus 10. Reaching the ground
			// height at startX ends the fall there.
			int stepCount = Math.abs(moveY / 100 / hitHeight);
			int checkY = startY;
			int ty = 0;

			while (ty < stepCount) {
				checkY += moveHalfH;

				if (checkY >= groundY) {
					moveY = 0;
					checkY = groundY;
					break;
				} else {
					pathX[pathSize] = startX;
					pathY[pathSize] = checkY;
					pathSize++;
					pathBase++;
				}
				ty++;
			}

			int newY = checkY;
			if (moveY != 0) {
				newY = checkY + (moveY / 100 % hitHeight);
			}

			// At or below the ground the actor lands and loses vertical speed; otherwise groundY
			// is reused to hold the new airborne Y.
			if (newY >= groundY) {
				airborne = false;
				moveY = 0;
			} else {
				airborne = true;
				groundY = newY;
			}

			posY = groundY;

			if (StageScene.slowTimer > 0) {
				if (moveY != 0) {
					if (!isFlying) {
						velocityY = velY * StageScene.speedFactor + gravity;
					} else {
						velocityY = velY * StageScene.speedFactor;
					}
				} else {
					velocityY = 0;
				}
			} else {
				velocityY = moveY;
			}

			pathX[pathSize] = startX;
			pathY[pathSize] = groundY;
			pathSize++;
			pathBase++;
		} else {
			groundY = startY;
		}

		// X轴移动
		if (velX != 0) {
			int moveX;
			// Clamps the move to the stage range boundsWidth/2 .. columnWidthTotal -
			// boundsWidth/2. Less than one pixel of room left marks the actor blocked on the left
			// (moveState 1) or right (moveState 2).
			if (boundsWidth / 2 >= startX + velX / 100) {
				velX = -(startX - boundsWidth / 2) * 100;
				if (velX > -100 && velX < 100) {
					blocked = true;
					moveState = 1;
				}
				moveX = velX;
			} else if (StageScene.columnWidthTotal - boundsWidth / 2 <= startX
					+ velX / 100) {
				velX = (StageScene.columnWidthTotal - boundsWidth / 2 - startX) * 100;
				if (velX > -100 && velX < 100) {
					blocked = true;
					moveState = 2;
				}
				moveX = velX;
			} else {
				moveX = velX;
			}

			int moveDir;
			if (moveX < 0) {
				moveDir = -1;
			} else {
				moveDir = 1;
			}

			// Walks one pixel at a time, up to the speed cap, sampling the ground height at each X
			// and adding one path point per pixel.
			int moveD = Math.abs(velX / 100);
			if (moveD >= maxSpeed) {
				moveD = maxSpeed;
			}

			int moveStop = groundY;
			int ty = 1;

			while (ty <= moveD) {
				int checkX = startX + moveDir * ty;
				int obstacleY = StageScene.getGroundY(checkX);
				// Ground at most a third of hitHeight higher is stepped onto at the current
				// height, and drops are followed as described above. A higher rise stops the walk
				// at the previous pixel.
				if (moveStop - actualHitHeight <= obstacleY) {
					if (moveStop <= obstacleY) {
						if (moveStop < obstacleY
								&& (!climbable || hitHeight / 2 + moveStop <= obstacleY)) {
							if (canShoot && !airborne) {
								moveX = moveDir * ((ty - 1) * 100);
								blocked = true;
								if (moveStop + hitR >= obstacleY) {
									moveState = 0x1e;
								} else {
									moveState = 0x1f;
								}
								break;
							}

							if (moveStop >= targetY || moveStop < startY
									|| obstacleY > targetY || obstacleY < startY) {
								obstacleY = moveStop;
							}
						}
					} else {
						obstacleY = moveStop;
					}

					pathX[pathSize] = checkX;
					pathY[pathSize] = obstacleY;
					pathSize++;
					ty++;
					moveStop = obstacleY;
				} else {
					moveX = moveDir * ((ty - 1) * 100);
					blocked = true;

					if (moveStop - hitR <= obstacleY) {
						moveState = 20;
					} else {
						moveState = 21;
					}

					break;
				}
			}

			if (groundY > moveStop) {
				moveX = velX * 90 / 100;
			}

			// The final point is appended again without advancing pathBase, so the path ends at
			// the settled position.
			posX = pathX[pathSize - 1];
			posY = moveStop;

			pathX[pathSize] = posX;
			pathY[pathSize] = posY;
			pathSize++;

			// Friction keeps 74% of horizontal speed on the ground, after turning or after
			// landing, and 94% in the air. Example: moveX 1000 keeps 740 or 940. Under slow motion
			// the stage's slowDelayA/B percentages replace these.
			if (StageScene.slowTimer > 0) {
				if (!airborne || turned || landed) {
					velocityX = moveX * StageScene.slowDelayA / 100
							* StageScene.speedFactor;
				} else {
					velocityX = moveX * StageScene.slowDelayB / 100
							* StageScene.speedFactor;
				}
			} else if (!airborne || turned || landed) {
				velocityX = moveX * 74 / 100;
			} else {
				velocityX = moveX * 94 / 100;
			}
		}

		if (facingLeft) {
			velocityX = -velocityX;
		}
	}

	/**
	 * Checks the box swept along this frame's path, widened one pixel to the left, against the two
	 * block slots of each 60-pixel column it covers. ActionEffects.applyEffect decides per block:
	 * 0 ignore, 1 solid, 2 remove.
	 */
	public void collideWithBlocks() {
		int halfW = hitWidth / 2;
		boolean movingLeft = false;

		// 移动范围
		int left;
		int right;
		if (posX < pathX[0]) {
			left = posX - halfW - 1;
			right = pathX[0] + halfW;
			movingLeft = true;
		} else {
			left = pathX[0] - halfW - 1;
			right = posX + halfW;
		}

		int bottom;
		int top;
		if (posY < pathY[0]) {
			top = posY - hitHeight;
			bottom = pathY[0];
		} else {
			top = pathY[0] - hitHeight;
			bottom = posY;
		}

		landed = false;

		// 按60像素宽的列检测方块
		int firstColumn = left / 60;
		int lastColumn = right / 60;
		int column;
		// Columns are visited from the side the movement started on, so the first solid block met
		// is handled first.
		if (!movingLeft) {
			column = firstColumn;
		} else {
			column = lastColumn;
		}

		while (true) {
			boolean pushedBack = false;
			for (int slot = 1; slot <= 2 && !pushedBack; slot++) {
				int blockType;
				int offset;
				if (slot == 1) {
					blockType = StageScene.columnCells[column].primaryType;
					offset = StageScene.columnCells[column].primaryOffset;
				} else {
					blockType = StageScene.columnCells[column].secondaryType;
					offset = StageScene.columnCells[column].secondaryOffset;
				}

				if (blockType > 0) {
					// Each block fills 60 pixels upward from the column's y plus the slot offset.
					int blockBottom = StageScene.columnCells[column].y + offset;
					int blockTop = blockBottom - 60;
					int blockMiddle = blockBottom - 30;

					if (bottom > blockTop && top <= blockBottom) {
						// 0: 未移动 1: 向上 2: 向下
						int verticalDir;
						if (pathY[0] == posY) {
							verticalDir = 0;
						} else if (pathY[0] > posY) {
							verticalDir = 1;
						} else {
							verticalDir = 2;
						}

						switch (ActionEffects.applyEffect(column, blockType, this)) {
							case 0:
								break;
							case 1:
								{
									boolean pushSide;
									if (velocityY >= 0) {
										// A falling or resting actor lands on top when not moving
										// sideways or when it started at or above the block's
										// middle. Every path point from pathBase - 1 on is moved
										// to the block top.
										if (velocityX == 0 || blockMiddle >= pathY[0]) {
											// 站在方块上
											for (int p = pathBase - 1; p < pathSize; p++) {
												pathY[p] = blockTop;
											}
											posY = blockTop;
											velocityY = 0;
											landed = true;
											airborne = false;
											pushSide = false;
										} else {
											pushSide = true;
										}
									} else if (velocityY < 0) {
										// Rising into a block from below puts the actor's top one
										// pixel under the block. Rising while already beside it
										// pushes sideways instead.
										if (verticalDir == 1 && blockBottom < pathY[0]) {
											// 头部撞到方块
											posY = hitHeight + blockBottom + 1;
											for (int p = pathBase - 1; p < pathSize; p++) {
												pathY[p] = posY;
											}
											velocityY = 0;
											pushSide = false;
										} else if (verticalDir == 1) {
											pushSide = true;
										} else {
											pushSide = false;
										}
									} else if (velocityX != 0 && velocityY >= 0) {
										pushSide = true;
									} else {
										pushSide = false;
									}

									// Pushes back along the path one pixel per dropped point until
									// X reaches the column edge less halfW + 1. Example: column 3
									// and halfW 20 give stopX 159 moving right, or 261 moving
									// left. An exhausted path returns to pathX[0].
									if (pushSide) {
										// 沿路径退回到方块侧面
										if (!movingLeft) {
											int stopX = column * 60 - (halfW + 1);
											int originX = pathX[0];
											for (int x = posX; x >= originX; x--) {
												if (pathSize <= 1) {
													posX = originX;
													if (pathBase > pathSize) {
														pathBase = pathSize;
													}
													pushedBack = true;
													break;
												}
												pathSize--;
												if (x == stopX) {
													posX = x;
													if (pathBase > pathSize) {
														pathBase = pathSize;
													}
													pushedBack = true;
													break;
												}
											}
										} else {
											int stopX = halfW + 1 + (column + 1) * 60;
											int originX = pathX[0];
											for (int x = posX; x <= originX; x++) {
												if (pathSize <= 1) {
													posX = originX;
													if (pathBase > pathSize) {
														pathBase = pathSize;
													}
													pushedBack = true;
													break;
												}
												pathSize--;
												if (x == stopX) {
													posX = x;
													if (pathBase > pathSize) {
														pathBase = pathSize;
													}
													pushedBack = true;
													break;
												}
											}
										}
										blocked = true;
										moveState = 21;
									}

									// 重新计算移动范围
									int newLeft;
									int newRight;
									if (posX < pathX[0]) {
										newLeft = posX - halfW - 1;
										newRight = pathX[0] + halfW;
									} else {
										newLeft = pathX[0] - halfW - 1;
										newRight = posX + halfW;
									}
									if (posY < pathY[0]) {
										top = posY - hitHeight;
										bottom = pathY[0];
									} else {
										top = pathY[0] - hitHeight;
										bottom = posY;
									}
									firstColumn = newLeft / 60;
									lastColumn = newRight / 60;
									break;
								}
							case 2:
								// 移除方块
								if (slot == 1) {
									StageScene.columnCells[column].primaryType = 0;
									break;
								}
								StageScene.columnCells[column].secondaryType = 0;
								break;
							default:
								break;
						}
					} else if (posY == blockTop) {
						landed = true;
						velocityY = 0;
						airborne = false;
					}
				}
			}

			if (!movingLeft) {
				column++;
				if (column > lastColumn) {
					return;
				}
			} else {
				column--;
				if (column < firstColumn) {
					return;
				}
			}
		}
	}
	
	/**
	 * Returns false once frames is 1 or less. Example: frames 3 gives true, true, then false.
	 */
	public boolean tickFrames() {
		boolean alive = true;

		// 倒计时
		if (frames > 1) {
			frames--;
		} else {
			alive = false;
		}

		return alive;
	}
	
	/**
	 * Restores defaults for reuse. hitWidth and hitHeight start at 1 because move divides by
	 * hitHeight. controllable starts true.
	 */
	public void reset() {
		// 重置所有属性
		stateCode = 0;
		layer = 0;
		paused = false;
		kindId = 0;
		actionId = 0;
		index = 0;
		posX = 0;
		posY = 0;
		active = false;
		scaleX = 1;
		scaleY = 1;
		hitWidth = 1;
		hitHeight = 1;
		ready = false;
		screenX = 0;
		screenY = 0;
		speedScale = 1.0f;
		jumpCount = 0;
		jumpStep = 0;
		boundsWidth = 0;
		spawnDelay = 0;
		spawnCount = 0;
		lastHitTime = 0;
		velocityX = 0;
		velocityY = 0;
		blocked = false;
		moveState = 0;
		canShoot = false;
		airborne = false;
		wasAirborne = false;
		climbable = false;
		power = 0;
		flying = false;
		facingLeft = false;
		angle = 0;
		scale = 1.0f;
		health = 0;
		maxHealth = 0;
		armor = 0;
		maxArmor = 0;
		attackType = 0;
		lockState = 0;
		stance = 0;
		burnTimer = 0;
		healTimer = 0;
		idleTime = 0;
		flashTimer = 0;
		killCount = 0;
		hitCount = 0;
		cooldown = 0;
		waitFrames = 0;
		pathBase = 0;
		pathSize = 0;
		turned = false;
		landed = false;
		owner = null;
		altOwner = null;
		hidden = false;
		counter = 0;
		leader = null;
		isLeader = false;
		alerted = false;
		inRange = false;
		specialReady = false;
		thinkDelay = 0;
		nearestDistance = 65535;
		moveCounter = 0;
		counter2 = 0;
		groundState = 0;
		shotCharge = 0;
		hitKind = 0;
		category = 0;
		attackMode = 0;
		slotIndex = 0;
		groupId = 0;
		invincible = false;
		subType = 0;
		dying = false;
		imageId = 0;
		controllable = true;

		// 回收精灵
		if (sprite != null) {
			GLSurfaceViewManager.recycleImage(sprite);
		}

		visible = false;

		// 路径X数组
		int i;
		// Path and input buffers of the right length are zeroed in place; otherwise fresh 128- and
		// 4-entry arrays are made.
		if (pathX != null && pathX.length == 128) {
			for (i = 0; i < 128; i++) {
				pathX[i] = 0;
			}
		} else {
			pathX = new int[128];
		}

		// 路径Y数组
		if (pathY != null && pathY.length == 128) {
			for (i = 0; i < 128; i++) {
				pathY[i] = 0;
			}
		} else {
			pathY = new int[128];
		}

		// 参数数组
		if (inputKeys != null && inputKeys.length == 4) {
			for (i = 0; i < 4; i++) {
				inputKeys[i] = 0;
			}
		} else {
			inputKeys = new int[4];
		}

		flags = 0;
	}
}
