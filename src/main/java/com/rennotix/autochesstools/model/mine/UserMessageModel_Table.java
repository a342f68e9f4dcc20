/*
 * Maps UserMessageModel objects to and from the `UserMessageModel` SQLite table through DBFlow's
 * ModelAdapter contract. Static Property fields name the sixteen columns for query building, and
 * getProperty turns a column name back into one of them. The query-string methods and the bind
 * methods come in matching pairs: each bind method fills the ? slots of one statement in that
 * statement's column order, and loadFromCursor reads a row back into a model. messageId is the
 * auto-incrementing primary key, so plain inserts leave it out, while updates, deletes and
 * existence checks all key on it. Booleans are stored as INTEGER 1 or 0.
 */
package com.rennotix.autochesstools.model.mine;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserMessageModel_Table extends ModelAdapter<UserMessageModel> {
    /**
     * Each Property pairs the model class with one column name and carries the Java type of that
     * column, for use in typed query conditions such as messageId.eq(...).
     */
    public static final Property<Long> messageId = new Property((Class) UserMessageModel.class, "messageId");
    public static final Property<Integer> id = new Property((Class) UserMessageModel.class, "id");
    public static final Property<String> appId = new Property((Class) UserMessageModel.class, "appId");
    public static final Property<String> sendId = new Property((Class) UserMessageModel.class, "sendId");
    public static final Property<String> myId = new Property((Class) UserMessageModel.class, "myId");
    public static final Property<String> clientId = new Property((Class) UserMessageModel.class, "clientId");
    public static final Property<String> content = new Property((Class) UserMessageModel.class, "content");
    public static final Property<Integer> channelType = new Property((Class) UserMessageModel.class, "channelType");
    public static final Property<Integer> actionType = new Property((Class) UserMessageModel.class, "actionType");
    public static final Property<Integer> contentType = new Property((Class) UserMessageModel.class, "contentType");
    public static final Property<Integer> mediumType = new Property((Class) UserMessageModel.class, "mediumType");
    public static final Property<Long> timeStamp = new Property((Class) UserMessageModel.class, "timeStamp");
    public static final Property<String> topic = new Property((Class) UserMessageModel.class, "topic");
    public static final Property<Boolean> hasRead = new Property((Class) UserMessageModel.class, "hasRead");
    public static final Property<Integer> msgType = new Property((Class) UserMessageModel.class, "msgType");
    public static final Property<Boolean> violations = new Property((Class) UserMessageModel.class, "violations");
    /**
     * The order here matches the column list of the compiled insert query, from messageId through
     * violations.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {messageId, id, appId, sendId, myId, clientId, content, channelType, actionType, contentType, mediumType, timeStamp, topic, hasRead, msgType, violations};

    public final Class<UserMessageModel> getModelClass() {
        return UserMessageModel.class;
    }

    public final UserMessageModel newInstance() {
        return new UserMessageModel();
    }

    public final String getTableName() {
        return "`UserMessageModel`";
    }

    public final ModelSaver<UserMessageModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public UserMessageModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * The name is quoted first, so "appId" and "`appId`" reach the same case. Any name outside
     * these sixteen columns, including a column of another table, throws IllegalArgumentException
     * instead of returning null.
     */
    public final Property getProperty(String str) {
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`appId`":
                return appId;
            case "`hasRead`":
                return hasRead;
            case "`contentType`":
                return contentType;
            case "`topic`":
                return topic;
            case "`violations`":
                return violations;
            case "`myId`":
                return myId;
            case "`id`":
                return id;
            case "`timeStamp`":
                return timeStamp;
            case "`mediumType`":
                return mediumType;
            case "`clientId`":
                return clientId;
            case "`actionType`":
                return actionType;
            case "`msgType`":
                return msgType;
            case "`sendId`":
                return sendId;
            case "`channelType`":
                return channelType;
            case "`messageId`":
                return messageId;
            case "`content`":
                return content;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Returned unquoted, unlike the backticked names that getProperty matches against.
     */
    public final String getAutoIncrementingColumnName() {
        return "messageId";
    }

    /**
     * Includes messageId, so it has 16 slots; bindToStatement fills them with the key in slot 1.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserMessageModel`(`messageId`,`id`,`appId`,`sendId`,`myId`,`clientId`,`content`,`channelType`,`actionType`,`contentType`,`mediumType`,`timeStamp`,`topic`,`hasRead`,`msgType`,`violations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * AUTOINCREMENT lets SQLite pick messageId when an insert omits it; hasRead and violations are
     * INTEGER columns holding 1 or 0.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `UserMessageModel`(`messageId` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `appId` TEXT, `sendId` TEXT, `myId` TEXT, `clientId` TEXT, `content` TEXT, `channelType` INTEGER, `actionType` INTEGER, `contentType` INTEGER, `mediumType` INTEGER, `timeStamp` INTEGER, `topic` TEXT, `hasRead` INTEGER, `msgType` INTEGER, `violations` INTEGER)";
    }

    /**
     * Deletes by key only, so the one slot is filled by bindToDeleteStatement.
     */
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserMessageModel` WHERE `messageId`=?";
    }

    /**
     * Leaves out messageId so SQLite assigns it; the 15 slots are filled by bindToInsertStatement
     * with offset 0.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UserMessageModel`(`id`,`appId`,`sendId`,`myId`,`clientId`,`content`,`channelType`,`actionType`,`contentType`,`mediumType`,`timeStamp`,`topic`,`hasRead`,`msgType`,`violations`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Has 17 slots: the 16 SET values, then messageId again for the WHERE clause, in the order
     * bindToUpdateStatement binds them.
     */
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserMessageModel` SET `messageId`=?,`id`=?,`appId`=?,`sendId`=?,`myId`=?,`clientId`=?,`content`=?,`channelType`=?,`actionType`=?,`contentType`=?,`mediumType`=?,`timeStamp`=?,`topic`=?,`hasRead`=?,`msgType`=?,`violations`=? WHERE `messageId`=?";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Binds the 15 non-key columns at positions i+1 to i+15, in the insert column order. With i =
     * 0 they fill slots 1 to 15 of the insert query; bindToStatement puts messageId in slot 1 and
     * passes i = 1, so the same values land in slots 2 to 16 of the compiled query. Any change to
     * the column lists must keep this order aligned.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserMessageModel userMessageModel, int i) {
        databaseStatement.bindLong(i + 1, (long) userMessageModel.getId());
        databaseStatement.bindString(i + 2, userMessageModel.getAppId());
        databaseStatement.bindString(i + 3, userMessageModel.getSendId());
        databaseStatement.bindString(i + 4, userMessageModel.getMyId());
        databaseStatement.bindString(i + 5, userMessageModel.getClientId());
        databaseStatement.bindString(i + 6, userMessageModel.getContent());
        databaseStatement.bindLong(i + 7, (long) userMessageModel.getChannelType());
        databaseStatement.bindLong(i + 8, (long) userMessageModel.getActionType());
        databaseStatement.bindLong(i + 9, (long) userMessageModel.getContentType());
        databaseStatement.bindLong(i + 10, (long) userMessageModel.getMediumType());
        databaseStatement.bindLong(i + 11, userMessageModel.getTimeStamp());
        databaseStatement.bindString(i + 12, userMessageModel.getTopic());
        // true binds as 1 and false as 0, matching the INTEGER column type.
        databaseStatement.bindLong(i + 13, (long) (userMessageModel.isHasRead() ? 1 : 0));
        databaseStatement.bindLong(i + 14, (long) userMessageModel.getMsgType());
        databaseStatement.bindLong(i + 15, (long) (userMessageModel.isViolations() ? 1 : 0));
    }

    /**
     * Columns are read by name, not position, so a cursor with reordered or fewer columns still
     * loads. The OrDefault getters fall back to a default when a column is absent or NULL.
     */
    public final void loadFromCursor(FlowCursor flowCursor, UserMessageModel userMessageModel) {
        userMessageModel.setMessageId(flowCursor.getLongOrDefault("messageId"));
        userMessageModel.setId(flowCursor.getIntOrDefault("id"));
        userMessageModel.setAppId(flowCursor.getStringOrDefault("appId"));
        userMessageModel.setSendId(flowCursor.getStringOrDefault("sendId"));
        userMessageModel.setMyId(flowCursor.getStringOrDefault("myId"));
        userMessageModel.setClientId(flowCursor.getStringOrDefault("clientId"));
        userMessageModel.setContent(flowCursor.getStringOrDefault("content"));
        userMessageModel.setChannelType(flowCursor.getIntOrDefault("channelType"));
        userMessageModel.setActionType(flowCursor.getIntOrDefault("actionType"));
        userMessageModel.setContentType(flowCursor.getIntOrDefault("contentType"));
        userMessageModel.setMediumType(flowCursor.getIntOrDefault("mediumType"));
        userMessageModel.setTimeStamp(flowCursor.getLongOrDefault("timeStamp"));
        userMessageModel.setTopic(flowCursor.getStringOrDefault("topic"));
        // getColumnIndex gives -1 when the cursor lacks the column; that case and a NULL value
        // both set false. The isNull check runs only after the index has been found valid, thanks
        // to the short-circuit.
        int columnIndex = flowCursor.getColumnIndex("hasRead");
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            userMessageModel.setHasRead(false);
        } else {
            userMessageModel.setHasRead(flowCursor.getBoolean(columnIndex));
        }
        userMessageModel.setMsgType(flowCursor.getIntOrDefault("msgType"));
        // Same rule as hasRead: a missing column or a NULL value gives false.
        int columnIndex2 = flowCursor.getColumnIndex("violations");
        if (columnIndex2 == -1 || flowCursor.isNull(columnIndex2)) {
            userMessageModel.setViolations(false);
        } else {
            userMessageModel.setViolations(flowCursor.getBoolean(columnIndex2));
        }
    }

    /**
     * Keys are backtick-quoted to match the table's column names. messageId is left out so an
     * insert from these values lets SQLite assign the key.
     */
    public final void bindToInsertValues(ContentValues contentValues, UserMessageModel userMessageModel) {
        contentValues.put("`id`", Integer.valueOf(userMessageModel.getId()));
        contentValues.put("`appId`", userMessageModel.getAppId());
        contentValues.put("`sendId`", userMessageModel.getSendId());
        contentValues.put("`myId`", userMessageModel.getMyId());
        contentValues.put("`clientId`", userMessageModel.getClientId());
        contentValues.put("`content`", userMessageModel.getContent());
        contentValues.put("`channelType`", Integer.valueOf(userMessageModel.getChannelType()));
        contentValues.put("`actionType`", Integer.valueOf(userMessageModel.getActionType()));
        contentValues.put("`contentType`", Integer.valueOf(userMessageModel.getContentType()));
        contentValues.put("`mediumType`", Integer.valueOf(userMessageModel.getMediumType()));
        contentValues.put("`timeStamp`", Long.valueOf(userMessageModel.getTimeStamp()));
        contentValues.put("`topic`", userMessageModel.getTopic());
        contentValues.put("`hasRead`", Integer.valueOf(userMessageModel.isHasRead() ? 1 : 0));
        contentValues.put("`msgType`", Integer.valueOf(userMessageModel.getMsgType()));
        contentValues.put("`violations`", Integer.valueOf(userMessageModel.isViolations() ? 1 : 0));
    }

    /**
     * Puts messageId first, then delegates for the other 15 columns, so the result covers all 16.
     */
    public final void bindToContentValues(ContentValues contentValues, UserMessageModel userMessageModel) {
        contentValues.put("`messageId`", Long.valueOf(userMessageModel.getMessageId()));
        bindToInsertValues(contentValues, userMessageModel);
    }

    /**
     * Slot 1 gets the key, and the offset of 1 shifts the remaining values to slots 2 to 16 of the
     * compiled query.
     */
    public final void bindToStatement(DatabaseStatement databaseStatement, UserMessageModel userMessageModel) {
        databaseStatement.bindLong(1, userMessageModel.getMessageId());
        bindToInsertStatement(databaseStatement, userMessageModel, 1);
    }

    /**
     * Fills the single WHERE slot of the delete query.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, UserMessageModel userMessageModel) {
        databaseStatement.bindLong(1, userMessageModel.getMessageId());
    }

    /**
     * Positions are bound directly rather than through bindToInsertStatement because the key
     * appears twice: slot 1 sets messageId and slot 17 fills the WHERE clause. Both come from the
     * same getter, so an update rewrites the row in place and never changes its key.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, UserMessageModel userMessageModel) {
        databaseStatement.bindLong(1, userMessageModel.getMessageId());
        databaseStatement.bindLong(2, (long) userMessageModel.getId());
        databaseStatement.bindString(3, userMessageModel.getAppId());
        databaseStatement.bindString(4, userMessageModel.getSendId());
        databaseStatement.bindString(5, userMessageModel.getMyId());
        databaseStatement.bindString(6, userMessageModel.getClientId());
        databaseStatement.bindString(7, userMessageModel.getContent());
        databaseStatement.bindLong(8, (long) userMessageModel.getChannelType());
        databaseStatement.bindLong(9, (long) userMessageModel.getActionType());
        databaseStatement.bindLong(10, (long) userMessageModel.getContentType());
        databaseStatement.bindLong(11, (long) userMessageModel.getMediumType());
        databaseStatement.bindLong(12, userMessageModel.getTimeStamp());
        databaseStatement.bindString(13, userMessageModel.getTopic());
        databaseStatement.bindLong(14, (long) (userMessageModel.isHasRead() ? 1 : 0));
        databaseStatement.bindLong(15, (long) userMessageModel.getMsgType());
        databaseStatement.bindLong(16, (long) (userMessageModel.isViolations() ? 1 : 0));
        databaseStatement.bindLong(17, userMessageModel.getMessageId());
    }

    /**
     * Stores number.longValue(), so any Number subtype works; an Integer 5 becomes messageId 5L.
     */
    public final void updateAutoIncrement(UserMessageModel userMessageModel, Number number) {
        userMessageModel.setMessageId(number.longValue());
    }

    /**
     * Boxes the current key as a Long.
     */
    public final Number getAutoIncrementingId(UserMessageModel userMessageModel) {
        return Long.valueOf(userMessageModel.getMessageId());
    }

    /**
     * A messageId of 0 or less counts as not yet saved and returns false without a query, since
     * SQLite AUTOINCREMENT keys start at 1. Otherwise a count query on the key decides. For
     * example, a model whose messageId is 0 gives false at once, while one with messageId 42 runs
     * a COUNT where `messageId` equals 42.
     */
    public final boolean exists(UserMessageModel userMessageModel, DatabaseWrapper databaseWrapper) {
        return userMessageModel.getMessageId() > 0 && SQLite.selectCountOf().from(UserMessageModel.class).where(getPrimaryConditionClause(userMessageModel)).hasData(databaseWrapper);
    }

    /**
     * The condition is the key alone, messageId equal to the model's value; exists uses it for its
     * count query.
     */
    public final OperatorGroup getPrimaryConditionClause(UserMessageModel userMessageModel) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(messageId.eq(Long.valueOf(userMessageModel.getMessageId())));
        return clause;
    }
}
