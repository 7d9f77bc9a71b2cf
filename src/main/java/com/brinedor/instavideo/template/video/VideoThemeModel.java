/*
 * Video theme record that adds templateTime, templateType and templateContent to the inherited
 * template fields; Gson fills it when the saved theme list is loaded.
 */
package com.brinedor.instavideo.template.video;

import com.brinedor.instavideo.template.TemplateBaseModel;

public class VideoThemeModel extends TemplateBaseModel
{
	public int  templateTime;
	public String templateType;
    public String templateContent;
    public VideoThemeModel(){
    }
}
