/*
 * Maps CommunityDbModel objects to rows of the CommunityDbModel SQLite table for DBFlow, which
 * calls these overrides when saving, loading, updating or deleting. The static properties name the
 * columns for typed queries, and ALL_COLUMN_PROPERTIES lists them in the same order as the CREATE
 * TABLE text. Each SQL string has a matching bind method whose placeholder positions must line up
 * with its column list. Adding or reordering a column therefore means editing the property, the
 * array, every bind method, every SQL string, loadFromCursor and getProperty together. The id
 * column autoincrements: new rows are inserted without it, and the generated key is written back
 * through updateAutoIncrement.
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

public final class CommunityDbModel_Table extends ModelAdapter<CommunityDbModel> {
  /**
   * The unique id
   */
  public static final Property<Long> id = new Property<Long>(CommunityDbModel.class, "id");

  public static final Property<String> appId = new Property<String>(CommunityDbModel.class, "appId");

  public static final Property<String> language = new Property<String>(CommunityDbModel.class, "language");

  public static final Property<Integer> commentType = new Property<Integer>(CommunityDbModel.class, "commentType");

  public static final Property<Integer> type = new Property<Integer>(CommunityDbModel.class, "type");

  /**
   * 类别
   */
  public static final Property<Integer> classify = new Property<Integer>(CommunityDbModel.class, "classify");

  public static final Property<String> gameType = new Property<String>(CommunityDbModel.class, "gameType");

  public static final Property<String> jsonContent = new Property<String>(CommunityDbModel.class, "jsonContent");

  /**
   * The order here follows the table definition. getAllColumnProperties returns this same shared
   * array, so a caller that writes into it changes it for every later use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,appId,language,commentType,type,classify,gameType,jsonContent};

  public CommunityDbModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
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
    // This id is the value that exists() tests against zero before it queries.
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
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CommunityDbModel model, int start) {
    // Positions are offset by start. With start 0 the seven values fill the seven placeholders of
    // getInsertStatementQuery; bindToStatement passes 1, so they fill positions 2 to 8 after the
    // id.
    statement.bindStringOrNull(1 + start, model.getAppId());
    statement.bindStringOrNull(2 + start, model.getLanguage());
    // The int getters are widened to long for binding, and loadFromCursor reads them back with
    // getIntOrDefault.
    statement.bindLong(3 + start, model.getCommentType());
    statement.bindLong(4 + start, model.getType());
    statement.bindLong(5 + start, model.getClassify());
    statement.bindStringOrNull(6 + start, model.getGameType());
    statement.bindStringOrNull(7 + start, model.getJsonContent());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CommunityDbModel model) {
    // Unlike bindToInsertValues, this form also carries the id; it then reuses that method for the
    // other seven columns.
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

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CommunityDbModel model) {
    // Binds for getCompiledStatementQuery, which lists id first. The id takes position 1, and the
    // offset call places the remaining columns after it.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CommunityDbModel model) {
    // The single placeholder matches the WHERE clause of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, CommunityDbModel model) {
    // The id is bound twice. Position 1 sets the id column in SET, and position 9 feeds WHERE
    // `id`=?, so the row is rewritten in place with its key unchanged; with id 5, both positions
    // hold 5.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getAppId());
    statement.bindStringOrNull(3, model.getLanguage());
    statement.bindLong(4, model.getCommentType());
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getClassify());
    statement.bindStringOrNull(7, model.getGameType());
    statement.bindStringOrNull(8, model.getJsonContent());
    statement.bindLong(9, model.getId());
  }

  @Override
  public final boolean exists(CommunityDbModel model, DatabaseWrapper wrapper) {
    // Returns false for any id of zero or below without touching the database, so a fresh model
    // counts as new. Otherwise it counts the rows that match getPrimaryConditionClause.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CommunityDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(CommunityDbModel model) {
    com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
    // The key is the id column alone, so the clause is a single equality.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CommunityDbModel`(`appId`,`language`,`commentType`,`type`,`classify`,`gameType`,`jsonContent`) VALUES (?,?,?,?,?,?,?)";
  }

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
    // IF NOT EXISTS makes this safe to run against an existing database, but it does nothing to a
    // table that already exists with different columns.
    return "CREATE TABLE IF NOT EXISTS `CommunityDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appId` TEXT, `language` TEXT, `commentType` INTEGER, `type` INTEGER, `classify` INTEGER, `gameType` TEXT, `jsonContent` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CommunityDbModel model) {
    // The OrDefault reads return a default instead of failing when a column is absent or null. A
    // null integer column loads as 0, and a null text column loads as null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setAppId(cursor.getStringOrDefault("appId"));
    model.setLanguage(cursor.getStringOrDefault("language"));
    model.setCommentType(cursor.getIntOrDefault("commentType"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setClassify(cursor.getIntOrDefault("classify"));
    model.setGameType(cursor.getStringOrDefault("gameType"));
    model.setJsonContent(cursor.getStringOrDefault("jsonContent"));
  }

  @Override
  public final void updateAutoIncrement(CommunityDbModel model, Number id) {
    // Receives the key SQLite generated on insert. Copying it into the model lets later update,
    // delete and exists calls reach the new row.
    model.setId(id.longValue());
  }

  @Override
  public final CommunityDbModel newInstance() {
    return new CommunityDbModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either appId or `appId`. Any name outside the eight columns
    // throws IllegalArgumentException.
    final String columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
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
  public final ModelSaver<CommunityDbModel> createSingleModelSaver() {
    // This saver relies on getInsertStatementQuery, which omits id, and on updateAutoIncrement,
    // which stores the generated key afterwards.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
  }
}
