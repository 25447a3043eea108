package jp.eltebex.bluestcrestbase.action;

/**
 * Actor kind 18. Nothing in the code sets it apart from the large enemies, so it shares the states of
 * BulletStateUpdater (stand, walk, jump, attacks 2000 and 2100, hit, fall);
 * its speed, health, size and contact attack come from StateController.typeParams[18].
 */
public class XenoBehavior extends BulletStateUpdater {
}
