/*
 * Maps PrivateChatModel objects to and from the SQLite table PrivateChatModel for DBFlow. Static
 * Property objects name the sixteen columns, the SQL strings create the table and drive insert,
 * update and delete, and the bind methods fill those statements' placeholders from the model's
 * getters, while loadFromCursor copies a row back through its setters. messageId is the
 * auto-incrementing primary key: the plain insert leaves it out so SQLite assigns it,
 * updateAutoIncrement stores the new key on the model, and update, delete and exists find a row by
 * it alone. The creation query, the column array and every bind method share one column order, so
 * they must change together.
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

public final class PrivateChatModel_Table extends ModelAdapter<PrivateChatModel> {
  /**
   * Primary Key
   */
  public static final Property<Long> messageId = new Property<Long>(PrivateChatModel.class, "messageId");

  /**
   * A plain INTEGER column with no key role, distinct from messageId.
   */
  public static final Property<Integer> id = new Property<Integer>(PrivateChatModel.class, "id");

  public static final Property<String> appId = new Property<String>(PrivateChatModel.class, "appId");

  public static final Property<String> sendId = new Property<String>(PrivateChatModel.class, "sendId");

  public static final Property<String> myId = new Property<String>(PrivateChatModel.class, "myId");

  public static final Property<String> clientId = new Property<String>(PrivateChatModel.class, "clientId");

  public static final Property<String> content = new Property<String>(PrivateChatModel.class, "content");

  public static final Property<Integer> channelType = new Property<Integer>(PrivateChatModel.class, "channelType");

  public static final Property<Integer> actionType = new Property<Integer>(PrivateChatModel.class, "actionType");

  public static final Property<Integer> contentType = new Property<Integer>(PrivateChatModel.class, "contentType");

  public static final Property<Integer> mediumType = new Property<Integer>(PrivateChatModel.class, "mediumType");

  public static final Property<Long> timeStamp = new Property<Long>(PrivateChatModel.class, "timeStamp");

  public static final Property<String> topic = new Property<String>(PrivateChatModel.class, "topic");

  /**
   * Typed Boolean here, but stored as INTEGER 1 or 0, as the bind methods show.
   */
  public static final Property<Boolean> hasRead = new Property<Boolean>(PrivateChatModel.class, "hasRead");

  public static final Property<Integer> msgType = new Property<Integer>(PrivateChatModel.class, "msgType");

  public static final Property<Boolean> violations = new Property<Boolean>(PrivateChatModel.class, "violations");

  /**
   * Listed in the same order as the columns of the creation query and the compiled insert;
   * getAllColumnProperties returns this same shared array rather than a new one.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{messageId,id,appId,sendId,myId,clientId,content,channelType,actionType,contentType,mediumType,timeStamp,topic,hasRead,msgType,violations};

  @Override
  public final Class<PrivateChatModel> getModelClass() {
    return PrivateChatModel.class;
  }

  @Override
  public final String getTableName() {
    // Backtick quoting makes SQLite read the name as an identifier even if it clashes with a
    // keyword; the same quoted form appears in every SQL string below.
    return "`PrivateChatModel`";
  }

  @Override
  public final PrivateChatModel newInstance() {
    return new PrivateChatModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Adds backticks when they are missing, so a bare name such as hasRead and its backtick-quoted
    // form both reach the same case and return the same property.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`messageId`": {
        return messageId;
      }
      case "`id`": {
        return id;
      }
      case "`appId`": {
        return appId;
      }
      case "`sendId`": {
        return sendId;
      }
      case "`myId`": {
        return myId;
      }
      case "`clientId`": {
        return clientId;
      }
      case "`content`": {
        return content;
      }
      case "`channelType`": {
        return channelType;
      }
      case "`actionType`": {
        return actionType;
      }
      case "`contentType`": {
        return contentType;
      }
      case "`mediumType`": {
        return mediumType;
      }
      case "`timeStamp`": {
        return timeStamp;
      }
      case "`topic`": {
        return topic;
      }
      case "`hasRead`": {
        return hasRead;
      }
      case "`msgType`": {
        return msgType;
      }
      case "`violations`": {
        return violations;
      }
      // Any name outside the sixteen columns lands here, so passing another table's column fails
      // at once instead of returning an unrelated property.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Given unquoted, unlike the table name, and it must name the same key column that
    // updateAutoIncrement and getAutoIncrementingId write and read.
    return "messageId";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated calls harmless, but it also means an already created table
    // keeps its old columns when this list changes. AUTOINCREMENT on messageId makes SQLite hand
    // out keys that are not reused after rows are deleted.
    return "CREATE TABLE IF NOT EXISTS `PrivateChatModel`(`messageId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `appId` TEXT, `sendId` TEXT, `myId` TEXT, `clientId` TEXT, `content` TEXT, `channelType` INTEGER, `actionType` INTEGER, `contentType` INTEGER, `mediumType` INTEGER, `timeStamp` INTEGER, `topic` TEXT, `hasRead` INTEGER, `msgType` INTEGER, `violations` INTEGER)";
  }

  @Override
  public final void bindToContentValues(ContentValues values, PrivateChatModel model) {
    // The key goes in first and the fifteen insert values follow, so the ContentValues ends up
    // holding all sixteen columns.
    values.put("`messageId`", Long.valueOf(model.getMessageId()));
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PrivateChatModel model) {
    // A null String from a getter is put as null and stored as NULL; int and long getters are
    // boxed before being put.
    values.put("`id`", Integer.valueOf(model.getId()));
    values.put("`appId`", model.getAppId());
    values.put("`sendId`", model.getSendId());
    values.put("`myId`", model.getMyId());
    values.put("`clientId`", model.getClientId());
    values.put("`content`", model.getContent());
    values.put("`channelType`", Integer.valueOf(model.getChannelType()));
    values.put("`actionType`", Integer.valueOf(model.getActionType()));
    values.put("`contentType`", Integer.valueOf(model.getContentType()));
    values.put("`mediumType`", Integer.valueOf(model.getMediumType()));
    values.put("`timeStamp`", Long.valueOf(model.getTimeStamp()));
    values.put("`topic`", model.getTopic());
    // Booleans become 1 for true and 0 for false, matching the INTEGER column that loadFromCursor
    // reads back.
    values.put("`hasRead`", Integer.valueOf(model.isHasRead() ? 1 : 0));
    values.put("`msgType`", Integer.valueOf(model.getMsgType()));
    values.put("`violations`", Integer.valueOf(model.isViolations() ? 1 : 0));
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PrivateChatModel model) {
    // The compiled insert lists messageId first, so it takes placeholder 1 and every other column
    // is shifted by a start of 1.
    statement.bindLong(1, model.getMessageId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PrivateChatModel model,
      int start) {
    // Each placeholder index is the column's offset plus start: with start 0, as for the
    // 15-placeholder insert, id is 1 and violations 15; with start 1 from bindToStatement, id is 2
    // and violations 16, matching the compiled insert.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getAppId());
    statement.bindStringOrNull(3 + start, model.getSendId());
    statement.bindStringOrNull(4 + start, model.getMyId());
    statement.bindStringOrNull(5 + start, model.getClientId());
    statement.bindStringOrNull(6 + start, model.getContent());
    statement.bindLong(7 + start, model.getChannelType());
    statement.bindLong(8 + start, model.getActionType());
    statement.bindLong(9 + start, model.getContentType());
    statement.bindLong(10 + start, model.getMediumType());
    statement.bindLong(11 + start, model.getTimeStamp());
    statement.bindStringOrNull(12 + start, model.getTopic());
    statement.bindLong(13 + start, model.isHasRead() ? 1L : 0L);
    statement.bindLong(14 + start, model.getMsgType());
    statement.bindLong(15 + start, model.isViolations() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PrivateChatModel model) {
    // Placeholders 1 to 16 are the SET list in column order and 17 is the WHERE key; messageId is
    // bound at both 1 and 17, so the key is rewritten with its own value and the matched row stays
    // the same row.
    statement.bindLong(1, model.getMessageId());
    statement.bindLong(2, model.getId());
    statement.bindStringOrNull(3, model.getAppId());
    statement.bindStringOrNull(4, model.getSendId());
    statement.bindStringOrNull(5, model.getMyId());
    statement.bindStringOrNull(6, model.getClientId());
    statement.bindStringOrNull(7, model.getContent());
    statement.bindLong(8, model.getChannelType());
    statement.bindLong(9, model.getActionType());
    statement.bindLong(10, model.getContentType());
    statement.bindLong(11, model.getMediumType());
    statement.bindLong(12, model.getTimeStamp());
    statement.bindStringOrNull(13, model.getTopic());
    statement.bindLong(14, model.isHasRead() ? 1L : 0L);
    statement.bindLong(15, model.getMsgType());
    statement.bindLong(16, model.isViolations() ? 1L : 0L);
    statement.bindLong(17, model.getMessageId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PrivateChatModel model) {
    // Only the key is bound, because the delete statement has just that one placeholder.
    statement.bindLong(1, model.getMessageId());
  }

  @Override
  public final void updateAutoIncrement(PrivateChatModel model, Number id) {
    // Takes the row id SQLite generated on insert and stores it as the key, so later update,
    // delete and exists calls reach the new row.
    model.setMessageId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PrivateChatModel model) {
    return model.getMessageId();
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves messageId out so SQLite assigns the key; its 15 placeholders are filled by
    // bindToInsertStatement starting at index 1.
    return "INSERT INTO `PrivateChatModel`(`id`,`appId`,`sendId`,`myId`,`clientId`,`content`,`channelType`,`actionType`,`contentType`,`mediumType`,`timeStamp`,`topic`,`hasRead`,`msgType`,`violations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Names messageId explicitly, so the model's own key value is inserted as given;
    // bindToStatement fills its 16 placeholders.
    return "INSERT INTO `PrivateChatModel`(`messageId`,`id`,`appId`,`sendId`,`myId`,`clientId`,`content`,`channelType`,`actionType`,`contentType`,`mediumType`,`timeStamp`,`topic`,`hasRead`,`msgType`,`violations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seventeen placeholders: sixteen in SET plus the key in WHERE, all bound by
    // bindToUpdateStatement.
    return "UPDATE `PrivateChatModel` SET `messageId`=?,`id`=?,`appId`=?,`sendId`=?,`myId`=?,`clientId`=?,`content`=?,`channelType`=?,`actionType`=?,`contentType`=?,`mediumType`=?,`timeStamp`=?,`topic`=?,`hasRead`=?,`msgType`=?,`violations`=? WHERE `messageId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PrivateChatModel` WHERE `messageId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PrivateChatModel model) {
    // The OrDefault readers fall back to the type's default, 0 or null, when the column is absent
    // or NULL, so a row with only some columns still loads.
    model.setMessageId(cursor.getLongOrDefault("messageId"));
    model.setId(cursor.getIntOrDefault("id"));
    model.setAppId(cursor.getStringOrDefault("appId"));
    model.setSendId(cursor.getStringOrDefault("sendId"));
    model.setMyId(cursor.getStringOrDefault("myId"));
    model.setClientId(cursor.getStringOrDefault("clientId"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setChannelType(cursor.getIntOrDefault("channelType"));
    model.setActionType(cursor.getIntOrDefault("actionType"));
    model.setContentType(cursor.getIntOrDefault("contentType"));
    model.setMediumType(cursor.getIntOrDefault("mediumType"));
    model.setTimeStamp(cursor.getLongOrDefault("timeStamp"));
    model.setTopic(cursor.getStringOrDefault("topic"));
    // Booleans are read by index by hand: a missing column (index -1) or a NULL value gives false
    // instead of an error.
    int index_hasRead = cursor.getColumnIndex("hasRead");
    if(index_hasRead != -1 && !cursor.isNull(index_hasRead)) {
      model.setHasRead(cursor.getBoolean(index_hasRead));
    } else {
      model.setHasRead(false);
    }
    model.setMsgType(cursor.getIntOrDefault("msgType"));
    // Same missing-or-NULL rule as hasRead: either case sets violations to false.
    int index_violations = cursor.getColumnIndex("violations");
    if(index_violations != -1 && !cursor.isNull(index_violations)) {
      model.setViolations(cursor.getBoolean(index_violations));
    } else {
      model.setViolations(false);
    }
  }

  @Override
  public final boolean exists(PrivateChatModel model, DatabaseWrapper wrapper) {
    // A key of 0 or below returns false without touching the database; otherwise a COUNT query on
    // the given wrapper, filtered by the primary clause, decides. For example, messageId 42 counts
    // rows whose messageId equals 42.
    return model.getMessageId() > 0 && SQLite.selectCountOf()
    .from(PrivateChatModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PrivateChatModel model) {
    // An AND group holding a single equality on messageId, which is enough to pick out one row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(messageId.eq(model.getMessageId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * The definition is the database this table belongs to and is passed straight to ModelAdapter.
   */
  public PrivateChatModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final ModelSaver<PrivateChatModel> createSingleModelSaver() {
    // Returns a new default ModelSaver on each call, with no custom save behaviour.
    return new ModelSaver<>();
  }
}
