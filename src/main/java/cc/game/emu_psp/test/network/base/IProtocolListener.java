/*
 * Callbacks for a protocol request's start, success, failure and finish.
 */
package cc.game.emu_psp.test.network.base;

public interface IProtocolListener {
	void onStart();

	void onSuccess(Object obj);

	void onFailure(int errorCode, String errorMsg);

	void onFinish();
}
