package com.rennotix.autochesstools.model.record.round;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.core8;

import ta.core16_2;

import ua.core2_2;
import ua.core4_2;

import xa.core5_2;

import za.core10_2;
import za.core11_2;

/**
 * Column order id, gameId, server, pvpId, time, url, RoundContent is shared by the column list,
 * the queries and the bind methods. Change them together.
 */
public final class GameWeeklyModel_Table extends core8<GameWeeklyModel> {
  /**
   * Primary Key
   */
  public static final core4_2<Long> id = new core4_2<Long>(GameWeeklyModel.class, "id");

  public static final core4_2<String> gameId = new core4_2<String>(GameWeeklyModel.class, "gameId");

  public static final core4_2<String> server = new core4_2<String>(GameWeeklyModel.class, "server");

  public static final core4_2<String> pvpId = new core4_2<String>(GameWeeklyModel.class, "pvpId");

  public static final core4_2<Long> time = new core4_2<Long>(GameWeeklyModel.class, "time");

  public static final core4_2<String> url = new core4_2<String>(GameWeeklyModel.class, "url");

  public static final core4_2<String> RoundContent = new core4_2<String>(GameWeeklyModel.class, "RoundContent");

  public static final core2_2[] ALL_COLUMN_PROPERTIES = new core2_2[]{id,gameId,server,pvpId,time,url,RoundContent};

  @Override
  public final Class<GameWeeklyModel> getModelClass() {
    return GameWeeklyModel.class;
  }

  @Override
  public final String getTableName() {
    return "`GameWeeklyModel`";
  }

  @Override
  public final core2_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final core4_2 getProperty(String name) {
    // The cases match backtick-quoted names only. Any name that does not match after the call
    // above throws IllegalArgumentException.
    name = com.raizlabs.android.dbflow.sql.core4_2.S(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`gameId`": {
        return gameId;
      }
      case "`server`": {
        return server;
      }
      case "`pvpId`": {
        return pvpId;
      }
      case "`time`": {
        return time;
      }
      case "`url`": {
        return url;
      }
      case "`RoundContent`": {
        return RoundContent;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the insert query, this one sets id explicitly. Its seven slots match bindToStatement.
    return "INSERT INTO `GameWeeklyModel`(`id`,`gameId`,`server`,`pvpId`,`time`,`url`,`RoundContent`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `GameWeeklyModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameId` TEXT, `server` TEXT, `pvpId` TEXT, `time` INTEGER, `url` TEXT, `RoundContent` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so that SQLite AUTOINCREMENT picks it, and updateAutoIncrement receives the
    // new key.
    return "INSERT INTO `GameWeeklyModel`(`gameId`,`server`,`pvpId`,`time`,`url`,`RoundContent`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice: slot 1 sets it and slot 8 selects the row, matching bindToUpdateStatement.
    return "UPDATE `GameWeeklyModel` SET `id`=?,`gameId`=?,`server`=?,`pvpId`=?,`time`=?,`url`=?,`RoundContent`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameWeeklyModel` WHERE `id`=?";
  }

  @Override
  public final void updateAutoIncrement(GameWeeklyModel model, Number id) {
    // The Number key is narrowed with longValue to fit the long id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(GameWeeklyModel model) {
    return model.getId();
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, GameWeeklyModel model) {
    contentValues.put("`id`", model.getId());
    // Keys keep their backticks, the same as in the queries.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, GameWeeklyModel model) {
    contentValues.put("`gameId`", model.getGameId());
    contentValues.put("`server`", model.getServer());
    contentValues.put("`pvpId`", model.getPvpId());
    contentValues.put("`time`", model.getTime());
    contentValues.put("`url`", model.getUrl());
    contentValues.put("`RoundContent`", model.getRoundContent());
  }

  @Override
  public final void bindToStatement(za.core8 databaseStatement, GameWeeklyModel model) {
    databaseStatement.bindLong(1, model.getId());
    // id takes slot 1, and start 1 shifts the rest: gameId goes to 2 through RoundContent at 7,
    // matching the compiled query. With start 0 the same fields fill slots 1 to 6 of the insert
    // query.
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(za.core8 databaseStatement, GameWeeklyModel model,
      int start) {
    databaseStatement.core5(start + 1, model.getGameId());
    databaseStatement.core5(start + 2, model.getServer());
    databaseStatement.core5(start + 3, model.getPvpId());
    databaseStatement.bindLong(start + 4, model.getTime());
    databaseStatement.core5(start + 5, model.getUrl());
    databaseStatement.core5(start + 6, model.getRoundContent());
  }

  @Override
  public final void bindToUpdateStatement(za.core8 databaseStatement, GameWeeklyModel model) {
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.core5(2, model.getGameId());
    databaseStatement.core5(3, model.getServer());
    databaseStatement.core5(4, model.getPvpId());
    databaseStatement.bindLong(5, model.getTime());
    databaseStatement.core5(6, model.getUrl());
    databaseStatement.core5(7, model.getRoundContent());
    databaseStatement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(za.core8 databaseStatement,
      GameWeeklyModel model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(GameWeeklyModel model, core10_2 wrapper) {
    // An id of 0 or less means the model was never saved, so the database lookup is skipped and
    // false is returned.
    return model.getId() > 0 && core16_2.core11()
    .core6(GameWeeklyModel.class).a(getPrimaryConditionClause(model)).core37(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.core10_2 getPrimaryConditionClause(GameWeeklyModel model) {
    com.raizlabs.android.dbflow.sql.language.core10_2 clause = com.raizlabs.android.dbflow.sql.language.core10_2.Q0();
    clause.N0(id.b(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(core11_2 cursor, GameWeeklyModel model) {
    // Cursor columns are read without backticks, unlike the ContentValues keys.
    model.setId(cursor.V("id"));
    model.setGameId(cursor.B0("gameId"));
    model.setServer(cursor.B0("server"));
    model.setPvpId(cursor.B0("pvpId"));
    model.setTime(cursor.V("time"));
    model.setUrl(cursor.B0("url"));
    model.setRoundContent(cursor.B0("RoundContent"));
  }

  @Override
  public final GameWeeklyModel newInstance() {
    return new GameWeeklyModel();
  }

  public GameWeeklyModel_Table(com.raizlabs.android.dbflow.config.core4_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final core5_2<GameWeeklyModel> createSingleModelSaver() {
    return new xa.core2_2<>();
  }
}
