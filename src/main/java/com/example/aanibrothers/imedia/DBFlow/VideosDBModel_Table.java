/*
 * Maps VideosDBModel objects to rows of the SQLite table `videos` as a DBFlow ModelAdapter. The
 * static Property fields let queries name columns in a typed way, and getCreationQuery defines the
 * table with vidUrl as its primary key. For writes, the INSERT, UPDATE and DELETE strings below
 * are paired with the matching bind method, whose placeholder positions must follow the column
 * order in those strings. loadFromCursor fills a model back from a result row by column name.
 * exists and getPrimaryConditionClause identify a row by vidUrl alone.
 */
package com.example.aanibrothers.imedia.DBFlow;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class VideosDBModel_Table extends ModelAdapter<VideosDBModel> {
    /**
     * Primary Property
     **/
    public static final Property<String> vidUrl = new Property(VideosDBModel.class, "vidUrl");

    /**
     * Other Properties
     **/
    public static final Property<String> catName = new Property(VideosDBModel.class, "catName");
    public static final Property<String> catThumb = new Property(VideosDBModel.class, "catThumb");
    public static final Property<String> vidName = new Property(VideosDBModel.class, "vidName");
    public static final Property<String> vidThumb = new Property(VideosDBModel.class, "vidThumb");
    public static final Property<String> vidLang = new Property(VideosDBModel.class, "vidLang");
    public static final Property<String> vidResolution = new Property(VideosDBModel.class, "vidResolution");

    /**
     * Same column order as the INSERT statement, with vidUrl fourth; getAllColumnProperties
     * returns this shared array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {catName, catThumb, vidName,
            vidUrl, vidThumb, vidLang, vidResolution};

    public VideosDBModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<VideosDBModel> getModelClass() {
        return VideosDBModel.class;
    }

    @Override
    public final String getTableName() {
        // Backquoted so the name is used verbatim in SQL.
        return "`videos`";
    }

    @Override
    public final VideosDBModel newInstance() {
        return new VideosDBModel();
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded lets both "vidUrl" and "`vidUrl`" reach the same case below. Any name not
        // in this table, including a column of another table, ends in IllegalArgumentException.
        String propertyName = QueryBuilder.quoteIfNeeded(name);
        switch (propertyName)
        {
            case "`catName`": return catName;
            case "`catThumb`": return catThumb;
            case "`vidName`": return vidName;
            case "`vidUrl`": return vidUrl;
            case "`vidThumb`": return vidThumb;
            case "`vidLang`": return vidLang;
            case "`vidResolution`": return vidResolution;
            default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, VideosDBModel model) {
        // Every column gets a key: a null getter becomes an explicit NULL through putNull, so the
        // ContentValues always holds all seven quoted column names.
        if(model.getCatName() != null) {
            contentValues.put("`catName`", model.getCatName());
        } else {
            contentValues.putNull("`catName`");
        }

        if(model.getCatThumb() != null) {
            contentValues.put("`catThumb`", model.getCatThumb());
        } else {
            contentValues.putNull("`catThumb`");
        }

        if(model.getVidName() != null) {
            contentValues.put("`vidName`", model.getVidName());
        } else {
            contentValues.putNull("`vidName`");
        }

        if(model.getVidUrl() != null) {
            contentValues.put("`vidUrl`", model.getVidUrl());
        } else {
            contentValues.putNull("`vidUrl`");
        }

        if(model.getVidThumb() != null) {
            contentValues.put("`vidThumb`", model.getVidThumb());
        } else {
            contentValues.putNull("`vidThumb`");
        }

        if(model.getVidLang() != null) {
            contentValues.put("`vidLang`", model.getVidLang());
        } else {
            contentValues.putNull("`vidLang`");
        }

        if(model.getVidResolution() != null) {
            contentValues.put("`vidResolution`", model.getVidResolution());
        } else {
            contentValues.putNull("`vidResolution`");
        }

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VideosDBModel model, int start) {
        // Parameter positions are the column's place in getCompiledStatementQuery plus start. With
        // start 0, catName binds to 1 and vidResolution to 7; a non-zero start shifts the whole
        // block when these values sit later in a larger statement.
        if(model.getCatName() != null) {
            statement.bindStringOrNull(1 + start, model.getCatName());
        } else {
            statement.bindNull(1 + start);
        }

        if(model.getCatThumb() != null) {
            statement.bindStringOrNull(2 + start, model.getCatThumb());
        } else {
            statement.bindNull(2 + start);
        }

        if(model.getVidName() != null) {
            statement.bindStringOrNull(3 + start, model.getVidName());
        } else {
            statement.bindNull(3 + start);
        }

        // vidUrl is the fourth column of the INSERT, so it binds at 4 + start.
        if(model.getVidUrl() != null) {
            statement.bindStringOrNull(4 + start, model.getVidUrl());
        } else {
            statement.bindNull(4 + start);
        }

        if(model.getVidThumb() != null) {
            statement.bindStringOrNull(5 + start, model.getVidThumb());
        } else {
            statement.bindNull(5 + start);
        }

        if(model.getVidLang() != null) {
            statement.bindStringOrNull(6 + start, model.getVidLang());
        } else {
            statement.bindNull(6 + start);
        }

        if(model.getVidResolution() != null) {
            statement.bindStringOrNull(7 + start, model.getVidResolution());
        } else {
            statement.bindNull(7 + start);
        }

    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, VideosDBModel model) {
        // With start 0, the insert binding fills SET placeholders 1 to 7 of
        // getUpdateStatementQuery, whose columns follow the same order.
        bindToInsertStatement(databaseStatement, model, 0);

        // Placeholder 8 is the WHERE `vidUrl`=? value. It comes from the model's current vidUrl,
        // so a model whose vidUrl was changed after loading no longer matches its old row.
        if (model.getVidUrl()!= null) {
            databaseStatement.bindStringOrNull(8, model.getVidUrl());
        } else {
            databaseStatement.bindNull(8);
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, VideosDBModel model) {
        // Binds the single placeholder of getDeleteStatementQuery.
        if (model.getVidUrl()!= null) {
            databaseStatement.bindStringOrNull(1, model.getVidUrl());
        } else {
            databaseStatement.bindNull(1);
        }
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, VideosDBModel model) {
        // Each value is read by column name rather than by index, so the order of these calls does
        // not depend on the column order of the query.
        model.setCatName(cursor.getStringOrDefault("catName"));
        model.setCatThumb(cursor.getStringOrDefault("catThumb"));
        model.setVidName(cursor.getStringOrDefault("vidName"));
        model.setVidUrl(cursor.getStringOrDefault("vidUrl"));
        model.setVidThumb(cursor.getStringOrDefault("vidThumb"));
        model.setVidLang(cursor.getStringOrDefault("vidLang"));
        model.setVidResolution(cursor.getStringOrDefault("vidResolution"));
    }

    @Override
    public final boolean exists(VideosDBModel model, DatabaseWrapper wrapper) {
        // Runs a SELECT COUNT over `videos` filtered by the primary-key clause and asks hasData
        // whether that query found a match.
        return SQLite.selectCountOf().from(VideosDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VideosDBModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The only condition, so two models that share a vidUrl but differ in other fields count
        // as the same row.
        clause.and(vidUrl.eq(model.getVidUrl()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when `videos` already exists, so editing this column
        // list does not change an existing database's table.
        return "CREATE TABLE IF NOT EXISTS `videos`(`catName` TEXT, `catThumb` TEXT, `vidName` TEXT, `vidUrl` TEXT, `vidThumb` TEXT, `vidLang` TEXT, `vidResolution` TEXT, PRIMARY KEY(`vidUrl`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column order here sets the parameter numbering that bindToInsertStatement follows.
        return "INSERT INTO `videos`(`catName`,`catThumb`,`vidName`,`vidUrl`,`vidThumb`,`vidLang`,`vidResolution`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eight placeholders: seven SET values in insert order, then the key for WHERE. SET and
        // WHERE both receive the model's vidUrl.
        return "UPDATE `videos` SET `catName`=?,`catThumb`=?,`vidName`=?,`vidUrl`=?,`vidThumb`=?,`vidLang`=?,`vidResolution`=? WHERE `vidUrl`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Removes at most one row, since vidUrl is the primary key.
        return "DELETE FROM `videos` WHERE `vidUrl`=?";
    }
}
