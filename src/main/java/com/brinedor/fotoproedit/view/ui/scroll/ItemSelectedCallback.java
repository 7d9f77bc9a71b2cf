/*
 * Interface a listener implements to receive a selected item's title and its associated object.
 */
package com.brinedor.fotoproedit.view.ui.scroll;

public interface ItemSelectedCallback {

	public void itemSelected(String title,Object obj);

}
