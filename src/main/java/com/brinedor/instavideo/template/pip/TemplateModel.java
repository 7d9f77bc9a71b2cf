package com.brinedor.instavideo.template.pip;

import com.brinedor.instavideo.template.TemplateBaseModel;

/**
 * PIP template entry as serialized by Gson. templateContent is the scene's JSON (mask, convert, action files);
 * templateId and versionId are inherited.
 */
public class TemplateModel extends TemplateBaseModel
{
	public int  templateTime;
	public String templateType;
    public String templateContent;
    public TemplateModel(){
    }
}
