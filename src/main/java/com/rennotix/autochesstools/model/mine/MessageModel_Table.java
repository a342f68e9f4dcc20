/*
 * Maps MessageModel objects to and from the MessageModel SQLite table through DBFlow's
 * ModelAdapter. The static Property constants name the 22 columns. The creation SQL, the statement
 * strings, the binding methods and the cursor loader all list those columns in the same order, so
 * adding or moving a column means changing every one of them together. Inserts leave out id so
 * SQLite's AUTOINCREMENT picks it, and updateAutoIncrement writes the new key back to the model.
 * exists, update and delete all find a row by that id.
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

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MessageModel_Table extends ModelAdapter<MessageModel> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(MessageModel.class, "id");

  public static final Property<String> language = new Property<>(MessageModel.class, "language");

  public static final Property<String> commentId = new Property<>(MessageModel.class, "commentId");

  public static final Property<String> userId = new Property<>(MessageModel.class, "userId");

  public static final Property<String> username = new Property<>(MessageModel.class, "username");

  public static final Property<String> avatar = new Property<>(MessageModel.class, "avatar");

  public static final Property<String> message = new Property<>(MessageModel.class, "message");

  /**
   * Declared as Integer to match the model's int createTime; it is bound with bindLong and read
   * back with getIntOrDefault.
   */
  public static final Property<Integer> createTime = new Property<>(MessageModel.class, "createTime");

  public static final Property<String> type = new Property<>(MessageModel.class, "type");

  public static final Property<String> action = new Property<>(MessageModel.class, "action");

  /**
   * A Boolean property whose column is INTEGER, holding 1 or 0 as the binding methods and the
   * creation query show.
   */
  public static final Property<Boolean> hasRead = new Property<>(MessageModel.class, "hasRead");

  public static final Property<String> fromUser = new Property<>(MessageModel.class, "fromUser");

  public static final Property<String> parentType = new Property<>(MessageModel.class, "parentType");

  public static final Property<String> parentId = new Property<>(MessageModel.class, "parentId");

  public static final Property<String> resourceCode = new Property<>(MessageModel.class, "resourceCode");

  public static final Property<String> toUid = new Property<>(MessageModel.class, "toUid");

  public static final Property<String> toUserName = new Property<>(MessageModel.class, "toUserName");

  public static final Property<String> parentContent = new Property<>(MessageModel.class, "parentContent");

  public static final Property<String> frameUrl = new Property<>(MessageModel.class, "frameUrl");

  public static final Property<Integer> official = new Property<>(MessageModel.class, "official");

  public static final Property<String> title = new Property<>(MessageModel.class, "title");

  public static final Property<String> gameSerialNo = new Property<>(MessageModel.class, "gameSerialNo");

  /**
   * The order here matches the column order of getCreationQuery and getCompiledStatementQuery.
   * getAllColumnProperties hands out this same array rather than a copy, so a change made through
   * it affects every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,language,commentId,userId,username,avatar,message,createTime,type,action,hasRead,fromUser,parentType,parentId,resourceCode,toUid,toUserName,parentContent,frameUrl,official,title,gameSerialNo};

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`MessageModel`";
  }

  @Override
  public final MessageModel newInstance() {
    return new MessageModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting lets a bare name such as title match the backtick label `title`. The String switch
    // is case-sensitive, so Title does not match and reaches the exception.
    columnName = QueryBuilder.quote(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`language`": {
        return language;
      }
      case "`commentId`": {
        return commentId;
      }
      case "`userId`": {
        return userId;
      }
      case "`username`": {
        return username;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`message`": {
        return message;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`type`": {
        return type;
      }
      case "`action`": {
        return action;
      }
      case "`hasRead`": {
        return hasRead;
      }
      case "`fromUser`": {
        return fromUser;
      }
      case "`parentType`": {
        return parentType;
      }
      case "`parentId`": {
        return parentId;
      }
      case "`resourceCode`": {
        return resourceCode;
      }
      case "`toUid`": {
        return toUid;
      }
      case "`toUserName`": {
        return toUserName;
      }
      case "`parentContent`": {
        return parentContent;
      }
      case "`frameUrl`": {
        return frameUrl;
      }
      case "`official`": {
        return official;
      }
      case "`title`": {
        return title;
      }
      case "`gameSerialNo`": {
        return gameSerialNo;
      }
      default:
        // Any name outside the 22 columns ends up here, including a column name from another
        // table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated calls harmless once the table exists. It also means that
    // changing the column list here does not alter a table that is already on the device.
    return "CREATE TABLE IF NOT EXISTS `MessageModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `language` TEXT, `commentId` TEXT, `userId` TEXT, `username` TEXT, `avatar` TEXT, `message` TEXT, `createTime` INTEGER, `type` TEXT, `action` TEXT, `hasRead` INTEGER, `fromUser` TEXT, `parentType` TEXT, `parentId` TEXT, `resourceCode` TEXT, `toUid` TEXT, `toUserName` TEXT, `parentContent` TEXT, `frameUrl` TEXT, `official` INTEGER, `title` TEXT, `gameSerialNo` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MessageModel model, int start) {
    statement.bindStringOrNull(start + 1, model.getLanguage());
    statement.bindStringOrNull(start + 2, model.getCommentId());
    statement.bindStringOrNull(start + 3, model.getUserId());
    statement.bindStringOrNull(start + 4, model.getUsername());
    statement.bindStringOrNull(start + 5, model.getAvatar());
    statement.bindStringOrNull(start + 6, model.getMessage());
    statement.bindLong(start + 7, model.getCreateTime());
    statement.bindStringOrNull(start + 8, model.getType());
    statement.bindStringOrNull(start + 9, model.getAction());
    // SQLite has no boolean type, so the flag is stored as 1 or 0; loadFromCursor turns it back
    // into a boolean.
    statement.bindLong(start + 10, model.isHasRead() ? 1L : 0L);
    statement.bindStringOrNull(start + 11, model.getFromUser());
    statement.bindStringOrNull(start + 12, model.getParentType());
    statement.bindStringOrNull(start + 13, model.getParentId());
    statement.bindStringOrNull(start + 14, model.getResourceCode());
    statement.bindStringOrNull(start + 15, model.getToUid());
    statement.bindStringOrNull(start + 16, model.getToUserName());
    statement.bindStringOrNull(start + 17, model.getParentContent());
    statement.bindStringOrNull(start + 18, model.getFrameUrl());
    statement.bindLong(start + 19, model.getOfficial());
    statement.bindStringOrNull(start + 20, model.getTitle());
    statement.bindStringOrNull(start + 21, model.getGameSerialNo());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, MessageModel model) {
    // Unlike bindToInsertValues, this also writes id, so the values cover the full row including
    // its key.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MessageModel model) {
    values.put("`language`", model.getLanguage());
    values.put("`commentId`", model.getCommentId());
    values.put("`userId`", model.getUserId());
    values.put("`username`", model.getUsername());
    values.put("`avatar`", model.getAvatar());
    values.put("`message`", model.getMessage());
    values.put("`createTime`", model.getCreateTime());
    values.put("`type`", model.getType());
    values.put("`action`", model.getAction());
    values.put("`hasRead`", model.isHasRead() ? 1 : 0);
    values.put("`fromUser`", model.getFromUser());
    values.put("`parentType`", model.getParentType());
    values.put("`parentId`", model.getParentId());
    values.put("`resourceCode`", model.getResourceCode());
    values.put("`toUid`", model.getToUid());
    values.put("`toUserName`", model.getToUserName());
    values.put("`parentContent`", model.getParentContent());
    values.put("`frameUrl`", model.getFrameUrl());
    values.put("`official`", model.getOfficial());
    values.put("`title`", model.getTitle());
    values.put("`gameSerialNo`", model.getGameSerialNo());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MessageModel model) {
    // id takes position 1 and the shared insert binder fills positions 2 to 22, matching the 22
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(MessageModel model, DatabaseWrapper wrapper) {
    // An id of zero or less counts as absent without any query, since AUTOINCREMENT keys start at
    // 1; a new model with id 0 gives false. Otherwise a count query on id decides.
    return model.getId() > 0 && SQLite.selectCountOf().from(MessageModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MessageModel model) {
    // Each getXOrDefault call looks its column up by name and falls back to a default when the
    // column is missing from the cursor or holds NULL. A cursor with only some of the columns
    // therefore still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setLanguage(cursor.getStringOrDefault("language"));
    model.setCommentId(cursor.getStringOrDefault("commentId"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setMessage(cursor.getStringOrDefault("message"));
    model.setCreateTime(cursor.getIntOrDefault("createTime"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setAction(cursor.getStringOrDefault("action"));
    // hasRead is read by hand. A missing column (index -1) or a NULL value both leave the flag
    // false; any stored value is converted with getBoolean.
    int index_hasRead = cursor.getColumnIndex("hasRead");
    if (index_hasRead != -1 && !cursor.isNull(index_hasRead)) {
      model.setHasRead(cursor.getBoolean(index_hasRead));
    } else {
      model.setHasRead(false);
    }
    model.setFromUser(cursor.getStringOrDefault("fromUser"));
    model.setParentType(cursor.getStringOrDefault("parentType"));
    model.setParentId(cursor.getStringOrDefault("parentId"));
    model.setResourceCode(cursor.getStringOrDefault("resourceCode"));
    model.setToUid(cursor.getStringOrDefault("toUid"));
    model.setToUserName(cursor.getStringOrDefault("toUserName"));
    model.setParentContent(cursor.getStringOrDefault("parentContent"));
    model.setFrameUrl(cursor.getStringOrDefault("frameUrl"));
    model.setOfficial(cursor.getIntOrDefault("official"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setGameSerialNo(cursor.getStringOrDefault("gameSerialNo"));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MessageModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only id equal to the model's id, so exists treats any two models with the
    // same id as the same row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite assigns the next AUTOINCREMENT value. The 21 placeholders take the
    // values bound by bindToInsertStatement in this same order.
    return "INSERT INTO `MessageModel`(`language`,`commentId`,`userId`,`username`,`avatar`,`message`,`createTime`,`type`,`action`,`hasRead`,`fromUser`,`parentType`,`parentId`,`resourceCode`,`toUid`,`toUserName`,`parentContent`,`frameUrl`,`official`,`title`,`gameSerialNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 23 placeholders: id is set at position 1 and matched again at 23 in the WHERE
    // clause. The update therefore rewrites the row whose id equals the model's id.
    return "UPDATE `MessageModel` SET `id`=?,`language`=?,`commentId`=?,`userId`=?,`username`=?,`avatar`=?,`message`=?,`createTime`=?,`type`=?,`action`=?,`hasRead`=?,`fromUser`=?,`parentType`=?,`parentId`=?,`resourceCode`=?,`toUid`=?,`toUserName`=?,`parentContent`=?,`frameUrl`=?,`official`=?,`title`=?,`gameSerialNo`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MessageModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same as the insert query, but with id first and 22 placeholders, for writing a model
    // whose key is already set.
    return "INSERT INTO `MessageModel`(`id`,`language`,`commentId`,`userId`,`username`,`avatar`,`message`,`createTime`,`type`,`action`,`hasRead`,`fromUser`,`parentType`,`parentId`,`resourceCode`,`toUid`,`toUserName`,`parentContent`,`frameUrl`,`official`,`title`,`gameSerialNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final ModelSaver<MessageModel> createSingleModelSaver() {
    return new ModelSaver<>();
  }

  @Override
  public final Class<MessageModel> getModelClass() {
    return MessageModel.class;
  }

  @Override
  public final Number getAutoIncrementingId(MessageModel model) {
    // Returns the model's current key, which updateAutoIncrement fills in after an insert.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(MessageModel model, Number id) {
    // Stores the key SQLite assigned after an insert; longValue turns whatever Number type arrives
    // into the model's long.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MessageModel model) {
    // Fills the only placeholder of getDeleteStatementQuery, so the delete removes just the row
    // with this id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MessageModel model) {
    // Positions follow getUpdateStatementQuery: 1 is the id value written, 2 to 22 are the other
    // columns in table order, and 23 is the id in the WHERE clause.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getLanguage());
    statement.bindStringOrNull(3, model.getCommentId());
    statement.bindStringOrNull(4, model.getUserId());
    statement.bindStringOrNull(5, model.getUsername());
    statement.bindStringOrNull(6, model.getAvatar());
    statement.bindStringOrNull(7, model.getMessage());
    statement.bindLong(8, model.getCreateTime());
    statement.bindStringOrNull(9, model.getType());
    statement.bindStringOrNull(10, model.getAction());
    statement.bindLong(11, model.isHasRead() ? 1L : 0L);
    statement.bindStringOrNull(12, model.getFromUser());
    statement.bindStringOrNull(13, model.getParentType());
    statement.bindStringOrNull(14, model.getParentId());
    statement.bindStringOrNull(15, model.getResourceCode());
    statement.bindStringOrNull(16, model.getToUid());
    statement.bindStringOrNull(17, model.getToUserName());
    statement.bindStringOrNull(18, model.getParentContent());
    statement.bindStringOrNull(19, model.getFrameUrl());
    statement.bindLong(20, model.getOfficial());
    statement.bindStringOrNull(21, model.getTitle());
    statement.bindStringOrNull(22, model.getGameSerialNo());
    // The same id is bound here as at position 1, so the key itself is never changed through this
    // update.
    statement.bindLong(23, model.getId());
  }

  /**
   * Hands the DatabaseDefinition to ModelAdapter, which ties this adapter to that database.
   */
  public MessageModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
