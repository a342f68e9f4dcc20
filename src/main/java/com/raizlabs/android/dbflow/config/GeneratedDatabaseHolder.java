/*
 * Fills, in its constructor, the converter map and the definition list it inherits from
 * DatabaseHolder: one converter per listed class, and one definition for AppDatabase that carries
 * every model adapter. Nothing else happens here, so creating it has no effect until those
 * collections are read. Keys are exact classes, and BaseOperator.I0 asks for a value's getClass(),
 * which is why subclasses such as GregorianCalendar and the java.sql types have entries of their
 * own.
 */
package com.raizlabs.android.dbflow.config;

import com.rennotix.autochesstools.model.db.BannerDbModel_Table;
import com.rennotix.autochesstools.model.db.BaseConfigDbModel_Table;
import com.rennotix.autochesstools.model.db.CommunityDbModel_Table;
import com.rennotix.autochesstools.model.db.ConfigDbModel_Table;
import com.rennotix.autochesstools.model.db.GameConfigDbModel_Table;
import com.rennotix.autochesstools.model.db.RecordDbModel_Table;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel_Table;
import com.rennotix.autochesstools.model.mine.MessageModel_Table;
import com.rennotix.autochesstools.model.mine.PrivateChatModel_Table;
import com.rennotix.autochesstools.model.mine.UserMessageModel_Table;
import com.rennotix.autochesstools.model.news.BlackNews_Table;
import com.rennotix.autochesstools.model.news.DBNewsContent_Table;
import com.rennotix.autochesstools.model.record.round.GameWeeklyModel_Table;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import db.AppDatabase;
import pa.BigDecimalConverter;
import pa.BigIntegerConverter;
import pa.BooleanConverter;
import pa.CalendarConverter;
import pa.CharacterConverter;
import pa.DateConverter;
import pa.SqlDateConverter;
import pa.UuidConverter;

/**
 * What DBFlow's annotation processor would generate (the annotations are not in the sources):
 * the value converters and the 13 tables of {@link AppDatabase}. FlowManager.init loads it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // SQLite has no boolean or character column type, so these wrapper classes need
        // converters; the stored value each one gets is decided by its converter class.
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Character.class, new CharacterConverter());
        typeConverters.put(BigDecimal.class, new BigDecimalConverter());
        typeConverters.put(BigInteger.class, new BigIntegerConverter());
        // The three java.sql date types share the SqlDateConverter class, each key with its own
        // instance.
        typeConverters.put(java.sql.Date.class, new SqlDateConverter());
        typeConverters.put(java.sql.Time.class, new SqlDateConverter());
        typeConverters.put(java.sql.Timestamp.class, new SqlDateConverter());
        typeConverters.put(Calendar.class, new CalendarConverter());
        typeConverters.put(GregorianCalendar.class, new CalendarConverter());
        // java.util.Date maps to DateConverter while its java.sql subclasses above map to
        // SqlDateConverter, so the key class decides which conversion a value gets.
        typeConverters.put(Date.class, new DateConverter());
        typeConverters.put(UUID.class, new UuidConverter());

        // Each adapter receives this definition in its constructor before it is added to it.
        DatabaseDefinition database = new DatabaseDefinition(AppDatabase.class);
        database.addModelAdapter(new ConfigDbModel_Table(database));
        database.addModelAdapter(new BaseConfigDbModel_Table(database));
        database.addModelAdapter(new GameConfigDbModel_Table(database));
        database.addModelAdapter(new BannerDbModel_Table(database));
        database.addModelAdapter(new CommunityDbModel_Table(database));
        database.addModelAdapter(new RecordDbModel_Table(database));
        database.addModelAdapter(new GameWeeklyModel_Table(database));
        database.addModelAdapter(new BlackNews_Table(database));
        database.addModelAdapter(new DBNewsContent_Table(database));
        database.addModelAdapter(new BrowserNewsModel_Table(database));
        database.addModelAdapter(new MessageModel_Table(database));
        database.addModelAdapter(new PrivateChatModel_Table(database));
        database.addModelAdapter(new UserMessageModel_Table(database));
        // Added only after every adapter is attached, so the list never holds a partly filled
        // definition.
        databaseDefinitions.add(database);
    }
}
