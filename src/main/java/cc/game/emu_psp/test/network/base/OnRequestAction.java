/*
 * Receives HTTP results: the body text on success, or a code and message on failure.
 */
package cc.game.emu_psp.test.network.base;

public interface OnRequestAction {
	void onRequestSuccess(String jsonStr);

	void onRequestFail(int errorCode, String errorMsg);
}
