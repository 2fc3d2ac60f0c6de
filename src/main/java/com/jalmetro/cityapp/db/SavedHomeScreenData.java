/*
 * Describes the OrmLite table that caches the home screen response as text, one row per save, with
 * a database-generated id.
 */
package com.jalmetro.cityapp.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class SavedHomeScreenData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    public String homeResponse;

}
