/*
 * Builds one signed JSON request for an action, posts it, and passes the parsed reply to an
 * IProtocolListener, with an optional cache in preferences. postRequest reports start, then may
 * answer from the cache, checks the network, and calls generateParams, which gets the subclass's
 * setupKeyValues entries and signs them. It then posts and sends the reply through
 * readAndAnalysisData to the subclass's parseResult. Network or parse failures fall back to
 * readCacheData. mToken, mHasInitToken and mWrapper are shared state: mWrapper exists only after
 * postRequest, so the cache helpers need that call first.
 */
package cc.game.emu_psp.test.network.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cc.game.emu_psp.test.PSPApp;
import cc.game.emu_psp.test.network.KeyValuePair;
import cc.game.emu_psp.test.utils.MD5Util;
import cc.game.emu_psp.test.utils.MachineInfoUtils;
import cc.game.emu_psp.test.utils.NetworkUtils;
import cc.game.emu_psp.test.utils.PreferencesWrapper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * define the api protocol interface
 * 
 */
abstract public class ProtocolBase extends IRequest
{
	protected static final String TAG = "ProtocolBase";

	/**
	 * Returned by parseResult on failure; its status -1 is not 200, so readAndAnalysisData reports
	 * failure with the String "Error" as the message.
	 */
	public static final KeyValuePair<Integer, String> ERROR= new KeyValuePair<>(-1, "Error");

	public static final int CODE_POST_CHECK = 10107;
	public static final int CODE_COMMON_ERROR = 10105;			 // 通用错误码
	public static final int CODE_VALIDATE_SMS = 8403;			 // 请求图形验证码返回的错误码
	public static final int CODE_BINDING_PHONE = 8402;			 // 用户还没有绑定手机的错误码
	public static final int CODE_VALIDATE_IMAGE = 8404;			 // 判断需要图像验证码的错误码
	public static final int CODE_VALIDATE_SMS_LIMIT_COMMUNITY = 10105;
	public static final int CODE_RECEIVE_BIRTHDAY_GIFT = 1234;  // 成功领取生日礼物
	public static final int CODE_PHONE_HAD = 1009;		 		// 添加手机的时候该手机已经绑定了其他的账号
	public static final int CODE_VALIDATE_CODE_ERR = 1014;		 // 绑定手机的时验证码错误
	public static final int CODE_TOKEN_INVALID = 10110;			 // token失效
	public static final int CODE_NETWORK_UNAVAILABLE = -1000;	 // 网络不可用
	public static final int CODE_COMMENT_DELETE = -2000;		 // 帖子被删除了

	protected String mActionName = "";
	/**
	 * MD5 signature from the last generateParams; used as the URL signature and as part of the
	 * cache key.
	 */
	protected String mToken = "";
	/**
	 * Lets getKey skip regenerating params once a token exists; stays false if generateParams
	 * threw.
	 */
	protected boolean mHasInitToken = false;
	protected String mUrl, mPostData;
	/**
	 * The weak reference does not keep the Context reachable, so get() may return null later.
	 */
	protected WeakReference<Context> mContext;
	protected IProtocolListener mListener;
	/**
	 * Created only in postRequest; readFromPref, isInCacheTimeAndMatch and write2Pref dereference
	 * it.
	 */
	protected PreferencesWrapper mWrapper;

	public static final String MODULE_PATH_DEFAULT = "";
	public static final String MODULE_PATH_ARCHIVE = "crack";
	public static final String MODULE_PATH_SHARE_RESOURCE = "frmres";

	public static final String ORDERING_STORE = "store";
	public static final String ORDERING_NEW = "new";
	public static final String ORDERING_HOT_RATE = "hotRate";

	public @interface Ordering {}

	public static final String GAME_SUBSCRIBE_STATUS_SUBSCRIBE = "foreshow";
	public static final String GAME_SUBSCRIBE_STATUS_PUBLISHED = "published";

	public ProtocolBase(Context context, IProtocolListener listener)
	{
		super();
		mContext = new WeakReference<>(context);
		mListener = listener;
	}

	public void setListener(IProtocolListener listener) {
		mListener = listener;
	}

	public void setActionName(String action) {
		this.mActionName = action;
	}

	/**
	 * TreeMap orders keys ascending, so the signed string is stable: keys a="", b=2 give
	 * "apiKey=..&b=2&xApiHost=1&" + action + "&" + secret, with a left out. Any exception is
	 * swallowed, leaving a partial or empty result.
	 */
	public JSONObject generateParams() {
		JSONObject apiResult = new JSONObject();
		JSONObject paramsObj = new JSONObject();
		try {
			TreeMap<String, Object> params = new TreeMap<>();
			setupKeyValues(params);
			// Put after setupKeyValues, so these values replace any subclass entries with the same
			// keys.
			params.put("apiKey", "YOUR_API_KEY");
			params.put("xApiHost", "1");
			Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
			StringBuilder sb = new StringBuilder();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> item = iterator.next();
				String key = item.getKey();
				Object value = item.getValue();
				// Every value, empty strings included, goes into the body; only the signature
				// skips empty strings.
				paramsObj.put(key, value);
				// 空字符串不参与签名
				if (!(value instanceof String && TextUtils.isEmpty(value.toString())))
					sb.append(item.getKey()).append("=").append(item.getValue()).append("&");
			}
			mToken = MD5Util.string2MD5(sb.append(mActionName).append("&").append("YOUR_API_SECRET").toString());
			mHasInitToken = true;
			paramsObj.put("token", mToken);
			// The body is {action: {params..., token}}.
			apiResult.put(mActionName, paramsObj);
		} catch (Exception e) {
		}

		return apiResult;
	}

	/**
	 * Ignores json and returns the token from the last generateParams, so it must be called after
	 * that.
	 */
	public String getSignature(JSONObject json) {
		return mToken;
	}

	public void postRequest()
	{
		if (isFinishing())
			return;

		SimpleIProtocolListener.onStart(mListener);
		mWrapper = new PreferencesWrapper(PSPApp.mApp);

		// When online, the cache is used only if fresh; when offline, any stored entry is used
		// whatever its age.
		if (useCache()) {
			String jsonStr = "";
			if (NetworkUtils.isNetworkAvailable(mContext.get())) {
				if (isInCacheTimeAndMatch()) {
					jsonStr = readFromPref();
				}
			} else {
				jsonStr = readFromPref();
			}
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					// A cached hit returns without any network call; a cache parse error reports
					// failure and does not fall back to the network.
					readAndAnalysisData(jsonStr, true);
					return;
				} catch (Exception e) {
					SimpleIProtocolListener.onFailure(mListener, -1, "数据解析出错");
					return;
				}
			}
		}
		if(!NetworkUtils.isNetworkAvailable(mContext.get())) {
			SimpleIProtocolListener.onFailure(mListener, CODE_NETWORK_UNAVAILABLE, "网络连接异常，请检查网络重试");
			return;
		}

		JSONObject json = generateParams();
		String signature = getSignature(json);
		// The base URL is a format string taking the action name, then the signature.
		mUrl = String.format(getBaseUrl(), mActionName, signature);
		mPostData = json.toString();

		HttpClientInst.getInst().post(mUrl, mPostData, useHeader(), new OnRequestAction()
		{
			@Override
			public void onRequestSuccess(String jsonStr)
			{
				// A finishing Activity or a cancel drops the reply silently, so the listener gets
				// neither onFailure nor onFinish.
				if (isFinishing())
				{
					return;
				}
				if (mCancel)
				{
					return;
				}
				try {
					readAndAnalysisData(jsonStr, false);
				} catch (Exception e)
				{
					e.printStackTrace();
					// A reply that fails to parse is handled like a network error: cached data if
					// any, otherwise failure with code -1.
					readCacheData(-1);
				}
			}

			@Override
			public void onRequestFail(int errorCode, String errorMsg)
			{
				if (isFinishing())
				{
					return;
				}
				if (mCancel)
				{
					return;
				}
				readCacheData(errorCode);
			}
		});
	}

	/**
	 * Ignores cache age; any stored entry is preferred to reporting errorCode.
	 */
	protected void readCacheData(int errorCode)
	{
		String jsonStr = "";
		if (useCache())
		{
			jsonStr = readFromPref();
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					readAndAnalysisData(jsonStr, true);
					return;
				} catch (Exception e) {
				}
			}
		}
		SimpleIProtocolListener.onFailure(mListener, errorCode, "网络请求错误");
	}

	protected String getBaseUrl()
	{
		return HttpConstants.getBUS_API();
	}

	/**
	 * True only when the Context is an Activity that is finishing; a null or collected Context
	 * counts as not finishing.
	 */
	protected boolean isFinishing()
	{
		if (mContext == null)
		{
			return false;
		}
		Context context = mContext.get();
		if (context == null)
		{
			return false;
		}
		if (context instanceof Activity)
		{
			return ((Activity) context).isFinishing();
		}
		return false;
	}

	public int getTotalPages() {
		// The "count" of the last response's action object, or 0 when absent, via optInt.
		return mTotalPages;
	}

	public abstract Object parseResult(JSONObject json);

	protected int mTotalPages;

	public void setCancel(boolean cancel) {
		mCancel = cancel;
	}

	public boolean mCancel = false;

	public boolean execute()
	{
		return true;
	}

	/**
	 * Subclasses add their request parameters here; the map's order fixes the signature order.
	 */
	public abstract void setupKeyValues(TreeMap<String, Object> params);

	/**
	 * 默认五分钟, 子协议可重写此变量来修改缓存时间
	 */
	protected long getCacheTime()
	{
		// 300000 ms.
		return 1000 * 60 * 5;
	}

	public boolean useCache() {
		// Caching stays off unless a subclass overrides this.
		return false;
	}

	@Override
	public int getPriority()
	{
		return 8;
	}

	/** 生成缓存的key */
	private String getCacheKey() {
		// The key includes the token, so different params get separate entries; the API constant
		// and client version name also separate entries.
		return getKey() + HttpConstants.getCONSTANT_API() + "_" + MachineInfoUtils.getInstance().CLIENT_VERSION_NAME;
	}

	/** 读取缓存的数据 */
	protected String readFromPref() {
		// Entries are stored as "<millis>#<json>"; "5000#{}" returns "{}". Entries without '#'
		// read as empty.
		String jsonStr = mWrapper.getStringValue(getCacheKey(), "");
		if (!TextUtils.isEmpty(jsonStr)) {
			int index = jsonStr.indexOf('#');
			if (index != -1) {
				return jsonStr.substring(index + 1);
			}
		}
		return "";
	}

	/** 缓存的key是否匹配并且在有效期内 */
	protected boolean isInCacheTimeAndMatch() {
		String lastTimeJson = mWrapper.getStringValue(getCacheKey(), "");
		if (!TextUtils.isEmpty(lastTimeJson)) {
			int index = lastTimeJson.indexOf('#');
			if (index != -1) {
				// With a cache time of 300000, a stored time of 1000 and a now of 200000, the age
				// 199000 is fresh. A non-numeric prefix throws NumberFormatException.
				long lastTime = Long.parseLong(lastTimeJson.substring(0, index));
				if (System.currentTimeMillis() - lastTime < getCacheTime()) {
					return true;
				}
			}
		}
		return false;
	}

	protected boolean isJumpToLogin()
	{
		return true;
	}

	/** 判断是否需要检查用户 */
	public boolean isNeedUserChekc() {
		return true;
	}

	protected String getKey() {
		// Ensures mToken is set before it is used in the cache key.
		if (!mHasInitToken) {
			generateParams();
		}
		return mActionName + mToken;
	}

	/**
	 * 解析数据之前的处理
	 */
	protected void readAndAnalysisData(String jsonStr, boolean isFromCache) throws Exception {
		// The reply must be a JSON object; its action-named child holds code and count.
		JSONObject json = new JSONObject(jsonStr);
		JSONObject jsonChild = json.optJSONObject(mActionName);
		if (jsonChild != null) {
			int code = jsonChild.optInt("code");
			// Code 1010 is reported as not logged in, and parseResult is not called.
			if (code == 1010)
			{
				SimpleIProtocolListener.onFailure(mListener, code, "用户未登录，请重新登录！");
				return;
			}
			mTotalPages = jsonChild.optInt("count");
		}

		// parseResult must return a KeyValuePair with an Integer first; any other type throws
		// ClassCastException to the caller.
		KeyValuePair<Integer, Object> pair = (KeyValuePair<Integer, Object>) parseResult(json);
		if (pair == null) {
			SimpleIProtocolListener.onFailure(mListener, -1, "数据解析出错");
		} else {
			int statusCode = pair.first;
			Object result = pair.second;

			// Only status 200 succeeds, and only a network reply, never a cached one, is written
			// back with the current time.
			if (statusCode == 200) {
				if (useCache() && !isFromCache) {
					write2Pref(jsonStr, System.currentTimeMillis());
				}
				SimpleIProtocolListener.onSuccess(mListener, pair);
			}
			else
			{
				String errorDesc = "数据解析出错";
				if (result instanceof String)
				{
					errorDesc = String.valueOf(result);
				}
				SimpleIProtocolListener.onFailure(mListener, statusCode, errorDesc);
			}
		}
	}

	/**
	 * 默认所有的请求都需要使用到header
	 */
	protected boolean useHeader()
	{
		return true;
	}

	/**
	 * 写缓存
	 */
	protected void write2Pref(String jsonStr, long currentTime) {
		mWrapper.setStringValueAndCommit(getCacheKey(), currentTime + "#" + jsonStr);
	}

	/**
	 * 取JSON里该字段的JSON数组
	 * 
	 * @return 如果找到返回JSON数组；若该字段存在但不是数组，则返回新建的JSON数组；
	 *         若该字段不存在，则返回null
	 */
	public static JSONArray getJSONArray(JSONObject jsonObject, String key)
	{
		JSONArray array = null;
		boolean isNotNull = false;
		try
		{
			if (jsonObject.get(key) != null)
			{
				isNotNull = true;
				array = jsonObject.getJSONArray(key);
			}
		} catch (Exception e)
		{
			if (isNotNull)
			{
				array = new JSONArray();
			}
		}
		return array;
	}

}
