/*
 * City record stored through ORMLite, where each annotated field becomes a column: title, Hindi
 * title, slug, and e-paper slug and code.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.j256.ormlite.field.DatabaseField;

public class CityNameBean {
    /**
     * Because generatedId is set, the database assigns id on insert, and a new object keeps 0
     * until then.
     */
    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String title_hn;
    @DatabaseField
    public String slug;
    @DatabaseField
    public String epaper_slug;
    @DatabaseField
    public String epaper_code;

    private static final long serialVersionUID = 1L;
}
