package com.rennotix.autochesstools.model.news;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.core8;

import ta.core16_2;

import ua.core2_2;
import ua.core4_2;

import za.core10_2;
import za.core11_2;

/**
 * Keyed by the text column newsId with no autoincrement, so inserts bind all four columns and the
 * model must carry its key before saving.
 */
public final class DBNewsContent_Table extends core8<DBNewsContent> {

  public static final core4_2<String> newsId = new core4_2<String>(DBNewsContent.class, "newsId");

  public static final core4_2<String> newsUrl = new core4_2<String>(DBNewsContent.class, "newsUrl");

  public static final core4_2<String> newsContent = new core4_2<String>(DBNewsContent.class, "newsContent");

  public static final core4_2<Long> addTime = new core4_2<Long>(DBNewsContent.class, "addTime");

  public static final core2_2[] ALL_COLUMN_PROPERTIES = new core2_2[]{newsId, newsUrl, newsContent, addTime};

  /**
   * A name that matches no case throws IllegalArgumentException.
   */
  @Override
  public final core4_2 getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.core4_2.S(columnName);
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

  public DBNewsContent_Table(com.raizlabs.android.dbflow.config.core4_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final core2_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Parameters start+1 to start+4 follow the column order of the compiled insert query.
   */
  @Override
  public final void bindToInsertStatement(za.core8 statement, DBNewsContent model, int start) {
    statement.core5(start + 1, model.getNewsId());
    statement.core5(start + 2, model.getNewsUrl());
    statement.core5(start + 3, model.getNewsContent());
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
   * newsId is bound both as the SET value (1) and the WHERE key (5) from the same getter. Changing
   * newsId on a loaded model and then updating targets the row with the new id, not the old one.
   */
  @Override
  public final void bindToUpdateStatement(za.core8 statement, DBNewsContent model) {
    statement.core5(1, model.getNewsId());
    statement.core5(2, model.getNewsUrl());
    statement.core5(3, model.getNewsContent());
    statement.bindLong(4, model.getAddTime());
    statement.core5(5, model.getNewsId());
  }

  @Override
  public final void bindToDeleteStatement(za.core8 statement, DBNewsContent model) {
    statement.core5(1, model.getNewsId());
  }

  /**
   * No key check runs first, so every call queries the table, whatever newsId holds.
   */
  @Override
  public final boolean exists(DBNewsContent model, core10_2 wrapper) {
    return core16_2.core11().core6(DBNewsContent.class).a(getPrimaryConditionClause(model)).core37(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.core10_2 getPrimaryConditionClause(DBNewsContent model) {
    com.raizlabs.android.dbflow.sql.language.core10_2 clause = com.raizlabs.android.dbflow.sql.language.core10_2.Q0();
    clause.N0(newsId.b(model.getNewsId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(core11_2 cursor, DBNewsContent model) {
    model.setNewsId(cursor.B0("newsId"));
    model.setNewsUrl(cursor.B0("newsUrl"));
    model.setNewsContent(cursor.B0("newsContent"));
    model.setAddTime(cursor.V("addTime"));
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

  /**
   * A second insert with an existing newsId violates PRIMARY KEY(`newsId`).
   */
  @Override
  public final String getCreationQuery() {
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
    return "DELETE FROM `DBNewsContent` WHERE `newsId`=?";
  }
}
