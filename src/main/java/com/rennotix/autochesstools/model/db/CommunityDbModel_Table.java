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
 * Maps CommunityDbModel to the `CommunityDbModel` table. Every statement, property array and
 * cursor read below must list the same eight columns in the same order, or values land in the
 * wrong column.
 */
public final class CommunityDbModel_Table extends core8<CommunityDbModel> {
  /**
   * The unique id
   */
  public static final core4_2<Long> id = new core4_2<Long>(CommunityDbModel.class, "id");

  public static final core4_2<String> appId = new core4_2<String>(CommunityDbModel.class, "appId");

  public static final core4_2<String> language = new core4_2<String>(CommunityDbModel.class, "language");

  public static final core4_2<Integer> commentType = new core4_2<Integer>(CommunityDbModel.class, "commentType");

  public static final core4_2<Integer> type = new core4_2<Integer>(CommunityDbModel.class, "type");

  /**
   * 类别
   */
  public static final core4_2<Integer> classify = new core4_2<Integer>(CommunityDbModel.class, "classify");

  public static final core4_2<String> gameType = new core4_2<String>(CommunityDbModel.class, "gameType");

  public static final core4_2<String> jsonContent = new core4_2<String>(CommunityDbModel.class, "jsonContent");

  /**
   * Same order as the CREATE TABLE columns, with id first.
   */
  public static final core2_2[] ALL_COLUMN_PROPERTIES = new core2_2[]{id,appId,language,commentType,type,classify,gameType,jsonContent};

  public CommunityDbModel_Table(com.raizlabs.android.dbflow.config.core4_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CommunityDbModel> getModelClass() {
    return CommunityDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`CommunityDbModel`";
  }

  @Override
  public final Number getAutoIncrementingId(CommunityDbModel model) {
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
   * Slot n + start takes the nth non-id column in the order of getInsertStatementQuery. With start
   * 0, appId is slot 1; with start 1, it is slot 2. The int fields commentType, type and classify
   * are widened to long by bindLong.
   */
  @Override
  public final void bindToInsertStatement(za.core8 statement, CommunityDbModel model, int start) {
    statement.core5(1 + start, model.getAppId());
    statement.core5(2 + start, model.getLanguage());
    statement.bindLong(3 + start, model.getCommentType());
    statement.bindLong(4 + start, model.getType());
    statement.bindLong(5 + start, model.getClassify());
    statement.core5(6 + start, model.getGameType());
    statement.core5(7 + start, model.getJsonContent());
  }

  /**
   * Unlike bindToInsertValues, this adds `id`, so the written row keeps the model's current id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, CommunityDbModel model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CommunityDbModel model) {
    values.put("`appId`", model.getAppId());
    values.put("`language`", model.getLanguage());
    values.put("`commentType`", model.getCommentType());
    values.put("`type`", model.getType());
    values.put("`classify`", model.getClassify());
    values.put("`gameType`", model.getGameType());
    values.put("`jsonContent`", model.getJsonContent());
  }

  /**
   * id takes slot 1, and start 1 shifts the other seven columns into slots 2 to 8. This matches
   * the eight placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(za.core8 statement, CommunityDbModel model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(za.core8 statement, CommunityDbModel model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * There are nine placeholders and id is bound twice. Slot 1 fills SET `id`=? and slot 9 fills
   * WHERE `id`=?, so the row's id is rewritten to the same value.
   */
  @Override
  public final void bindToUpdateStatement(za.core8 statement, CommunityDbModel model) {
    statement.bindLong(1, model.getId());
    statement.core5(2, model.getAppId());
    statement.core5(3, model.getLanguage());
    statement.bindLong(4, model.getCommentType());
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getClassify());
    statement.core5(7, model.getGameType());
    statement.core5(8, model.getJsonContent());
    statement.bindLong(9, model.getId());
  }

  /**
   * An id of 0 or below counts as never saved, and the method returns false without running the
   * query.
   */
  @Override
  public final boolean exists(CommunityDbModel model, core10_2 wrapper) {
    return model.getId() > 0 && core16_2.core11()
    .core6(CommunityDbModel.class).a(getPrimaryConditionClause(model)).core37(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.core10_2 getPrimaryConditionClause(CommunityDbModel model) {
    com.raizlabs.android.dbflow.sql.language.core10_2 clause = com.raizlabs.android.dbflow.sql.language.core10_2.Q0();
    clause.N0(id.b(model.getId()));
    return clause;
  }

  /**
   * `id` is left out so that SQLite's AUTOINCREMENT assigns it. updateAutoIncrement then copies
   * the new id back into the model.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CommunityDbModel`(`appId`,`language`,`commentType`,`type`,`classify`,`gameType`,`jsonContent`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * This is the same insert but with an explicit `id`. It is bound by bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CommunityDbModel`(`id`,`appId`,`language`,`commentType`,`type`,`classify`,`gameType`,`jsonContent`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CommunityDbModel` SET `id`=?,`appId`=?,`language`=?,`commentType`=?,`type`=?,`classify`=?,`gameType`=?,`jsonContent`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CommunityDbModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CommunityDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appId` TEXT, `language` TEXT, `commentType` INTEGER, `type` INTEGER, `classify` INTEGER, `gameType` TEXT, `jsonContent` TEXT)";
  }

  /**
   * Cursor columns are read by unquoted name, while ContentValues keys above are backtick-quoted.
   */
  @Override
  public final void loadFromCursor(core11_2 cursor, CommunityDbModel model) {
    model.setId(cursor.V("id"));
    model.setAppId(cursor.B0("appId"));
    model.setLanguage(cursor.B0("language"));
    model.setCommentType(cursor.w("commentType"));
    model.setType(cursor.w("type"));
    model.setClassify(cursor.w("classify"));
    model.setGameType(cursor.B0("gameType"));
    model.setJsonContent(cursor.B0("jsonContent"));
  }

  /**
   * The Number is narrowed with longValue to fit the long id field.
   */
  @Override
  public final void updateAutoIncrement(CommunityDbModel model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final CommunityDbModel newInstance() {
    return new CommunityDbModel();
  }

  /**
   * Only the backtick-quoted names below match. Any other name, including a column of another
   * table, throws IllegalArgumentException.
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
      case "`commentType`":
        return commentType;
      case "`type`":
        return type;
      case "`classify`":
        return classify;
      case "`gameType`":
        return gameType;
      case "`jsonContent`":
        return jsonContent;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final core5_2<CommunityDbModel> createSingleModelSaver() {
    return new xa.core2_2<>();
  }
}
