/*
 * An abstract base whose only member asks subclasses for an integer priority.
 */
package cc.game.emu_psp.test.network.base;

public abstract class IRequest {
	public abstract int getPriority();
}
