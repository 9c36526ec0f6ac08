/*
 * Static helpers that call a listener only when it is non-null: onStart goes through AsyncRun.run,
 * while onSuccess and onFailure run on the caller's thread and are each followed by onFinish. The
 * empty instance methods let subclasses override only the callbacks they need.
 */
package cc.game.emu_psp.test.network.base;

public class SimpleIProtocolListener implements IProtocolListener
{
	public static void onStart(final IProtocolListener listener)
	{
		AsyncRun.run(new Runnable() {

			@Override
			public void run() {
				if(listener != null)
					listener.onStart();
			}
		});
	}

	public static void onSuccess(IProtocolListener listener, Object obj)
	{
		if(listener != null) {
			listener.onSuccess(obj);
			listener.onFinish();
		}
	}

	public static void onFailure(IProtocolListener listener, int code, String info)
	{
		if(listener != null) {
			listener.onFailure(code, info);
			listener.onFinish();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object obj) {

	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {

	}

	@Override
	public void onFinish() {

	}
}
