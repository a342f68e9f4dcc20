/*
 * Maps BaseConfigDbModel onto the SQLite table `BaseConfigDbModel` for DBFlow. Eight Property
 * constants name the columns for queries, and fixed SQL strings create the table and drive insert,
 * update and delete. The bind methods copy model getters into statement parameters or
 * ContentValues in declaration order, and loadFromCursor fills a model back through its setters.
 * Every column besides the auto-incremented id is TEXT and bound as a string, and all row matching
 * goes through id.
 */
package com.rennotix.autochesstools.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class BaseConfigDbModel_Table extends ModelAdapter<BaseConfigDbModel> {
	public static final Property<Long> id = new Property<Long>(BaseConfigDbModel.class, "id");

	public static final Property<String> serverUrl = new Property<String>(BaseConfigDbModel.class, "serverUrl");

	public static final Property<String> appId = new Property<String>(BaseConfigDbModel.class, "appId");

	public static final Property<String> key = new Property<String>(BaseConfigDbModel.class, "key");

	public static final Property<String> value = new Property<String>(BaseConfigDbModel.class, "value");

	public static final Property<String> language = new Property<String>(BaseConfigDbModel.class, "language");

	public static final Property<String> version = new Property<String>(BaseConfigDbModel.class, "version");

	public static final Property<String> isDownLoad = new Property<String>(BaseConfigDbModel.class, "isDownLoad");

	/**
	 * Order matches the creation query and the bind methods; adding a column means updating all of
	 * them together.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id, serverUrl, appId, key, value, language, version, isDownLoad};

	@Override
	public final Property getProperty(String columnName) {
		// Column names are matched in their quoted form
		String quotedName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
		// Matching uses the back-quoted form; a name outside these eight throws
		// IllegalArgumentException instead of returning null.
		switch (quotedName) {
			case "`appId`": 
				return appId;
			case "`value`": 
				return value;
			case "`language`": 
				return language;
			case "`id`": 
				return id;
			case "`key`": 
				return key;
			case "`version`": 
				return version;
			case "`serverUrl`": 
				return serverUrl;
			case "`isDownLoad`": 
				return isDownLoad;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	public BaseConfigDbModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<BaseConfigDbModel> getModelClass() {
		return BaseConfigDbModel.class;
	}

	@Override
	public final String getTableName() {
		return "`BaseConfigDbModel`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final BaseConfigDbModel newInstance() {
		return new BaseConfigDbModel();
	}

	@Override
	public final ModelSaver<BaseConfigDbModel> createSingleModelSaver() {
		// With the auto-increment saver, inserts leave id to SQLite and the assigned key is
		// written back via updateAutoIncrement.
		return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final String getCreationQuery() {
		// Backtick quoting lets names such as key, an SQLite keyword, serve as column names. IF
		// NOT EXISTS means changes here do not reach a table that already exists.
		return "CREATE TABLE IF NOT EXISTS `BaseConfigDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serverUrl` TEXT, `appId` TEXT, `key` TEXT, `value` TEXT, `language` TEXT, `version` TEXT, `isDownLoad` TEXT)";
	}

	@Override
	public final String getInsertStatementQuery() {
		// Seven placeholders with no id; bindToInsertStatement at start 0 binds serverUrl to 1
		// through isDownLoad to 7.
		return "INSERT INTO `BaseConfigDbModel`(`serverUrl`,`appId`,`key`,`value`,`language`,`version`,`isDownLoad`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Eight placeholders, id first, as bound by bindToStatement.
		return "INSERT INTO `BaseConfigDbModel`(`id`,`serverUrl`,`appId`,`key`,`value`,`language`,`version`,`isDownLoad`) VALUES (?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Nine parameters: id is bound for SET at 1 and again for WHERE at 9.
		return "UPDATE `BaseConfigDbModel` SET `id`=?,`serverUrl`=?,`appId`=?,`key`=?,`value`=?,`language`=?,`version`=?,`isDownLoad`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `BaseConfigDbModel` WHERE `id`=?";
	}

	@Override
	public final Number getAutoIncrementingId(BaseConfigDbModel model) {
		return model.getId();
	}

	@Override
	public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BaseConfigDbModel model, int start) {
		// Index is start plus column position: start 0 fills 1 through 7 for the insert query, and
		// start 1 fills 2 through 8 after the id for the compiled query. Null strings are bound as
		// SQL NULL.
		statement.bindStringOrNull(start + 1, model.getServerUrl());
		statement.bindStringOrNull(start + 2, model.getAppId());
		statement.bindStringOrNull(start + 3, model.getKey());
		statement.bindStringOrNull(start + 4, model.getValue());
		statement.bindStringOrNull(start + 5, model.getLanguage());
		statement.bindStringOrNull(start + 6, model.getVersion());
		statement.bindStringOrNull(start + 7, model.getIsDownLoad());
	}

	@Override
	public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BaseConfigDbModel model) {
		// SET and WHERE receive the same id, so the key stays put while the other seven columns
		// are overwritten.
		statement.bindLong(1, model.getId());
		statement.bindStringOrNull(2, model.getServerUrl());
		statement.bindStringOrNull(3, model.getAppId());
		statement.bindStringOrNull(4, model.getKey());
		statement.bindStringOrNull(5, model.getValue());
		statement.bindStringOrNull(6, model.getLanguage());
		statement.bindStringOrNull(7, model.getVersion());
		statement.bindStringOrNull(8, model.getIsDownLoad());
		statement.bindLong(9, model.getId());
	}

	@Override
	public final void bindToContentValues(ContentValues contentValues, BaseConfigDbModel model) {
		// id first, then the seven non-id columns from bindToInsertValues.
		contentValues.put("`id`", model.getId());
		bindToInsertValues(contentValues, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues contentValues, BaseConfigDbModel model) {
		// id is left out so an insert through these values gets its key from SQLite.
		contentValues.put("`serverUrl`", model.getServerUrl());
		contentValues.put("`appId`", model.getAppId());
		contentValues.put("`key`", model.getKey());
		contentValues.put("`value`", model.getValue());
		contentValues.put("`language`", model.getLanguage());
		contentValues.put("`version`", model.getVersion());
		contentValues.put("`isDownLoad`", model.getIsDownLoad());
	}

	@Override
	public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BaseConfigDbModel model) {
		statement.bindLong(1, model.getId());
		// Offset 1 moves the shared binder past id at parameter 1.
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BaseConfigDbModel model) {
		statement.bindLong(1, model.getId());
	}

	@Override
	public final void updateAutoIncrement(BaseConfigDbModel model, Number id) {
		// Stores the key SQLite assigned on insert; longValue narrows whatever Number type the
		// saver passes.
		model.setId(id.longValue());
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, BaseConfigDbModel model) {
		// Each value is read by column name, so the cursor's column order is irrelevant.
		model.setId(cursor.getLongOrDefault("id"));
		model.setServerUrl(cursor.getStringOrDefault("serverUrl"));
		model.setAppId(cursor.getStringOrDefault("appId"));
		model.setKey(cursor.getStringOrDefault("key"));
		model.setValue(cursor.getStringOrDefault("value"));
		model.setLanguage(cursor.getStringOrDefault("language"));
		model.setVersion(cursor.getStringOrDefault("version"));
		model.setIsDownLoad(cursor.getStringOrDefault("isDownLoad"));
	}

	@Override
	public final boolean exists(BaseConfigDbModel model, DatabaseWrapper wrapper) {
		// The id > 0 test short-circuits, so a model still at its default id 0 counts as absent
		// with no query; otherwise a count over the id clause decides.
		return model.getId() > 0 && SQLite.selectCountOf().from(BaseConfigDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(BaseConfigDbModel model) {
		com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
		// id is the sole primary key, so this single condition is enough to locate a row for
		// exists.
		clause.and(id.eq(model.getId()));
		return clause;
	}
}
