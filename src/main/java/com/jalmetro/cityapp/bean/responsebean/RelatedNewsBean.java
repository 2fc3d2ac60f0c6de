/*
 * A related-news item that is Serializable, so it can be written with Java object serialization.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, changing the fields changes the computed one.
 */
@SuppressWarnings("serial")
public class RelatedNewsBean implements Serializable {

	public String image;
	public String type;
	public String updated_at;
	public String title_hn;
	public String synopsis;
	public String detail_url;
	public String title_seo;
	public String _id;
	public String share_url;

}
