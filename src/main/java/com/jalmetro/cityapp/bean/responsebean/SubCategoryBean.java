/*
 * A sub-category entry whose equals matches on titles first, then on others, both ignoring case.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class SubCategoryBean
{

	public String	type;
	public String	others;
	public String	image;
	public String	text_color;
	public String	status;
	public String	bg_color;
	public String	titles;
	public String	link;
	public String	priority;

	@Override
	public boolean equals(Object o)
	{
		// The argument is cast without a check; for example, titles "Bus" and "BUS" match.
		// Otherwise identity decides.
		if (titles != null && titles.equalsIgnoreCase(((SubCategoryBean) o).titles))
		{
			return true;
		} else if (others != null && others.equalsIgnoreCase(((SubCategoryBean) o).others))
		{
			return true;
		}
		return super.equals(o);
	}
}
