/*
 * Describes the OrmLite table that caches the left menu response as text, each row keyed by a
 * database-generated id.
 */
package com.jalmetro.cityapp.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class SavedLeftDrawerData implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	int id;

	@DatabaseField
	public String menuResponse;

}
