/*
 * A generic, mutable pair whose two public fields are set by the constructor.
 */
package cc.game.emu_psp.test.network;

public class KeyValuePair<K, V> {
	public K first;
	public V second;

	public KeyValuePair(K first, V second) {
		this.first = first;
		this.second = second;
	}
}
