/*
 * Builds API URLs from the api.host system property. The property is read on every call, so a
 * change to it takes effect on the next request.
 */
package cc.game.emu_psp.test.network.base;

public class HttpConstants {
	/** 接口服务器, 由系统属性 api.host 指定 */
	public static String getCONSTANT_API() {
		return System.getProperty("api.host", "http://127.0.0.1:8080");
	}

	/** 接口地址, 参数为接口名和签名 */
	public static String getBUS_API() {
		return getCONSTANT_API() + "/api?action=%s&token=%s";
	}
}
