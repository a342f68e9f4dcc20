package com.rennotix.autochesstools.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.core8;

import ta.core16_2;

import ua.core2_2;
import ua.core4_2;

import xa.core5_2;

import za.core10_2;
import za.core11_2;

/**
 * Column order must agree across ALL_COLUMN_PROPERTIES, the CREATE query, the INSERT lists and the
 * bind indices. A mismatch silently stores values under the wrong column.
 */
public final class BaseConfigDbModel_Table extends core8<BaseConfigDbModel> {
	public static final core4_2<Long> id = new core4_2<Long>(BaseConfigDbModel.class, "id");

	public static final core4_2<String> serverUrl = new core4_2<String>(BaseConfigDbModel.class, "serverUrl");

	public static final core4_2<String> appId = new core4_2<String>(BaseConfigDbModel.class, "appId");

	public static final core4_2<String> key = new core4_2<String>(BaseConfigDbModel.class, "key");

	public static final core4_2<String> value = new core4_2<String>(BaseConfigDbModel.class, "value");

	public static final core4_2<String> language = new core4_2<String>(BaseConfigDbModel.class, "language");

	public static final core4_2<String> version = new core4_2<String>(BaseConfigDbModel.class, "version");

	public static final core4_2<String> isDownLoad = new core4_2<String>(BaseConfigDbModel.class, "isDownLoad");

	public static final core2_2[] ALL_COLUMN_PROPERTIES = new core2_2[] {id, serverUrl, appId, key, value, language, version, isDownLoad};

	@Override
	public final core4_2 getProperty(String columnName) {
		// Column names are matched in their quoted form
		String quotedName = com.raizlabs.android.dbflow.sql.core4_2.S(columnName);
		// An unrecognised name throws IllegalArgumentException instead of yielding null.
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

	public BaseConfigDbModel_Table(com.raizlabs.android.dbflow.config.core4_2 databaseDefinition) {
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
	public final core2_2[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final BaseConfigDbModel newInstance() {
		return new BaseConfigDbModel();
	}

	@Override
	public final core5_2<BaseConfigDbModel> createSingleModelSaver() {
		return new xa.core2_2<>();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final String getCreationQuery() {
		// Every column except id is TEXT, including version and isDownLoad, so these compare as
		// strings. Nothing is unique but id, so repeated key entries are allowed.
		return "CREATE TABLE IF NOT EXISTS `BaseConfigDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serverUrl` TEXT, `appId` TEXT, `key` TEXT, `value` TEXT, `language` TEXT, `version` TEXT, `isDownLoad` TEXT)";
	}

	@Override
	public final String getInsertStatementQuery() {
		// id is omitted so SQLite generates it. The seven placeholders are filled by
		// bindToInsertStatement.
		return "INSERT INTO `BaseConfigDbModel`(`serverUrl`,`appId`,`key`,`value`,`language`,`version`,`isDownLoad`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Eight placeholders with id first. bindToStatement binds id at 1 and passes start 1 so
		// the other columns land on 2 to 8.
		return "INSERT INTO `BaseConfigDbModel`(`id`,`serverUrl`,`appId`,`key`,`value`,`language`,`version`,`isDownLoad`) VALUES (?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Nine placeholders: 1 to 8 follow the SET list and 9 is the key in WHERE.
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
	public final void bindToInsertStatement(za.core8 statement, BaseConfigDbModel model, int start) {
		// Each index is start plus column position. start 0 gives 1 to 7 for the insert query;
		// start 1 gives 2 to 8 for the compiled query.
		statement.core5(start + 1, model.getServerUrl());
		statement.core5(start + 2, model.getAppId());
		statement.core5(start + 3, model.getKey());
		statement.core5(start + 4, model.getValue());
		statement.core5(start + 5, model.getLanguage());
		statement.core5(start + 6, model.getVersion());
		statement.core5(start + 7, model.getIsDownLoad());
	}

	@Override
	public final void bindToUpdateStatement(za.core8 statement, BaseConfigDbModel model) {
		statement.bindLong(1, model.getId());
		statement.core5(2, model.getServerUrl());
		statement.core5(3, model.getAppId());
		statement.core5(4, model.getKey());
		statement.core5(5, model.getValue());
		statement.core5(6, model.getLanguage());
		statement.core5(7, model.getVersion());
		statement.core5(8, model.getIsDownLoad());
		// Must equal position 1. A different value here would update another row or none.
		statement.bindLong(9, model.getId());
	}

	@Override
	public final void bindToContentValues(ContentValues contentValues, BaseConfigDbModel model) {
		// id is added only here. bindToInsertValues leaves it out so an insert still gets a
		// generated key.
		contentValues.put("`id`", model.getId());
		bindToInsertValues(contentValues, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues contentValues, BaseConfigDbModel model) {
		contentValues.put("`serverUrl`", model.getServerUrl());
		contentValues.put("`appId`", model.getAppId());
		contentValues.put("`key`", model.getKey());
		contentValues.put("`value`", model.getValue());
		contentValues.put("`language`", model.getLanguage());
		contentValues.put("`version`", model.getVersion());
		contentValues.put("`isDownLoad`", model.getIsDownLoad());
	}

	@Override
	public final void bindToStatement(za.core8 statement, BaseConfigDbModel model) {
		statement.bindLong(1, model.getId());
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToDeleteStatement(za.core8 statement, BaseConfigDbModel model) {
		statement.bindLong(1, model.getId());
	}

	@Override
	public final void updateAutoIncrement(BaseConfigDbModel model, Number id) {
		// Stores the generated key on the model so later update and delete statements hit this
		// row.
		model.setId(id.longValue());
	}

	@Override
	public final void loadFromCursor(core11_2 cursor, BaseConfigDbModel model) {
		// Lookup is by column name, so the projection order does not matter.
		model.setId(cursor.V("id"));
		model.setServerUrl(cursor.B0("serverUrl"));
		model.setAppId(cursor.B0("appId"));
		model.setKey(cursor.B0("key"));
		model.setValue(cursor.B0("value"));
		model.setLanguage(cursor.B0("language"));
		model.setVersion(cursor.B0("version"));
		model.setIsDownLoad(cursor.B0("isDownLoad"));
	}

	@Override
	public final boolean exists(BaseConfigDbModel model, core10_2 wrapper) {
		// Ids of 0 or less are treated as new without querying the table.
		return model.getId() > 0 && core16_2.core11().core6(BaseConfigDbModel.class).a(getPrimaryConditionClause(model)).core37(wrapper);
	}

	@Override
	public final com.raizlabs.android.dbflow.sql.language.core10_2 getPrimaryConditionClause(BaseConfigDbModel model) {
		com.raizlabs.android.dbflow.sql.language.core10_2 clause = com.raizlabs.android.dbflow.sql.language.core10_2.Q0();
		// Rows are identified by id alone, so two rows with the same other values stay distinct.
		clause.N0(id.b(model.getId()));
		return clause;
	}
}
