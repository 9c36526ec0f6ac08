/*
 * Holds three configuration strings, each set through its setter or directly on its public field;
 * a field that is never set stays null.
 */
package cc.game.emu_psp.test.bean;

/** 服务器下发的配置 */
public class ConfigBean {
	public String mQQGroup;
	public String mHelpId;
	public String mArchiveId;

	public void setQQGroup(String qqGroup) {
		mQQGroup = qqGroup;
	}

	public void setHelpId(String helpId) {
		mHelpId = helpId;
	}

	public void setArchiveId(String archiveId) {
		mArchiveId = archiveId;
	}
}
