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
 * Maps ConfigDbModel to the `ConfigDbModel` table. All statements, ContentValues keys, the
 * property array and the cursor reads must keep the same seven columns in the same order.
 */
public final class ConfigDbModel_Table extends core8<ConfigDbModel> {
  /**
   * The unique id
   */
  public static final core4_2<Long> id = new core4_2<Long>(ConfigDbModel.class, "id");

  public static final core4_2<String> appId = new core4_2<String>(ConfigDbModel.class, "appId");

  public static final core4_2<String> language = new core4_2<String>(ConfigDbModel.class, "language");

  public static final core4_2<String> game = new core4_2<String>(ConfigDbModel.class, "game");

  public static final core4_2<Integer> type = new core4_2<Integer>(ConfigDbModel.class, "type");

  public static final core4_2<String> jsonContent = new core4_2<String>(ConfigDbModel.class, "jsonContent");

  public static final core4_2<String> userId = new core4_2<String>(ConfigDbModel.class, "userId");

  /**
   * Same order as the CREATE TABLE columns, with id first.
   */
  public static final core2_2[] ALL_COLUMN_PROPERTIES = new core2_2[]{id,appId,language,game,type,jsonContent,userId};

  public ConfigDbModel_Table(com.raizlabs.android.dbflow.config.core4_2 databaseDefinition) {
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
   * Slot n + start takes the nth non-id column as listed in getInsertStatementQuery. With start 1,
   * userId goes to slot 7. type is the only int here and is widened to long by bindLong.
   */
  @Override
  public final void bindToInsertStatement(za.core8 statement, ConfigDbModel model, int start) {
    statement.core5(1 + start, model.getAppId());
    statement.core5(2 + start, model.getLanguage());
    statement.core5(3 + start, model.getGame());
    statement.bindLong(4 + start, model.getType());
    statement.core5(5 + start, model.getJsonContent());
    statement.core5(6 + start, model.getUserId());
  }

  /**
   * Includes `id`, which bindToInsertValues leaves out.
   */
  @Override
  public final void bindToContentValues(ContentValues values, ConfigDbModel model) {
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

  /**
   * id goes in slot 1 and the remaining six columns in slots 2 to 7. This matches the seven
   * placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(za.core8 statement, ConfigDbModel model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(za.core8 statement, ConfigDbModel model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * There are eight placeholders. id fills both slot 1 (SET `id`=?) and slot 8 (WHERE `id`=?).
   */
  @Override
  public final void bindToUpdateStatement(za.core8 statement, ConfigDbModel model) {
    statement.bindLong(1, model.getId());
    statement.core5(2, model.getAppId());
    statement.core5(3, model.getLanguage());
    statement.core5(4, model.getGame());
    statement.bindLong(5, model.getType());
    statement.core5(6, model.getJsonContent());
    statement.core5(7, model.getUserId());
    statement.bindLong(8, model.getId());
  }

  /**
   * No query is run for an id of 0 or below, which counts as never saved.
   */
  @Override
  public final boolean exists(ConfigDbModel model, core10_2 wrapper) {
    return model.getId() > 0 && core16_2.core11()
    .core6(ConfigDbModel.class).a(getPrimaryConditionClause(model)).core37(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.core10_2 getPrimaryConditionClause(ConfigDbModel model) {
    com.raizlabs.android.dbflow.sql.language.core10_2 clause = com.raizlabs.android.dbflow.sql.language.core10_2.Q0();
    clause.N0(id.b(model.getId()));
    return clause;
  }

  /**
   * `id` is omitted so that AUTOINCREMENT assigns it. updateAutoIncrement stores the result back
   * on the model.
   */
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
    return "CREATE TABLE IF NOT EXISTS `ConfigDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appId` TEXT, `language` TEXT, `game` TEXT, `type` INTEGER, `jsonContent` TEXT, `userId` TEXT)";
  }

  /**
   * Column names here are unquoted, unlike the ContentValues keys.
   */
  @Override
  public final void loadFromCursor(core11_2 cursor, ConfigDbModel model) {
    model.setId(cursor.V("id"));
    model.setAppId(cursor.B0("appId"));
    model.setLanguage(cursor.B0("language"));
    model.setGame(cursor.B0("game"));
    model.setType(cursor.w("type"));
    model.setJsonContent(cursor.B0("jsonContent"));
    model.setUserId(cursor.B0("userId"));
  }

  /**
   * longValue narrows the Number to the long id field.
   */
  @Override
  public final void updateAutoIncrement(ConfigDbModel model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final ConfigDbModel newInstance() {
    return new ConfigDbModel();
  }

  /**
   * Matches only backtick-quoted names of this table. Anything else throws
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
  public final core5_2<ConfigDbModel> createSingleModelSaver() {
    return new xa.core2_2<>();
  }
}
