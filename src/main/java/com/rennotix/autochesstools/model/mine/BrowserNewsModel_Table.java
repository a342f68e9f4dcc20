/*
 * Maps BrowserNewsModel objects to and from rows of the `BrowserNewsModel` SQLite table through
 * DBFlow's ModelAdapter. Static Property constants name the thirteen columns; they serve query
 * building and the name lookup in getProperty. The SQL strings define the table and its insert,
 * update and delete statements, and the bind methods fill those placeholders in the same column
 * order. A column change therefore has to be made in the creation query, each statement string,
 * each bind method, loadFromCursor and ALL_COLUMN_PROPERTIES together. `id` is the autoincrement
 * key: the plain insert leaves it out and updateAutoIncrement copies the new row id back into the
 * model.
 */
package com.rennotix.autochesstools.model.mine;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class BrowserNewsModel_Table extends ModelAdapter<BrowserNewsModel> {
  public static final Property<Long> id = new Property<Long>(BrowserNewsModel.class, "id");

  public static final Property<String> appid = new Property<String>(BrowserNewsModel.class, "appid");

  public static final Property<String> language = new Property<String>(BrowserNewsModel.class, "language");

  public static final Property<String> resourceCode = new Property<String>(BrowserNewsModel.class, "resourceCode");

  public static final Property<String> title = new Property<String>(BrowserNewsModel.class, "title");

  public static final Property<String> author = new Property<String>(BrowserNewsModel.class, "author");

  public static final Property<String> type = new Property<String>(BrowserNewsModel.class, "type");

  public static final Property<String> num = new Property<String>(BrowserNewsModel.class, "num");

  public static final Property<Long> browseTime = new Property<Long>(BrowserNewsModel.class, "browseTime");

  public static final Property<String> userId = new Property<String>(BrowserNewsModel.class, "userId");

  public static final Property<Integer> isload = new Property<Integer>(BrowserNewsModel.class, "isload");

  public static final Property<String> pic = new Property<String>(BrowserNewsModel.class, "pic");

  public static final Property<String> gameSerialNo = new Property<String>(BrowserNewsModel.class, "gameSerialNo");

  /**
   * Lists the columns in the same order as the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,appid,language,resourceCode,title,author,type,num,browseTime,userId,isload,pic,gameSerialNo};

  @Override
  public final Class<BrowserNewsModel> getModelClass() {
    return BrowserNewsModel.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`BrowserNewsModel`";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes a repeated call harmless; AUTOINCREMENT makes SQLite hand out a new id
    // on each plain insert.
    return "CREATE TABLE IF NOT EXISTS `BrowserNewsModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `appid` TEXT, `language` TEXT, `resourceCode` TEXT, `title` TEXT, `author` TEXT, `type` TEXT, `num` TEXT, `browseTime` INTEGER, `userId` TEXT, `isload` INTEGER, `pic` TEXT, `gameSerialNo` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id`, so there are 13 placeholders; bindToStatement fills them with id at index 1
    // and the other twelve from index 2.
    return "INSERT INTO `BrowserNewsModel`(`id`,`appid`,`language`,`resourceCode`,`title`,`author`,`type`,`num`,`browseTime`,`userId`,`isload`,`pic`,`gameSerialNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so SQLite assigns it; bindToInsertStatement fills the 12 placeholders with
    // start 0.
    return "INSERT INTO `BrowserNewsModel`(`appid`,`language`,`resourceCode`,`title`,`author`,`type`,`num`,`browseTime`,`userId`,`isload`,`pic`,`gameSerialNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 14 placeholders: the 13 SET values, then the `id` in the WHERE clause, bound in that
    // order by bindToUpdateStatement.
    return "UPDATE `BrowserNewsModel` SET `id`=?,`appid`=?,`language`=?,`resourceCode`=?,`title`=?,`author`=?,`type`=?,`num`=?,`browseTime`=?,`userId`=?,`isload`=?,`pic`=?,`gameSerialNo`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its only placeholder is filled by bindToDeleteStatement with the model's id.
    return "DELETE FROM `BrowserNewsModel` WHERE `id`=?";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final boolean exists(BrowserNewsModel model, DatabaseWrapper wrapper) {
    // An id of zero or below counts as not saved, and because of the short-circuit no count query
    // runs; otherwise the row is looked up by the primary key clause.
    return (model.getId() > 0) && SQLite.selectCountOf().from(BrowserNewsModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final BrowserNewsModel newInstance() {
    return new BrowserNewsModel();
  }

  @Override
  public final Property getProperty(String s) {
    // Quoting makes a plain name such as "title" match the backticked case label "`title`".
    final String name = QueryBuilder.quote(s);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`appid`": {
        return appid;
      }
      case "`language`": {
        return language;
      }
      case "`resourceCode`": {
        return resourceCode;
      }
      case "`title`": {
        return title;
      }
      case "`author`": {
        return author;
      }
      case "`type`": {
        return type;
      }
      case "`num`": {
        return num;
      }
      case "`browseTime`": {
        return browseTime;
      }
      case "`userId`": {
        return userId;
      }
      case "`isload`": {
        return isload;
      }
      case "`pic`": {
        return pic;
      }
      case "`gameSerialNo`": {
        return gameSerialNo;
      }
      default: {
        // An unknown column name throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(BrowserNewsModel model, Number number) {
    // Receives the row id that SQLite assigned, so the model can be updated or deleted by id
    // afterwards.
    model.setId(number.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(BrowserNewsModel model) {
    return model.getId();
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BrowserNewsModel model) {
    // Index 1 sets `id` to the model's own id, and index 14 uses the same id in the WHERE clause,
    // so the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getAppid());
    statement.bindStringOrNull(3, model.getLanguage());
    statement.bindStringOrNull(4, model.getResourceCode());
    statement.bindStringOrNull(5, model.getTitle());
    statement.bindStringOrNull(6, model.getAuthor());
    statement.bindStringOrNull(7, model.getType());
    statement.bindStringOrNull(8, model.getNum());
    statement.bindLong(9, model.getBrowseTime());
    statement.bindStringOrNull(10, model.getUserId());
    statement.bindLong(11, model.getIsload());
    statement.bindStringOrNull(12, model.getPic());
    statement.bindStringOrNull(13, model.getGameSerialNo());
    statement.bindLong(14, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BrowserNewsModel model,
      int start) {
    // `start` shifts every index: with start 0 (plain insert) appid goes to index 1; with start 1
    // (the compiled statement, id already at 1) it goes to index 2.
    statement.bindStringOrNull(1 + start, model.getAppid());
    statement.bindStringOrNull(2 + start, model.getLanguage());
    statement.bindStringOrNull(3 + start, model.getResourceCode());
    statement.bindStringOrNull(4 + start, model.getTitle());
    statement.bindStringOrNull(5 + start, model.getAuthor());
    statement.bindStringOrNull(6 + start, model.getType());
    statement.bindStringOrNull(7 + start, model.getNum());
    statement.bindLong(8 + start, model.getBrowseTime());
    statement.bindStringOrNull(9 + start, model.getUserId());
    statement.bindLong(10 + start, model.getIsload());
    statement.bindStringOrNull(11 + start, model.getPic());
    statement.bindStringOrNull(12 + start, model.getGameSerialNo());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, BrowserNewsModel model) {
    // Keys are the backticked column names; the full set is `id` plus the insert values.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BrowserNewsModel model) {
    // Leaves out `id`, as the plain insert query does.
    values.put("`appid`", model.getAppid());
    values.put("`language`", model.getLanguage());
    values.put("`resourceCode`", model.getResourceCode());
    values.put("`title`", model.getTitle());
    values.put("`author`", model.getAuthor());
    values.put("`type`", model.getType());
    values.put("`num`", model.getNum());
    values.put("`browseTime`", model.getBrowseTime());
    values.put("`userId`", model.getUserId());
    values.put("`isload`", model.getIsload());
    values.put("`pic`", model.getPic());
    values.put("`gameSerialNo`", model.getGameSerialNo());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BrowserNewsModel model) {
    // Binding id at 1 and passing start 1 lines the twelve other values up with indexes 2 to 13.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BrowserNewsModel model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BrowserNewsModel model) {
    // Reads each column by name, so the column order of the cursor does not matter.
    model.setId(cursor.getLongOrDefault("id"));
    model.setAppid(cursor.getStringOrDefault("appid"));
    model.setLanguage(cursor.getStringOrDefault("language"));
    model.setResourceCode(cursor.getStringOrDefault("resourceCode"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setAuthor(cursor.getStringOrDefault("author"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setNum(cursor.getStringOrDefault("num"));
    model.setBrowseTime(cursor.getLongOrDefault("browseTime"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setIsload(cursor.getIntOrDefault("isload"));
    model.setPic(cursor.getStringOrDefault("pic"));
    model.setGameSerialNo(cursor.getStringOrDefault("gameSerialNo"));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BrowserNewsModel model) {
    // Matches on `id` only; exists relies on this clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ModelSaver<BrowserNewsModel> createSingleModelSaver() {
    return new ModelSaver<>();
  }

  /**
   * Takes the database definition that the table belongs to and hands it to ModelAdapter.
   */
  public BrowserNewsModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
