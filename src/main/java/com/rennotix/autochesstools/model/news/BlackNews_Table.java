package com.rennotix.autochesstools.model.news;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.core8;

import ta.core16_2;

import ua.core2_2;
import ua.core4_2;

import xa.core5_2;

import za.core10_2;
import za.core11_2;

/**
 * Column order id, newsId, newsTitle, status, addTime is the same in every SQL string and bind
 * method below. Reordering one without the others puts values into the wrong columns.
 */
public final class BlackNews_Table extends core8<BlackNews> {

  public static final core4_2<Integer> id = new core4_2<Integer>(BlackNews.class, "id");

  public static final core4_2<String> newsId = new core4_2<String>(BlackNews.class, "newsId");

  public static final core4_2<String> newsTitle = new core4_2<String>(BlackNews.class, "newsTitle");

  public static final core4_2<Integer> status = new core4_2<Integer>(BlackNews.class, "status");

  public static final core4_2<Long> addTime = new core4_2<Long>(BlackNews.class, "addTime");

  public static final core2_2[] ALL_COLUMN_PROPERTIES = new core2_2[]{id, newsId, newsTitle, status, addTime};

  /**
   * A name that matches no case throws IllegalArgumentException instead of returning null.
   */
  @Override
  public final core4_2 getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.core4_2.S(columnName);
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

  public BlackNews_Table(com.raizlabs.android.dbflow.config.core4_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Number getAutoIncrementingId(BlackNews model) {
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
   * Binds only the four non-key columns, from start+1. With start 0 they fill parameters 1 to 4 of
   * the insert query; with start 1 they fill 2 to 5 of the compiled query.
   */
  @Override
  public final void bindToInsertStatement(za.core8 statement, BlackNews model, int start) {
    statement.core5(start + 1, model.getNewsId());
    statement.core5(start + 2, model.getNewsTitle());
    statement.bindLong(start + 3, model.getStatus());
    statement.bindLong(start + 4, model.getAddTime());
  }

  /**
   * Leaves id out so the autoincrement column assigns it.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, BlackNews model) {
    values.put("`newsId`", model.getNewsId());
    values.put("`newsTitle`", model.getNewsTitle());
    values.put("`status`", model.getStatus());
    values.put("`addTime`", model.getAddTime());
  }

  @Override
  public final void bindToContentValues(ContentValues values, BlackNews model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  /**
   * id takes parameter 1, so the insert bindings shift up by one.
   */
  @Override
  public final void bindToStatement(za.core8 statement, BlackNews model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Six parameters: id is bound twice, first for SET `id`=? and last for WHERE `id`=?.
   */
  @Override
  public final void bindToUpdateStatement(za.core8 statement, BlackNews model) {
    statement.bindLong(1, model.getId());
    statement.core5(2, model.getNewsId());
    statement.core5(3, model.getNewsTitle());
    statement.bindLong(4, model.getStatus());
    statement.bindLong(5, model.getAddTime());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(za.core8 statement, BlackNews model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * The id check short-circuits, so an unsaved model with id 0 returns false without a query.
   */
  @Override
  public final boolean exists(BlackNews model, core10_2 wrapper) {
    return model.getId() > 0 && core16_2.core11().core6(BlackNews.class).a(getPrimaryConditionClause(model)).core37(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.core10_2 getPrimaryConditionClause(BlackNews model) {
    com.raizlabs.android.dbflow.sql.language.core10_2 clause = com.raizlabs.android.dbflow.sql.language.core10_2.Q0();
    clause.N0(id.b(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(core11_2 cursor, BlackNews model) {
    model.setId(cursor.w("id"));
    model.setNewsId(cursor.B0("newsId"));
    model.setNewsTitle(cursor.B0("newsTitle"));
    model.setStatus(cursor.w("status"));
    model.setAddTime(cursor.V("addTime"));
  }

  @Override
  public final core5_2<BlackNews> createSingleModelSaver() {
    return new xa.core2_2<BlackNews>();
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

  /**
   * intValue truncates a row id beyond int range, because the model keeps id as an int.
   */
  @Override
  public final void updateAutoIncrement(BlackNews model, Number id) {
    model.setId(id.intValue());
  }

  /**
   * Only id is constrained; the other columns accept NULL.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BlackNews`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `newsId` TEXT, `newsTitle` TEXT, `status` INTEGER, `addTime` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BlackNews`(`newsId`,`newsTitle`,`status`,`addTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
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
