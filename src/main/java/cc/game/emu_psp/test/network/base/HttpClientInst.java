/*
 * Sends JSON POST requests through one shared OkHttpClient and passes the results back on the main
 * thread through AsyncRun. An optional header hook, registered with setOnAddHeaderAction, runs
 * only when the caller passes useHeader as true. A transport failure reports code -1 with the
 * exception message. An answer with a 2xx status reaches onRequestSuccess with its body; any other
 * status reaches onRequestFail with the status code and reason phrase.
 */
package cc.game.emu_psp.test.network.base;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientInst {
	private static final HttpClientInst sInst = new HttpClientInst();
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private final OkHttpClient mClient = new OkHttpClient();
	private OnAddHeaderAction mOnAddHeaderAction;

	public interface OnAddHeaderAction {
		void addHeaderMap(Request.Builder builder);
	}

	public static HttpClientInst getInst() {
		return sInst;
	}

	public void setOnAddHeaderAction(OnAddHeaderAction action) {
		mOnAddHeaderAction = action;
	}

	/** 异步POST, 结果在主线程回调 */
	public void post(String url, String postData, boolean useHeader, final OnRequestAction action) {
		Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, postData));
		if (useHeader && mOnAddHeaderAction != null) {
			mOnAddHeaderAction.addHeaderMap(builder);
		}
		mClient.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				AsyncRun.run(new Runnable() {
					@Override
					public void run() {
						action.onRequestFail(-1, String.valueOf(e.getMessage()));
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final boolean success = response.isSuccessful();
				final int code = response.code();
				final String message = response.message();
				// The body is read and the response closed on the OkHttp callback thread, so the
				// posted runnable uses only the values captured here.
				final String body = response.body().string();
				response.close();
				AsyncRun.run(new Runnable() {
					@Override
					public void run() {
						if (success) {
							action.onRequestSuccess(body);
						} else {
							action.onRequestFail(code, message);
						}
					}
				});
			}
		});
	}
}
