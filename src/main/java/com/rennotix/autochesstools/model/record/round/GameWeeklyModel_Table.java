/*
 * Adapts GameWeeklyModel to the GameWeeklyModel table for DBFlow. It declares one typed Property
 * per column, supplies the SQL for create, insert, update and delete, binds model fields into
 * statements or ContentValues, and fills a model back from a cursor row. The column order id,
 * gameId, server, pvpId, time, url, RoundContent is shared by ALL_COLUMN_PROPERTIES, the SQL
 * strings and the bind index arithmetic, so adding or moving a column means changing all of them
 * together. The id column autoincrements, and its generated value is written back into the model
 * after an insert.
 */
package com.rennotix.autochesstools.model.record.round;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GameWeeklyModel_Table extends ModelAdapter<GameWeeklyModel> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(GameWeeklyModel.class, "id");

  public static final Property<String> gameId = new Property<String>(GameWeeklyModel.class, "gameId");

  public static final Property<String> server = new Property<String>(GameWeeklyModel.class, "server");

  public static final Property<String> pvpId = new Property<String>(GameWeeklyModel.class, "pvpId");

  public static final Property<Long> time = new Property<Long>(GameWeeklyModel.class, "time");

  public static final Property<String> url = new Property<String>(GameWeeklyModel.class, "url");

  public static final Property<String> RoundContent = new Property<String>(GameWeeklyModel.class, "RoundContent");

  /**
   * The array order matches the table's column order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,gameId,server,pvpId,time,url,RoundContent};

  @Override
  public final Class<GameWeeklyModel> getModelClass() {
    return GameWeeklyModel.class;
  }

  @Override
  public final String getTableName() {
    return "`GameWeeklyModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "gameId" and "`gameId`" reach the same
    // case. Any name that is not a column falls through to the exception.
    name = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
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
    // The column is named without backticks here, unlike the keys used in getProperty.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This statement includes id and has seven placeholders. bindToStatement fills them: id at 1
    // and the other columns at 2 to 7.
    return "INSERT INTO `GameWeeklyModel`(`id`,`gameId`,`server`,`pvpId`,`time`,`url`,`RoundContent`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `GameWeeklyModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameId` TEXT, `server` TEXT, `pvpId` TEXT, `time` INTEGER, `url` TEXT, `RoundContent` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id column is left out here, so SQLite assigns the key. That leaves six placeholders,
    // which bindToInsertStatement fills.
    return "INSERT INTO `GameWeeklyModel`(`gameId`,`server`,`pvpId`,`time`,`url`,`RoundContent`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears both in SET and in WHERE, which gives eight placeholders. bindToUpdateStatement
    // binds the id twice, at 1 and at 8.
    return "UPDATE `GameWeeklyModel` SET `id`=?,`gameId`=?,`server`=?,`pvpId`=?,`time`=?,`url`=?,`RoundContent`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameWeeklyModel` WHERE `id`=?";
  }

  @Override
  public final void updateAutoIncrement(GameWeeklyModel model, Number id) {
    // The generated key comes as a Number and is narrowed to long to match the model's field.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(GameWeeklyModel model) {
    return model.getId();
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, GameWeeklyModel model) {
    // The id goes in first, and the remaining columns come from the insert binding, so the two
    // methods never disagree on column keys.
    contentValues.put("`id`", model.getId());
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
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement, GameWeeklyModel model) {
    // The id takes index 1, and passing start 1 moves the other columns up by one. gameId lands at
    // 2 and RoundContent at 7, matching the seven placeholders of the compiled statement.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement, GameWeeklyModel model,
      int start) {
    // Indexes are start+1 to start+6. With start 0 they cover placeholders 1 to 6 of the insert
    // query. String columns use bindStringOrNull so a null field is bound as SQL NULL.
    databaseStatement.bindStringOrNull(start + 1, model.getGameId());
    databaseStatement.bindStringOrNull(start + 2, model.getServer());
    databaseStatement.bindStringOrNull(start + 3, model.getPvpId());
    // time is a primitive long, so it is always bound as a number and is never NULL.
    databaseStatement.bindLong(start + 4, model.getTime());
    databaseStatement.bindStringOrNull(start + 5, model.getUrl());
    databaseStatement.bindStringOrNull(start + 6, model.getRoundContent());
  }

  @Override
  public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement, GameWeeklyModel model) {
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindStringOrNull(2, model.getGameId());
    databaseStatement.bindStringOrNull(3, model.getServer());
    databaseStatement.bindStringOrNull(4, model.getPvpId());
    databaseStatement.bindLong(5, model.getTime());
    databaseStatement.bindStringOrNull(6, model.getUrl());
    databaseStatement.bindStringOrNull(7, model.getRoundContent());
    // This second id binding fills the WHERE placeholder. Without it the update would match no
    // row.
    databaseStatement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement,
      GameWeeklyModel model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(GameWeeklyModel model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative is reported as absent without running a query. Only
    // positive ids trigger the count query against the primary key.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(GameWeeklyModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(GameWeeklyModel model) {
    com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
    // Rows are matched on id alone. gameId and pvpId, which equals() compares, play no part here.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameWeeklyModel model) {
    // The OrDefault readers return a default value instead of failing when a column is absent or
    // null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGameId(cursor.getStringOrDefault("gameId"));
    model.setServer(cursor.getStringOrDefault("server"));
    model.setPvpId(cursor.getStringOrDefault("pvpId"));
    model.setTime(cursor.getLongOrDefault("time"));
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setRoundContent(cursor.getStringOrDefault("RoundContent"));
  }

  @Override
  public final GameWeeklyModel newInstance() {
    return new GameWeeklyModel();
  }

  public GameWeeklyModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final ModelSaver<GameWeeklyModel> createSingleModelSaver() {
    // With an auto-increment saver, an insert stores the generated key back through
    // updateAutoIncrement.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
  }
}
