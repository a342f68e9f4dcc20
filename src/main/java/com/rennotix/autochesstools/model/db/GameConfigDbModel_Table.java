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
 * Maps GameConfigDbModel to the `GameConfigDbModel` table. Statements, ContentValues keys, the
 * property array and the cursor reads must keep the same six columns in the same order.
 */
public final class GameConfigDbModel_Table extends core8<GameConfigDbModel> {
  /**
   * The unique id
   */
  public static final core4_2<Long> id = new core4_2<Long>(GameConfigDbModel.class, "id");

  public static final core4_2<String> appId = new core4_2<String>(GameConfigDbModel.class, "appId");

  public static final core4_2<String> language = new core4_2<String>(GameConfigDbModel.class, "language");

  /**
   * 游戏类型
   */
  public static final core4_2<String> gameType = new core4_2<String>(GameConfigDbModel.class, "gameType");

  /**
   * 游戏版本
   */
  public static final core4_2<String> version = new core4_2<String>(GameConfigDbModel.class, "version");

  public static final core4_2<String> jsonContent = new core4_2<String>(GameConfigDbModel.class, "jsonContent");

  /**
   * Same order as the CREATE TABLE columns, with id first.
   */
  public static final core2_2[] ALL_COLUMN_PROPERTIES = new core2_2[]{id,appId,language,gameType,version,jsonContent};

  public GameConfigDbModel_Table(com.raizlabs.android.dbflow.config.core4_2 databaseDefinition) {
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
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final core2_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Every non-id column is a String, so bindLong is only used for id. Slot n + start follows the
   * column order of getInsertStatementQuery: with start 1, jsonContent is slot 6.
   */
  @Override
  public final void bindToInsertStatement(za.core8 statement, GameConfigDbModel model, int start) {
    statement.core5(1 + start, model.getAppId());
    statement.core5(2 + start, model.getLanguage());
    statement.core5(3 + start, model.getGameType());
    statement.core5(4 + start, model.getVersion());
    statement.core5(5 + start, model.getJsonContent());
  }

  /**
   * Adds `id` on top of bindToInsertValues, so the row keeps the model's id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, GameConfigDbModel model) {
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

  /**
   * id takes slot 1, and start 1 places the five other columns in slots 2 to 6. This matches
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(za.core8 statement, GameConfigDbModel model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(za.core8 statement, GameConfigDbModel model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * There are seven placeholders. id is bound at slot 1 for SET `id`=? and again at slot 7 for
   * WHERE `id`=?.
   */
  @Override
  public final void bindToUpdateStatement(za.core8 statement, GameConfigDbModel model) {
    statement.bindLong(1, model.getId());
    statement.core5(2, model.getAppId());
    statement.core5(3, model.getLanguage());
    statement.core5(4, model.getGameType());
    statement.core5(5, model.getVersion());
    statement.core5(6, model.getJsonContent());
    statement.bindLong(7, model.getId());
  }

  /**
   * Returns false without a query when id is 0 or below, meaning the model was never saved.
   */
  @Override
  public final boolean exists(GameConfigDbModel model, core10_2 wrapper) {
    return model.getId() > 0 && core16_2.core11()
    .core6(GameConfigDbModel.class).a(getPrimaryConditionClause(model)).core37(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.core10_2 getPrimaryConditionClause(GameConfigDbModel model) {
    com.raizlabs.android.dbflow.sql.language.core10_2 clause = com.raizlabs.android.dbflow.sql.language.core10_2.Q0();
    clause.N0(id.b(model.getId()));
    return clause;
  }

  /**
   * No `id` column, so SQLite's AUTOINCREMENT picks it. updateAutoIncrement then writes it back to
   * the model.
   */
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
    return "CREATE TABLE IF NOT EXISTS `GameConfigDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appId` TEXT, `language` TEXT, `gameType` TEXT, `version` TEXT, `jsonContent` TEXT)";
  }

  /**
   * Reads use unquoted column names, while the ContentValues keys are backtick-quoted.
   */
  @Override
  public final void loadFromCursor(core11_2 cursor, GameConfigDbModel model) {
    model.setId(cursor.V("id"));
    model.setAppId(cursor.B0("appId"));
    model.setLanguage(cursor.B0("language"));
    model.setGameType(cursor.B0("gameType"));
    model.setVersion(cursor.B0("version"));
    model.setJsonContent(cursor.B0("jsonContent"));
  }

  /**
   * longValue fits the Number into the long id field.
   */
  @Override
  public final void updateAutoIncrement(GameConfigDbModel model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final GameConfigDbModel newInstance() {
    return new GameConfigDbModel();
  }

  /**
   * Only this table's backtick-quoted column names match. Any other name throws
   * IllegalArgumentException.
   */
  @Override
  public final core4_2 getProperty(String name) {
    final String columnName = com.raizlabs.android.dbflow.sql.core4_2.S(name);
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
  public final core5_2<GameConfigDbModel> createSingleModelSaver() {
    return new xa.core2_2<>();
  }
}
