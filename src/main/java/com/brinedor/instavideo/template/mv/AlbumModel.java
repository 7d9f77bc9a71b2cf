/*
 * Album template entry that adds type and landscape fields to the base model.
 */
package com.brinedor.instavideo.template.mv;

import com.brinedor.instavideo.template.TemplateBaseModel;

public class AlbumModel extends TemplateBaseModel{
	public int templateTypeId = 0; 
	
	//used for mv video
	public boolean isLandscape = false;
}
