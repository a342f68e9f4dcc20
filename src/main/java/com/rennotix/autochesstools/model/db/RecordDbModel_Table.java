/*
 * Maps RecordDbModel to the SQLite table `RecordDbModel` for DBFlow. It supplies the table's SQL
 * text and the column Property objects used to build queries. It also binds model fields into
 * prepared statements or ContentValues and reads them back from a cursor. Inserts leave out `id`
 * so that AUTOINCREMENT picks it, and updateAutoIncrement copies the new key into the model.
 * Update, delete and exists all match rows on `id`, so a model must hold its stored id before
 * those calls can reach the right row.
 */
package com.rennotix.autochesstools.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class RecordDbModel_Table extends ModelAdapter<RecordDbModel> {
  /**
   * Typed column handles for query building, such as RecordDbModel_Table.gameId.eq(x). Each name
   * matches a column in getCreationQuery.
   */
  public static final Property<Long> id = new Property<Long>(RecordDbModel.class, "id");

  public static final Property<String> gameId = new Property<String>(RecordDbModel.class, "gameId");

  public static final Property<String> server = new Property<String>(RecordDbModel.class, "server");

  public static final Property<String> gameType = new Property<String>(RecordDbModel.class, "gameType");

  public static final Property<Integer> type = new Property<Integer>(RecordDbModel.class, "type");

  public static final Property<Integer> recordType = new Property<Integer>(RecordDbModel.class, "recordType");

  public static final Property<String> jsonContent = new Property<String>(RecordDbModel.class, "jsonContent");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,gameId,server,gameType,type,recordType,jsonContent};

  @Override
  public final Class<RecordDbModel> getModelClass() {
    return RecordDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`RecordDbModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final IProperty getProperty(String columnName) {
    // Names are backtick-quoted first, so "gameId" and "`gameId`" reach the same case. A name that
    // is not one of the seven columns throws IllegalArgumentException instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`gameId`": {
        return gameId;
      }
      case "`server`": {
        return server;
      }
      case "`gameType`": {
        return gameType;
      }
      case "`type`": {
        return type;
      }
      case "`recordType`": {
        return recordType;
      }
      case "`jsonContent`": {
        return jsonContent;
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
  public final Number getAutoIncrementingId(RecordDbModel model) {
    return model.getId();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecordDbModel model, int start) {
    statement.bindStringOrNull(start + 1, model.getGameId());
    statement.bindStringOrNull(start + 2, model.getServer());
    statement.bindStringOrNull(start + 3, model.getGameType());
    // The two int fields cannot be null, so they bind as longs and an unset field stores 0.
    statement.bindLong(start + 4, model.getType());
    statement.bindLong(start + 5, model.getRecordType());
    statement.bindStringOrNull(start + 6, model.getJsonContent());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, RecordDbModel model) {
    contentValues.put("`id`", model.getId());
    this.bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecordDbModel model) {
    // Both branches of each ternary give the same value, so a null field is stored as SQL NULL.
    values.put("`gameId`", model.getGameId() != null ? model.getGameId() : null);
    values.put("`server`", model.getServer() != null ? model.getServer() : null);
    values.put("`gameType`", model.getGameType() != null ? model.getGameType() : null);
    values.put("`type`", model.getType());
    values.put("`recordType`", model.getRecordType());
    values.put("`jsonContent`", model.getJsonContent() != null ? model.getJsonContent() : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RecordDbModel model) {
    // Fills the seven parameters of getCompiledStatementQuery: the id goes at 1, then an offset of
    // 1 puts the other six at 2 through 7.
    statement.bindLong(1, model.getId());
    this.bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecordDbModel model) {
    // Parameters 1 to 7 follow the SET list of getUpdateStatementQuery, and parameter 8 fills its
    // WHERE clause. Both take the current id, so the key is rewritten with its own value and the
    // row is found by that same id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getGameId());
    statement.bindStringOrNull(3, model.getServer());
    statement.bindStringOrNull(4, model.getGameType());
    statement.bindLong(5, model.getType());
    statement.bindLong(6, model.getRecordType());
    statement.bindStringOrNull(7, model.getJsonContent());
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void updateAutoIncrement(RecordDbModel model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final boolean exists(RecordDbModel model, DatabaseWrapper wrapper) {
    // The id > 0 test short-circuits, so a model that was never inserted (id 0) returns false
    // without running a query. Otherwise the method counts the rows matching
    // getPrimaryConditionClause; for example, id 5 counts rows where `id`=5.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(RecordDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecordDbModel model) {
    // The OrDefault getters return 0 or null when a column is missing or NULL, so a cursor over
    // only some columns still loads without throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setGameId(cursor.getStringOrDefault("gameId"));
    model.setServer(cursor.getStringOrDefault("server"));
    model.setGameType(cursor.getStringOrDefault("gameType"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setRecordType(cursor.getIntOrDefault("recordType"));
    model.setJsonContent(cursor.getStringOrDefault("jsonContent"));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecordDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite hand out increasing keys that are not reused after a delete. IF
    // NOT EXISTS stops a repeated create from failing.
    return "CREATE TABLE IF NOT EXISTS `RecordDbModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameId` TEXT, `server` TEXT, `gameType` TEXT, `type` INTEGER, `recordType` INTEGER, `jsonContent` TEXT)";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecordDbModel model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so that SQLite assigns it. Its six placeholders line up with
    // bindToInsertStatement called with start 0.
    return "INSERT INTO `RecordDbModel`(`gameId`,`server`,`gameType`,`type`,`recordType`,`jsonContent`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RecordDbModel` SET `id`=?,`gameId`=?,`server`=?,`gameType`=?,`type`=?,`recordType`=?,`jsonContent`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RecordDbModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same insert but with `id` included, bound by bindToStatement, so the row keeps the explicit
    // key instead of getting a generated one.
    return "INSERT INTO `RecordDbModel`(`id`,`gameId`,`server`,`gameType`,`type`,`recordType`,`jsonContent`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final RecordDbModel newInstance() {
    return new RecordDbModel();
  }

  public RecordDbModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final ModelSaver<RecordDbModel> createSingleModelSaver() {
    // This saver writes the key produced by an insert back through updateAutoIncrement, which is
    // how a saved model learns its id.
    return new AutoIncrementModelSaver<RecordDbModel>();
  }
}
