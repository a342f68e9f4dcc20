/*
 * Maps GameConfigDbModel objects to rows of the GameConfigDbModel SQLite table for DBFlow, which
 * calls these overrides to save, load, update and delete rows. The static properties serve as
 * typed column references in queries. Every SQL string is paired with a bind method whose
 * placeholder numbering must match that string's column list. Changing a column therefore requires
 * matching edits to the properties, ALL_COLUMN_PROPERTIES, the bind methods, the query strings,
 * loadFromCursor and getProperty. The id autoincrements: inserts omit it, and updateAutoIncrement
 * copies the assigned key back into the model.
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

public final class GameConfigDbModel_Table extends ModelAdapter<GameConfigDbModel> {
  /**
   * The unique id
   */
  public static final Property<Long> id = new Property<Long>(GameConfigDbModel.class, "id");

  public static final Property<String> appId = new Property<String>(GameConfigDbModel.class, "appId");

  public static final Property<String> language = new Property<String>(GameConfigDbModel.class, "language");

  /**
   * 游戏类型
   */
  public static final Property<String> gameType = new Property<String>(GameConfigDbModel.class, "gameType");

  /**
   * 游戏版本
   */
  public static final Property<String> version = new Property<String>(GameConfigDbModel.class, "version");

  public static final Property<String> jsonContent = new Property<String>(GameConfigDbModel.class, "jsonContent");

  /**
   * The order matches the CREATE TABLE text. getAllColumnProperties returns this very array, so it
   * must not be modified by callers.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,appId,language,gameType,version,jsonContent};

  public GameConfigDbModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameConfigDbModel> getModelClass() {
    return GameConfigDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`GameConfigDbModel`";
  }

  @Override
  public final Number getAutoIncrementingId(GameConfigDbModel model) {
    // exists() compares this value with zero before deciding whether to query.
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
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, GameConfigDbModel model, int start) {
    // With start 0 the five values fill getInsertStatementQuery's placeholders. bindToStatement
    // passes 1, so they land on positions 2 to 6 after the id.
    statement.bindStringOrNull(1 + start, model.getAppId());
    statement.bindStringOrNull(2 + start, model.getLanguage());
    statement.bindStringOrNull(3 + start, model.getGameType());
    statement.bindStringOrNull(4 + start, model.getVersion());
    statement.bindStringOrNull(5 + start, model.getJsonContent());
  }

  @Override
  public final void bindToContentValues(ContentValues values, GameConfigDbModel model) {
    // Puts the id first, then lets bindToInsertValues add the five other columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GameConfigDbModel model) {
    values.put("`appId`", model.getAppId());
    values.put("`language`", model.getLanguage());
    values.put("`gameType`", model.getGameType());
    values.put("`version`", model.getVersion());
    values.put("`jsonContent`", model.getJsonContent());
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, GameConfigDbModel model) {
    // Serves getCompiledStatementQuery, whose six columns start with id.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, GameConfigDbModel model) {
    // Binds the single WHERE placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, GameConfigDbModel model) {
    // The id fills both position 1, the SET target, and position 7, the WHERE match. Because both
    // hold the same value, for example 12 and 12, the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getAppId());
    statement.bindStringOrNull(3, model.getLanguage());
    statement.bindStringOrNull(4, model.getGameType());
    statement.bindStringOrNull(5, model.getVersion());
    statement.bindStringOrNull(6, model.getJsonContent());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final boolean exists(GameConfigDbModel model, DatabaseWrapper wrapper) {
    // Any id of zero or below returns false at once. A positive id returns true only when a row
    // with that id is present.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(GameConfigDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(GameConfigDbModel model) {
    com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
    // The primary key is id alone, so the clause holds one equality.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `GameConfigDbModel`(`appId`,`language`,`gameType`,`version`,`jsonContent`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GameConfigDbModel`(`id`,`appId`,`language`,`gameType`,`version`,`jsonContent`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GameConfigDbModel` SET `id`=?,`appId`=?,`language`=?,`gameType`=?,`version`=?,`jsonContent`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameConfigDbModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated runs harmless, but it never reshapes a table that already
    // exists.
    return "CREATE TABLE IF NOT EXISTS `GameConfigDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appId` TEXT, `language` TEXT, `gameType` TEXT, `version` TEXT, `jsonContent` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameConfigDbModel model) {
    // Missing or null columns load as defaults: 0 for the id and null for every text column.
    model.setId(cursor.getLongOrDefault("id"));
    model.setAppId(cursor.getStringOrDefault("appId"));
    model.setLanguage(cursor.getStringOrDefault("language"));
    model.setGameType(cursor.getStringOrDefault("gameType"));
    model.setVersion(cursor.getStringOrDefault("version"));
    model.setJsonContent(cursor.getStringOrDefault("jsonContent"));
  }

  @Override
  public final void updateAutoIncrement(GameConfigDbModel model, Number id) {
    // Writes the new key back so that follow-up update, delete and exists calls hit this row.
    model.setId(id.longValue());
  }

  @Override
  public final GameConfigDbModel newInstance() {
    return new GameConfigDbModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first accepts both version and `version`. Names outside the six columns throw
    // IllegalArgumentException.
    final String columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":
        return id;
      case "`appId`":
        return appId;
      case "`language`":
        return language;
      case "`gameType`":
        return gameType;
      case "`version`":
        return version;
      case "`jsonContent`":
        return jsonContent;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final ModelSaver<GameConfigDbModel> createSingleModelSaver() {
    // Inserts use the query without id, and the saver then passes the generated key to
    // updateAutoIncrement.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
  }
}
