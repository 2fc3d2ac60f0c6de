/*
 * Describes an OrmLite table whose rows hold a CityParentBean in cityResponse, keyed by an id the
 * database generates.
 */
package com.jalmetro.cityapp.db;

import com.jalmetro.cityapp.bean.responsebean.CityParentBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class SavedCityData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    public CityParentBean cityResponse;

}
