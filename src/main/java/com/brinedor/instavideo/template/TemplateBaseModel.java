/*
 * Holds the fields shared by every downloadable template kind: identity and version, download URL
 * and display strings, attached music, effect type, whether it ships with the app, and its
 * download-dialog state.
 */
package com.brinedor.instavideo.template;

import com.brinedor.instavideo.music.ProduceMusicPlayManager;
import com.brinedor.instavideo.ui.DownloadTemplateDialog;

public class TemplateBaseModel {

	public String templateName;
	public String templateId;
	public String versionId;
	public int templateImageId;
	
	public String templateDownloadUrl;
	public String templateDownSizeStr;
	public String templateDownTimeLenStr;
	
	public ProduceMusicPlayManager.MUSICTYPE musicType;
	public String musicName;
	public String musicUrl;
	
	public int effectType;
	
	public boolean isNative = false;
	public DownloadTemplateDialog.ModelState curState;

	public TemplateBaseModel() {
		super();
		// Gson uses this no-arg constructor when it parses, so models whose stored JSON lacks
		// these fields keep "1.0" and false.
		this.versionId = "1.0";
		this.isNative = false;
	}
	
}
