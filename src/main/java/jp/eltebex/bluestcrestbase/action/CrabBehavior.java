package jp.eltebex.bluestcrestbase.action;

/**
 * Actor kind 19. The player's special sends it from its 500 states to 2100 (ActionScript.resetSpecialObjects),
 * so it shares the states of BulletStateUpdater (stand, walk, jump, attacks 2000 and 2100, hit, fall);
 * its speed, health, size and contact attack come from StateController.typeParams[19].
 */
public class CrabBehavior extends BulletStateUpdater {
}
