/*
 * Tests ProtocolConfigLoad against a local HttpServer on a free port; setting api.host makes
 * HttpConstants aim requests at that server. The handler stores the X-Client-Event header and the
 * request body, then answers with the status and answer fields, which each test sets beforehand.
 * load() posts a request and runs the main looper until the Listener sees onFinish.
 */
package cc.game.emu_psp.test.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cc.game.emu_psp.test.MainLooper;
import cc.game.emu_psp.test.PSPApp;
import cc.game.emu_psp.test.bean.ConfigBean;
import cc.game.emu_psp.test.network.base.SimpleIProtocolListener;
import cc.game.emu_psp.test.network.protocol.ProtocolConfigLoad;
import cc.game.emu_psp.test.utils.MD5Util;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {
	private PSPApp app;
	private HttpServer server;
	/**
	 * These fields are volatile because the handler runs on the server's own thread. It reads
	 * status and answer and writes header and request, which the test thread then reads.
	 */
	private volatile int status = 200;
	private volatile String answer;
	private volatile String header;
	private volatile String request;
	private final Listener listener = new Listener();

	/**
	 * Keeps the last callback values, which persist between loads, so a test that loads twice
	 * clears finished itself.
	 */
	static class Listener extends SimpleIProtocolListener {
		Object result;
		Integer code;
		String message;
		boolean finished;
		Looper looper;

		@Override
		public void onSuccess(Object obj) {
			result = obj;
			// Records the looper of the thread that onSuccess ran on, so the test can check that
			// delivery happens on the main thread.
			looper = Looper.myLooper();
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			code = errorCode;
			message = errorMsg;
		}

		@Override
		public void onFinish() {
			finished = true;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = (PSPApp) RuntimeEnvironment.getApplication();
		app.mConfigBean = new ConfigBean();
		// Port 0 lets the system choose a free port, and the second 0 keeps the default backlog.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", exchange -> {
			header = exchange.getRequestHeaders().getFirst("X-Client-Event");
			request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("api.host");
	}

	private Listener load() throws Exception {
		new ProtocolConfigLoad(app, listener).postRequest();
		MainLooper.waitFor(() -> listener.finished);
		return listener;
	}

	@Test
	public void appStartLoadsSignedConfigIntoConfigBean() throws Exception {
		answer = "{\"v3.config.load\":{\"code\":200,\"isSuccess\":true,\"results\":"
				+ "{\"simulatorGameCommunicationGroup\":\"12345678\",\"simSubjectIds\":\"101,202\"}}}";
		// onCreate is expected to start the config load. A listener attached after it still gets
		// the result, because the result is delivered only while waitFor runs the main looper.
		app.onCreate();
		app.setIProtocolListener(listener);
		MainLooper.waitFor(() -> listener.result != null);

		assertSame(Looper.getMainLooper(), listener.looper);
		assertEquals("12345678", app.mConfigBean.mQQGroup);
		// The ids 101,202 are split into help id 101 and archive id 202.
		assertEquals("101", app.mConfigBean.mHelpId);
		assertEquals("202", app.mConfigBean.mArchiveId);
		assertEquals("cc.game.emu_psp.test/1.0", header);
		JSONObject params = new JSONObject(request).getJSONObject("v3.config.load");
		// The token is read from the JSON object keyed by the action name and must equal the MD5
		// of the string shown.
		assertEquals(MD5Util.string2MD5("apiKey=YOUR_API_KEY&xApiHost=1&v3.config.load&YOUR_API_SECRET"),
				params.getString("token"));
	}

	@Test
	public void noNetworkFailsAtOnce() throws Exception {
		// With no active network, the load fails before any request reaches the server, so request
		// stays null.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		load();
		assertEquals(Integer.valueOf(ProtocolConfigLoad.CODE_NETWORK_UNAVAILABLE), listener.code);
		assertNull(request);
	}

	@Test
	public void httpErrorFails() throws Exception {
		// A 500 status fails with that code and the message shown, whatever the body says.
		status = 500;
		answer = "oops";
		load();
		assertEquals(Integer.valueOf(500), listener.code);
		assertEquals("网络请求错误", listener.message);
	}

	@Test
	public void notLoggedInCodeFails() throws Exception {
		// A result code of 1010 in the body fails with that code and gives no result.
		answer = "{\"v3.config.load\":{\"code\":1010}}";
		load();
		assertEquals(Integer.valueOf(1010), listener.code);
		assertNull(listener.result);
	}

	@Test
	public void answersThatDoNotParseFail() throws Exception {
		answer = "not json";
		load();
		assertEquals(Integer.valueOf(-1), listener.code);
		assertEquals("网络请求错误", listener.message);

		// The listener is shared between loads, so finished is cleared before the second one.
		listener.finished = false;
		// Valid JSON without the action key also fails with -1, but with the message Error.
		answer = "{}";
		load();
		assertEquals(Integer.valueOf(-1), listener.code);
		assertEquals("Error", listener.message);
	}

	@Test
	public void cachedConfigIsFoundByAFreshRequestOffline() throws Exception {
		answer = "{\"v3.config.load\":{\"code\":200,\"isSuccess\":true,\"results\":"
				+ "{\"simulatorGameCommunicationGroup\":\"12345678\"}}}";
		// Round one loads online, each round with a fresh bean. The network is then removed, so
		// round two must fill mQQGroup from the cache.
		for (int i = 0; i < 2; i++) {
			app.mConfigBean = new ConfigBean();
			listener.finished = false;
			new ProtocolConfigLoad(app, listener) {
				@Override
				public boolean useCache() {
					return true;
				}
			}.postRequest();
			MainLooper.waitFor(() -> listener.finished);
			assertEquals("12345678", app.mConfigBean.mQQGroup);
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		assertNull(listener.code);
	}

	@Test
	public void writeSimSubjectIdSkipsMinusOne() {
		// An id of -1 is skipped, so help id stays null while archive id is still set.
		ProtocolConfigLoad.writeSimSubjectId("-1,202");
		assertNull(app.mConfigBean.mHelpId);
		assertEquals("202", app.mConfigBean.mArchiveId);
	}
}
