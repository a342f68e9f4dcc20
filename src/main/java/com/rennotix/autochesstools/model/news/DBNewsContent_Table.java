/*
 * Maps DBNewsContent objects to the SQLite table DBNewsContent for DBFlow, keyed by the text
 * column newsId with no autoincrement. Every statement binds model getters in the same column
 * order as its SQL string, and loadFromCursor fills a fresh model through the setters. Because the
 * key comes from the model, newsId must be set before saving. exists, update and delete all match
 * rows on that value.
 */
package com.rennotix.autochesstools.model.news;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DBNewsContent_Table extends ModelAdapter<DBNewsContent> {

  public static final Property<String> newsId = new Property<String>(DBNewsContent.class, "newsId");

  public static final Property<String> newsUrl = new Property<String>(DBNewsContent.class, "newsUrl");

  public static final Property<String> newsContent = new Property<String>(DBNewsContent.class, "newsContent");

  public static final Property<Long> addTime = new Property<Long>(DBNewsContent.class, "addTime");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{newsId, newsUrl, newsContent, addTime};

  @Override
  public final Property getProperty(String columnName) {
    // Accepts names with or without backticks; anything other than the four columns throws
    // IllegalArgumentException.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`newsId`": {
        return newsId;
      }
      case "`newsUrl`": {
        return newsUrl;
      }
      case "`newsContent`": {
        return newsContent;
      }
      case "`addTime`": {
        return addTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public DBNewsContent_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds all four columns, key included, at start+1 to start+4; with start 0 they line up with
   * the four ? of getCompiledStatementQuery, since the database generates no value here.
   */
  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, DBNewsContent model, int start) {
    statement.bindStringOrNull(start + 1, model.getNewsId());
    statement.bindStringOrNull(start + 2, model.getNewsUrl());
    statement.bindStringOrNull(start + 3, model.getNewsContent());
    statement.bindLong(start + 4, model.getAddTime());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DBNewsContent model) {
    values.put("`newsId`", model.getNewsId());
    values.put("`newsUrl`", model.getNewsUrl());
    values.put("`newsContent`", model.getNewsContent());
    values.put("`addTime`", model.getAddTime());
  }

  /**
   * Parameters 1 to 4 are the SET values and 5 is the WHERE key; both take the model's current
   * newsId, so the row matched is the one whose key equals the id now held by the model.
   */
  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, DBNewsContent model) {
    statement.bindStringOrNull(1, model.getNewsId());
    statement.bindStringOrNull(2, model.getNewsUrl());
    statement.bindStringOrNull(3, model.getNewsContent());
    statement.bindLong(4, model.getAddTime());
    statement.bindStringOrNull(5, model.getNewsId());
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, DBNewsContent model) {
    statement.bindStringOrNull(1, model.getNewsId());
  }

  @Override
  public final boolean exists(DBNewsContent model, DatabaseWrapper wrapper) {
    // There is no guard on the key before the query, so each call runs a count of rows with the
    // same newsId.
    return SQLite.selectCountOf().from(DBNewsContent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(DBNewsContent model) {
    com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
    // newsId alone forms the primary key clause that exists uses.
    clause.and(newsId.eq(model.getNewsId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DBNewsContent model) {
    model.setNewsId(cursor.getStringOrDefault("newsId"));
    model.setNewsUrl(cursor.getStringOrDefault("newsUrl"));
    model.setNewsContent(cursor.getStringOrDefault("newsContent"));
    model.setAddTime(cursor.getLongOrDefault("addTime"));
  }

  @Override
  public final Class<DBNewsContent> getModelClass() {
    return DBNewsContent.class;
  }

  @Override
  public final String getTableName() {
    return "`DBNewsContent`";
  }

  @Override
  public final DBNewsContent newInstance() {
    return new DBNewsContent();
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(newsId) makes the key unique, so inserting a second row with an existing newsId
    // fails with a constraint error instead of adding a duplicate.
    return "CREATE TABLE IF NOT EXISTS `DBNewsContent`(`newsId` TEXT, `newsUrl` TEXT, `newsContent` TEXT, `addTime` INTEGER, PRIMARY KEY(`newsId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DBNewsContent`(`newsId`,`newsUrl`,`newsContent`,`addTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DBNewsContent` SET `newsId`=?,`newsUrl`=?,`newsContent`=?,`addTime`=? WHERE `newsId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Removes at most one row, because newsId is unique in this table.
    return "DELETE FROM `DBNewsContent` WHERE `newsId`=?";
  }
}
