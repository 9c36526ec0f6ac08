/*
 * Application subclass that, on startup, publishes itself through the static mApp, sets up toast
 * utilities, adds a header hook to the shared HTTP client, and sends a config-load request. The
 * single listener slot lets one screen at a time receive that request's success. A success that
 * arrives while the slot is empty is not forwarded to anyone.
 */
package cc.game.emu_psp.test;

import cc.game.emu_psp.test.bean.ConfigBean;
import cc.game.emu_psp.test.network.base.HttpClientInst;
import cc.game.emu_psp.test.network.base.HttpHeaderHelper;
import cc.game.emu_psp.test.network.base.IProtocolListener;
import cc.game.emu_psp.test.network.base.SimpleIProtocolListener;
import cc.game.emu_psp.test.network.protocol.ProtocolConfigLoad;
import cc.game.emu_psp.test.utils.ToastUtils;

import okhttp3.Request;

import org.garranix.garranix.App;

/** PSP App.*/
public class PSPApp extends App {
	public ConfigBean mConfigBean = new ConfigBean();
	public static PSPApp mApp;
	private IProtocolListener mIProtocolListener;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the header hook is registered, because the hook reads mApp each time it
		// builds a request.
		mApp = this;

		ToastUtils.initApplication(this);

		HttpClientInst.getInst()
					  .setOnAddHeaderAction(new HttpClientInst.OnAddHeaderAction() {
						  @Override
						  public void addHeaderMap(Request.Builder builder) {
							  builder.addHeader("X-Client-Event",
								  HttpHeaderHelper.getClientHeader(mApp));
						  }
					  });
		new ProtocolConfigLoad(this, new SimpleIProtocolListener(){
			@Override
			public void onSuccess(Object obj) {
				if(mIProtocolListener != null) {
					mIProtocolListener.onSuccess(obj);
				}
			}
		}).postRequest();
	}

	public void setIProtocolListener(IProtocolListener listener) {
		mIProtocolListener = listener;
	}

	public void removeIProtocolListener(IProtocolListener listener) {
		// Clears the slot whatever listener is passed, so callers may pass null.
		mIProtocolListener = null;
	}
}
