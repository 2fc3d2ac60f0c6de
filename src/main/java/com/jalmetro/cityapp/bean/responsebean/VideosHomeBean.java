/*
 * A video item parsed from JSON that is also marked as an ORMLite table through @DatabaseTable.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class VideosHomeBean {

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
