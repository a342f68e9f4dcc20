/*
 * Maps ConfigDbModel objects to rows of the ConfigDbModel SQLite table for DBFlow, which calls
 * these overrides for every save, load, update and delete. The static properties give typed column
 * references for queries. Each SQL string is paired with a bind method whose placeholder positions
 * must match its column list exactly. A schema change therefore touches the properties,
 * ALL_COLUMN_PROPERTIES, the bind methods, the query strings, loadFromCursor and getProperty in
 * step. The id autoincrements: inserts leave it out, and updateAutoIncrement stores the key SQLite
 * assigns.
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

public final class ConfigDbModel_Table extends ModelAdapter<ConfigDbModel> {
  /**
   * The unique id
   */
  public static final Property<Long> id = new Property<Long>(ConfigDbModel.class, "id");

  public static final Property<String> appId = new Property<String>(ConfigDbModel.class, "appId");

  public static final Property<String> language = new Property<String>(ConfigDbModel.class, "language");

  public static final Property<String> game = new Property<String>(ConfigDbModel.class, "game");

  public static final Property<Integer> type = new Property<Integer>(ConfigDbModel.class, "type");

  public static final Property<String> jsonContent = new Property<String>(ConfigDbModel.class, "jsonContent");

  public static final Property<String> userId = new Property<String>(ConfigDbModel.class, "userId");

  /**
   * Same column order as getCreationQuery. This one array is returned by getAllColumnProperties,
   * so writing into it affects every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,appId,language,game,type,jsonContent,userId};

  public ConfigDbModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConfigDbModel> getModelClass() {
    return ConfigDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ConfigDbModel`";
  }

  @Override
  public final Number getAutoIncrementingId(ConfigDbModel model) {
    // A value of zero or below makes exists() answer false without a query.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ConfigDbModel model, int start) {
    // With start 0 the six values fill getInsertStatementQuery's six placeholders. bindToStatement
    // passes 1, which shifts them to positions 2 to 7 behind the id.
    statement.bindStringOrNull(1 + start, model.getAppId());
    statement.bindStringOrNull(2 + start, model.getLanguage());
    statement.bindStringOrNull(3 + start, model.getGame());
    // The int type is widened to long here and read back with getIntOrDefault.
    statement.bindLong(4 + start, model.getType());
    statement.bindStringOrNull(5 + start, model.getJsonContent());
    statement.bindStringOrNull(6 + start, model.getUserId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConfigDbModel model) {
    // Adds the id, then delegates the remaining six columns to bindToInsertValues.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConfigDbModel model) {
    values.put("`appId`", model.getAppId());
    values.put("`language`", model.getLanguage());
    values.put("`game`", model.getGame());
    values.put("`type`", model.getType());
    values.put("`jsonContent`", model.getJsonContent());
    values.put("`userId`", model.getUserId());
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ConfigDbModel model) {
    // Matches getCompiledStatementQuery, where id is the first of seven columns.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ConfigDbModel model) {
    // Fills the lone placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ConfigDbModel model) {
    // Position 1 feeds SET `id`=? and position 8 feeds WHERE `id`=?. Both receive the same value,
    // so the key never changes on update; for id 3, the row with id 3 is overwritten with id 3.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getAppId());
    statement.bindStringOrNull(3, model.getLanguage());
    statement.bindStringOrNull(4, model.getGame());
    statement.bindLong(5, model.getType());
    statement.bindStringOrNull(6, model.getJsonContent());
    statement.bindStringOrNull(7, model.getUserId());
    statement.bindLong(8, model.getId());
  }

  @Override
  public final boolean exists(ConfigDbModel model, DatabaseWrapper wrapper) {
    // The id check runs first and short-circuits, so unsaved models never reach the count query. A
    // saved model exists only if a row with its id is found.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ConfigDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(ConfigDbModel model) {
    com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
    // The id is the whole primary key, so one equality is enough.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ConfigDbModel`(`appId`,`language`,`game`,`type`,`jsonContent`,`userId`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConfigDbModel`(`id`,`appId`,`language`,`game`,`type`,`jsonContent`,`userId`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ConfigDbModel` SET `id`=?,`appId`=?,`language`=?,`game`=?,`type`=?,`jsonContent`=?,`userId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConfigDbModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open, but it leaves an older table's columns as they
    // are.
    return "CREATE TABLE IF NOT EXISTS `ConfigDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appId` TEXT, `language` TEXT, `game` TEXT, `type` INTEGER, `jsonContent` TEXT, `userId` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConfigDbModel model) {
    // Absent or null columns fall back to defaults: 0 for id and type, null for the text fields.
    model.setId(cursor.getLongOrDefault("id"));
    model.setAppId(cursor.getStringOrDefault("appId"));
    model.setLanguage(cursor.getStringOrDefault("language"));
    model.setGame(cursor.getStringOrDefault("game"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setJsonContent(cursor.getStringOrDefault("jsonContent"));
    model.setUserId(cursor.getStringOrDefault("userId"));
  }

  @Override
  public final void updateAutoIncrement(ConfigDbModel model, Number id) {
    // Stores the generated key so that later update, delete and exists calls address this row.
    model.setId(id.longValue());
  }

  @Override
  public final ConfigDbModel newInstance() {
    return new ConfigDbModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first makes game and `game` equivalent. Any name that is not one of the seven
    // columns throws IllegalArgumentException.
    final String columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":
        return id;
      case "`appId`":
        return appId;
      case "`language`":
        return language;
      case "`game`":
        return game;
      case "`type`":
        return type;
      case "`jsonContent`":
        return jsonContent;
      case "`userId`":
        return userId;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final ModelSaver<ConfigDbModel> createSingleModelSaver() {
    // This saver inserts through the id-less insert query and then calls updateAutoIncrement with
    // the new key.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
  }
}
