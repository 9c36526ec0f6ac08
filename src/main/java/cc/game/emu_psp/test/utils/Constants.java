/*
 * Shared values for the utils package: request header names, page sizes, content type tags, file
 * suffixes, request and result codes, and time spans in milliseconds. All are compile-time
 * constants, so other classes inline their values.
 */
package cc.game.emu_psp.test.utils;

public class Constants {

    public static final String CHONCHONG_MEDIA_CLIENT_RULES = "http://i2.cdn.example/media/client/20190605/rules/index.html";
    /**
     * Names of HTTP headers that carry client user info and client events.
     */
    public final static String HEADER_USER_INFO = "X-Client-User";
    public final static String HEADER_EVENT = "X-Client-Event";
    public static final int SIZE = 10;
    public static final int SIZE_50 = 50;
    public static final int MAX_MSG_TIMES = 999;
    public static final int LITTLE_SIZE = 4;
    public static final String EMOJI_TXT = "emoji";

    public static final String TYPE_TOPIC = "topic";
    public final static String XIAOMI_PKG = "com.lion.cc";
    /**
     * 缓存时间
     */
    public static final long CACEH_TIME = 10l * 60 * 1000;
    /**
     * The l suffix makes each product long arithmetic; a day is 24*60*60*1000 = 86,400,000 ms, and
     * the cache time above is 10*60*1000 = 600,000 ms.
     */
    public static final long DAY_TIME = 24l * 60 * 60 * 1000;
    /**
     * 小时的时间毫秒
     */
    public static final long HOUR_TIME = 60l * 60 * 1000;
    /**
     * 分钟的时间毫秒
     */
    public static final long MINUTE_TIME = 60l * 1000;
    /**
     * 内存级别的缓存路径
     */
    public static final String MEMORY_CACHE_PATH = "memory_cache";
    public static final String DEFAULT_LOGO = "http://i1.cdn.example/media/images/common/2017/11/09/1037-17-179/logo.png";
    public static final String TYPE_TOP_AUTHOR = "top_author";
    public static final String TYPE_FORUM_SUBJECT = "forum_subject";
    public static final String TYPE_GAME_SET = "game_set";
    public static final String TYPE_COCOS_GAME = "cocos_game";
    public static final String TYPE_GIFT_BAG = "giftbag";
    public static final String TYPE_PACKAGE = "package";
    public static final String TYPE_AMAP_AD = "type_amap_ad";
    public static final String TYPE_DOWN = "forumAdvAppDownload";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_LINK = "link";
    //百度渠道包
    public static final String BAIDU_PKG = "com.lion.market_baidu_0806";
    public static final String SEX_MALE = "male";
    public static final String SEX_FEMALE = "female";
    /**
     * Both suffixes keep the leading dot, so they can go straight into endsWith checks or be
     * appended to a name.
     */
    public static final String APK = ".apk";
    public static final String CPK = ".cpk";
    public static final String CAMERA_PHOTO_NAME = "big_avatar_";
    public static final String CAMERA = "camera";
    public static final int CAMERA_CODE = 10;
    public static final int CAMERA_SURE = 11;
    public static final int CROP_CODE = 30;
    public static final int CODE_BIND_PHONE = 1204;
    public static final int CODE_FOLLOW_EXIST = 24;
    public static final int CODE_MARK_EXIST = 2032;
    /**
     * CODE_NONE has the same value as CAMERA_CODE (10), so the two cannot be told apart where both
     * reach one handler.
     */
    public static final int CODE_NONE = 10;
    public static final int MAX_PARSE_TIMES = 999;
    /**
     * 系统下载
     */
    public static final int SYSTEM_DOWNLOAD_GAME = -2;
}
