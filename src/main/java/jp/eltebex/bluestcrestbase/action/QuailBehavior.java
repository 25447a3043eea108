package jp.eltebex.bluestcrestbase.action;

/**
 * Actor kind 20. Nothing in the code sets it apart from the small enemies, so it shares the states of
 * EnemyStateUpdater (stand, walk, jump, attack, hit, fall);
 * its speed, health, size and contact attack come from StateController.typeParams[20].
 */
public class QuailBehavior extends EnemyStateUpdater {
}
