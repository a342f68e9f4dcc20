/*
 * Maps BannerDbModel to the SQLite table `BannerDbModel` for DBFlow. Static Property objects name
 * the seven columns for query building, and the SQL strings define the table and its insert,
 * update and delete statements. The bind methods copy model getters into statement parameters or
 * ContentValues in one fixed column order, and loadFromCursor runs the reverse path, filling a
 * model through its setters. The id column is auto-incremented, so inserts can omit it and the
 * saver copies the database-assigned value back into the model through updateAutoIncrement.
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

public final class BannerDbModel_Table extends ModelAdapter<BannerDbModel> {
	public static final Property<Long> id = new Property<Long>(BannerDbModel.class, "id");

	public static final Property<String> appId = new Property<String>(BannerDbModel.class, "appId");

	public static final Property<String> language = new Property<String>(BannerDbModel.class, "language");

	public static final Property<Integer> type = new Property<Integer>(BannerDbModel.class, "type");

	public static final Property<String> modelId = new Property<String>(BannerDbModel.class, "modelId");

	public static final Property<String> gameType = new Property<String>(BannerDbModel.class, "gameType");

	public static final Property<String> jsonContent = new Property<String>(BannerDbModel.class, "jsonContent");

	/**
	 * Same order as the creation query; changing a column means updating this array, the SQL
	 * strings and every bind method together.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id, appId, language, type, modelId, gameType, jsonContent};

	@Override
	public final Property getProperty(String columnName) {
		// Column names are matched in their quoted form
		String quotedName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
		// Lookup is on the exact quoted name; any name not listed, such as a column of another
		// table, throws IllegalArgumentException rather than returning null.
		switch (quotedName) {
			case "`appId`": 
				return appId;
			case "`type`": 
				return type;
			case "`gameType`": 
				return gameType;
			case "`language`": 
				return language;
			case "`id`": 
				return id;
			case "`jsonContent`": 
				return jsonContent;
			case "`modelId`": 
				return modelId;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	public BannerDbModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<BannerDbModel> getModelClass() {
		return BannerDbModel.class;
	}

	@Override
	public final String getTableName() {
		return "`BannerDbModel`";
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final BannerDbModel newInstance() {
		return new BannerDbModel();
	}

	@Override
	public final ModelSaver<BannerDbModel> createSingleModelSaver() {
		// Paired with getAutoIncrementingColumnName and updateAutoIncrement, so inserts can leave
		// id to SQLite and the new key still reaches the model.
		return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS makes this a no-op on an existing table, so editing the column list here
		// does not alter tables already created on a device.
		return "CREATE TABLE IF NOT EXISTS `BannerDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appId` TEXT, `language` TEXT, `type` INTEGER, `modelId` TEXT, `gameType` TEXT, `jsonContent` TEXT)";
	}

	@Override
	public final String getInsertStatementQuery() {
		// Six placeholders without id, so SQLite assigns the key; bindToInsertStatement with start
		// 0 fills them as 1 through 6.
		return "INSERT INTO `BannerDbModel`(`appId`,`language`,`type`,`modelId`,`gameType`,`jsonContent`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Seven placeholders including id, filled by bindToStatement.
		return "INSERT INTO `BannerDbModel`(`id`,`appId`,`language`,`type`,`modelId`,`gameType`,`jsonContent`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// The id appears in both SET and WHERE, so it takes two parameters, 1 and 8.
		return "UPDATE `BannerDbModel` SET `id`=?,`appId`=?,`language`=?,`type`=?,`modelId`=?,`gameType`=?,`jsonContent`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `BannerDbModel` WHERE `id`=?";
	}

	@Override
	public final Number getAutoIncrementingId(BannerDbModel model) {
		return model.getId();
	}

	@Override
	public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BannerDbModel model, int start) {
		// Parameter index is start plus the column's position, so one binder serves both insert
		// forms: start 0 puts appId at 1 and jsonContent at 6, and start 1 shifts them to 2 and 7
		// behind the id. Null strings become SQL NULL.
		statement.bindStringOrNull(start + 1, model.getAppId());
		statement.bindStringOrNull(start + 2, model.getLanguage());
		// The int type widens to long for binding.
		statement.bindLong(start + 3, model.getType());
		statement.bindStringOrNull(start + 4, model.getModelId());
		statement.bindStringOrNull(start + 5, model.getGameType());
		statement.bindStringOrNull(start + 6, model.getJsonContent());
	}

	@Override
	public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BannerDbModel model) {
		// Binding the same id to SET and WHERE keeps the row key unchanged while every other
		// column is overwritten.
		statement.bindLong(1, model.getId());
		statement.bindStringOrNull(2, model.getAppId());
		statement.bindStringOrNull(3, model.getLanguage());
		statement.bindLong(4, model.getType());
		statement.bindStringOrNull(5, model.getModelId());
		statement.bindStringOrNull(6, model.getGameType());
		statement.bindStringOrNull(7, model.getJsonContent());
		statement.bindLong(8, model.getId());
	}

	@Override
	public final void bindToContentValues(ContentValues contentValues, BannerDbModel model) {
		// Adds id in front of the non-id values that bindToInsertValues supplies.
		contentValues.put("`id`", model.getId());
		bindToInsertValues(contentValues, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues contentValues, BannerDbModel model) {
		contentValues.put("`appId`", model.getAppId());
		contentValues.put("`language`", model.getLanguage());
		contentValues.put("`type`", model.getType());
		contentValues.put("`modelId`", model.getModelId());
		contentValues.put("`gameType`", model.getGameType());
		contentValues.put("`jsonContent`", model.getJsonContent());
	}

	@Override
	public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BannerDbModel model) {
		statement.bindLong(1, model.getId());
		// id takes parameter 1, so the remaining six columns are bound starting after it at offset
		// 1.
		bindToInsertStatement(statement, model, 1);
	}

	@Override
	public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BannerDbModel model) {
		statement.bindLong(1, model.getId());
	}

	@Override
	public final void updateAutoIncrement(BannerDbModel model, Number id) {
		model.setId(id.longValue());
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, BannerDbModel model) {
		// Columns are looked up by name, so the cursor's column order does not matter.
		model.setId(cursor.getLongOrDefault("id"));
		model.setAppId(cursor.getStringOrDefault("appId"));
		model.setLanguage(cursor.getStringOrDefault("language"));
		model.setType(cursor.getIntOrDefault("type"));
		model.setModelId(cursor.getStringOrDefault("modelId"));
		model.setGameType(cursor.getStringOrDefault("gameType"));
		model.setJsonContent(cursor.getStringOrDefault("jsonContent"));
	}

	@Override
	public final boolean exists(BannerDbModel model, DatabaseWrapper wrapper) {
		// A model with id 0 or below is reported absent without a query; otherwise a COUNT on the
		// primary-key clause decides.
		return model.getId() > 0 && SQLite.selectCountOf().from(BannerDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(BannerDbModel model) {
		com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
		// The primary key is id alone, so this one-term clause identifies a row.
		clause.and(id.eq(model.getId()));
		return clause;
	}
}
