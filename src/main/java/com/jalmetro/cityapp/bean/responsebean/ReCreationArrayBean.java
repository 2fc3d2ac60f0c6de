/*
 * Holds one recreation data element: four lists of listing beans, each filled from the same-named
 * JSON key.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class ReCreationArrayBean {

	public List<ReCreationHealthBean> health_clubs;
	public List<ReCreationYogaBean> yoga;
	public List<ReCreationBeautyBean> beauty_saloons;
	public List<ReCreationSpaBean> spas;

}
