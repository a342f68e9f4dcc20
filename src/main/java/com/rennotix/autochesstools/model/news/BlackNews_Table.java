/*
 * Maps BlackNews objects to and from the SQLite table BlackNews for DBFlow, with id as an
 * autoincrement primary key. Save paths copy model getters into positional statement parameters or
 * ContentValues. The column order must match the SQL strings returned further down. Loads go the
 * other way, through loadFromCursor and the setters. After an insert, the autoincrement saver
 * writes the new row key back through updateAutoIncrement, and exists, update and delete then find
 * the row by that id.
 */
package com.rennotix.autochesstools.model.news;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class BlackNews_Table extends ModelAdapter<BlackNews> {

  public static final Property<Integer> id = new Property<Integer>(BlackNews.class, "id");

  public static final Property<String> newsId = new Property<String>(BlackNews.class, "newsId");

  public static final Property<String> newsTitle = new Property<String>(BlackNews.class, "newsTitle");

  public static final Property<Integer> status = new Property<Integer>(BlackNews.class, "status");

  public static final Property<Long> addTime = new Property<Long>(BlackNews.class, "addTime");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, newsId, newsTitle, status, addTime};

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are wrapped in backticks first, so both "id" and "`id`" reach the same case; any
    // other name, such as a column of another table, throws IllegalArgumentException.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`newsId`": {
        return newsId;
      }
      case "`newsTitle`": {
        return newsTitle;
      }
      case "`status`": {
        return status;
      }
      case "`addTime`": {
        return addTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public BlackNews_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Returns the int id boxed as a Number, which is 0 on a model that has not been inserted yet.
   */
  @Override
  public final Number getAutoIncrementingId(BlackNews model) {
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

  /**
   * Fills only the four non-id columns, at positions start+1 to start+4. With start 0 these are
   * the four ? of getInsertStatementQuery. bindToStatement passes start 1, so they become ?2 to
   * ?5, after id at ?1 of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BlackNews model, int start) {
    statement.bindStringOrNull(start + 1, model.getNewsId());
    statement.bindStringOrNull(start + 2, model.getNewsTitle());
    statement.bindLong(start + 3, model.getStatus());
    statement.bindLong(start + 4, model.getAddTime());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BlackNews model) {
    values.put("`newsId`", model.getNewsId());
    values.put("`newsTitle`", model.getNewsTitle());
    values.put("`status`", model.getStatus());
    values.put("`addTime`", model.getAddTime());
  }

  /**
   * Puts id ahead of the other four columns; bindToInsertValues alone leaves id out so SQLite can
   * assign it.
   */
  @Override
  public final void bindToContentValues(ContentValues values, BlackNews model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BlackNews model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Parameters 1 to 5 are the SET values of getUpdateStatementQuery and parameter 6 is the WHERE
   * id; both take the same model id, so an update rewrites the row in place without moving its
   * key.
   */
  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BlackNews model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getNewsId());
    statement.bindStringOrNull(3, model.getNewsTitle());
    statement.bindLong(4, model.getStatus());
    statement.bindLong(5, model.getAddTime());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, BlackNews model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(BlackNews model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without touching the database, so an unsaved
    // model always counts as new; otherwise it counts rows whose id equals the model's.
    return model.getId() > 0 && SQLite.selectCountOf().from(BlackNews.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(BlackNews model) {
    com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BlackNews model) {
    // Missing or NULL columns fall back to the cursor's default values instead of throwing.
    model.setId(cursor.getIntOrDefault("id"));
    model.setNewsId(cursor.getStringOrDefault("newsId"));
    model.setNewsTitle(cursor.getStringOrDefault("newsTitle"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setAddTime(cursor.getLongOrDefault("addTime"));
  }

  @Override
  public final ModelSaver<BlackNews> createSingleModelSaver() {
    // The autoincrement saver takes the key SQLite generates on insert and hands it to
    // updateAutoIncrement.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<BlackNews>();
  }

  @Override
  public final Class<BlackNews> getModelClass() {
    return BlackNews.class;
  }

  @Override
  public final String getTableName() {
    return "`BlackNews`";
  }

  @Override
  public final BlackNews newInstance() {
    return new BlackNews();
  }

  @Override
  public final void updateAutoIncrement(BlackNews model, Number id) {
    // intValue keeps only the low 32 bits of the key, so the model id matches the row key only
    // while that key fits in an int.
    model.setId(id.intValue());
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run again against a database that already has the table
    // without failing.
    return "CREATE TABLE IF NOT EXISTS `BlackNews`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `newsId` TEXT, `newsTitle` TEXT, `status` INTEGER, `addTime` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns the next autoincrement value; the four ? match the order
    // used by bindToInsertStatement and bindToInsertValues.
    return "INSERT INTO `BlackNews`(`newsId`,`newsTitle`,`status`,`addTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same insert with id included as the first parameter, filled by bindToStatement.
    return "INSERT INTO `BlackNews`(`id`,`newsId`,`newsTitle`,`status`,`addTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BlackNews` SET `id`=?,`newsId`=?,`newsTitle`=?,`status`=?,`addTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BlackNews` WHERE `id`=?";
  }
}
