/*
 * Requests the "v3.config.load" action with no extra parameters and copies its results into
 * PSPApp's config bean: the communication group through setQQGroup, and the comma-separated
 * subject ids through writeSimSubjectId.
 */
package cc.game.emu_psp.test.network.protocol;

import android.annotation.SuppressLint;
import android.content.Context;

import cc.game.emu_psp.test.PSPApp;
import cc.game.emu_psp.test.network.KeyValuePair;
import cc.game.emu_psp.test.network.base.IProtocolListener;
import cc.game.emu_psp.test.network.base.ProtocolBase;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 加载配置
 *
 */
@SuppressLint("ApplySharedPref")
public class ProtocolConfigLoad extends ProtocolBase {

    /** 模拟器游戏交流群 */
    public static final String SIMULATOR_GAME_COMMUNICATION_GROUP = "simulatorGameCommunicationGroup";
    public static final String SIM_SUBJECT_ID = "simSubjectIds";

    private static boolean isInit = false;
    public ProtocolConfigLoad(Context context, IProtocolListener listener) {
        super(context, listener);
        mActionName = "v3.config.load";
    }

    /**
     * With no entries, the signature covers only apiKey and xApiHost.
     */
    public void setupKeyValues(TreeMap<String, Object> params)
    {
    }

    @Override
    public Object parseResult(JSONObject json) {
        try {
            // A missing action object throws here and yields ERROR.
            JSONObject obj = json.getJSONObject(mActionName);
            boolean isSuccess = obj.optBoolean("isSuccess");
            if (isSuccess) {
                JSONObject object = obj.optJSONObject("results");
                if (object != null) {
                    writeSimSubjectId(object.optString(ProtocolConfigLoad.SIM_SUBJECT_ID));
                    PSPApp.mApp.mConfigBean.setQQGroup(object.optString(ProtocolConfigLoad.SIMULATOR_GAME_COMMUNICATION_GROUP));
                }
            }
            // Status 200 is returned even when isSuccess is false, so the listener still gets
            // onSuccess, with a null value.
            return new KeyValuePair<>(200, null);
        } catch (Exception e) {
        	e.printStackTrace();
            return ERROR;
        }
    }

    /**
     * Position 0 sets the help id and position 1 the archive id; "-1" leaves that value unchanged,
     * and later items are ignored. "12,-1" sets the help id to "12" and keeps the archive id.
     */
    public final static void writeSimSubjectId(String str) {
        String[] StrArray = str.split(",");
        for (int i = 0; i < StrArray.length; i++) {
            if ("-1".equals(StrArray[i])) {
                continue;
            }
            if (i == 0) {
                PSPApp.mApp.mConfigBean.setHelpId(StrArray[0]);
            } else if (i == 1){
                PSPApp.mApp.mConfigBean.setArchiveId(StrArray[1]);
            }
        }
    }

}
