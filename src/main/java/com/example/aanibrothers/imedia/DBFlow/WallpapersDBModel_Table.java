/*
 * Maps WallpapersDBModel objects to rows of the SQLite table `wallpapers` as a DBFlow
 * ModelAdapter, keyed by wallpaperOriginal. Property fields name the columns for typed queries.
 * Each bind method fills the placeholders of the matching SQL string further down in that string's
 * column order, while loadFromCursor copies a result row back into a model by column name. exists
 * and getPrimaryConditionClause compare only wallpaperOriginal.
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

public final class WallpapersDBModel_Table extends ModelAdapter<WallpapersDBModel> {
    /**
     * Primary Property
     **/
    public static final Property<String> wallpaperOriginal = new Property(WallpapersDBModel.class, "wallpaperOriginal");

    /**
     * Other Properties
     **/
    public static final Property<String> catName = new Property(WallpapersDBModel.class, "catName");
    public static final Property<String> catThumb = new Property(WallpapersDBModel.class, "catThumb");
    public static final Property<String> wallpaperName = new Property(WallpapersDBModel.class, "wallpaperName");
    public static final Property<String> wallpaperThumb = new Property(WallpapersDBModel.class, "wallpaperThumb");

    /**
     * Same order as the INSERT statement, with the key wallpaperOriginal last.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {catName, catThumb, wallpaperName,
    wallpaperThumb, wallpaperOriginal};

    public WallpapersDBModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<WallpapersDBModel> getModelClass() {
        return WallpapersDBModel.class;
    }

    @Override
    public final String getTableName() {
        return "`wallpapers`";
    }

    @Override
    public final WallpapersDBModel newInstance() {
        return new WallpapersDBModel();
    }

    /**
     * quoteIfNeeded lets a bare or backquoted name match the cases; any other name throws
     * IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String name) {
        String propertyName = QueryBuilder.quoteIfNeeded(name);
        switch (propertyName)
        {
            case "`catName`": return catName;
            case "`catThumb`": return catThumb;
            case "`wallpaperName`": return wallpaperName;
            case "`wallpaperThumb`": return wallpaperThumb;
            case "`wallpaperOriginal`": return wallpaperOriginal;
            default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, WallpapersDBModel model) {
        // Each of the five columns gets a key; null values become explicit NULLs instead of being
        // left out.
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

        if(model.getWallpaperName() != null) {
            contentValues.put("`wallpaperName`", model.getWallpaperName());
        } else {
            contentValues.putNull("`wallpaperName`");
        }

        if(model.getWallpaperThumb() != null) {
            contentValues.put("`wallpaperThumb`", model.getWallpaperThumb());
        } else {
            contentValues.putNull("`wallpaperThumb`");
        }

        if(model.getWallpaperOriginal() != null) {
            contentValues.put("`wallpaperOriginal`", model.getWallpaperOriginal());
        } else {
            contentValues.putNull("`wallpaperOriginal`");
        }

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, WallpapersDBModel model, int start) {
        // Positions follow getCompiledStatementQuery plus start: with start 0, catName binds to 1
        // and wallpaperOriginal to 5.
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

        if(model.getWallpaperName() != null) {
            statement.bindStringOrNull(3 + start, model.getWallpaperName());
        } else {
            statement.bindNull(3 + start);
        }

        if(model.getWallpaperThumb() != null) {
            statement.bindStringOrNull(4 + start, model.getWallpaperThumb());
        } else {
            statement.bindNull(4 + start);
        }

        // The key is the fifth and last INSERT column.
        if(model.getWallpaperOriginal() != null) {
            statement.bindStringOrNull(5 + start, model.getWallpaperOriginal());
        } else {
            statement.bindNull(5 + start);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, WallpapersDBModel model) {
        // With start 0, this fills SET placeholders 1 to 5 of getUpdateStatementQuery in the same
        // column order.
        bindToInsertStatement(databaseStatement, model, 0);

        // Placeholder 6 is the WHERE value, taken from the model's current wallpaperOriginal, so a
        // changed key no longer finds the old row.
        if (model.getWallpaperOriginal() != null) {
            databaseStatement.bindStringOrNull(6, model.getWallpaperOriginal());
        } else {
            databaseStatement.bindNull(6);
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, WallpapersDBModel model) {
        // Binds the single placeholder of getDeleteStatementQuery.
        if (model.getWallpaperOriginal() != null) {
            databaseStatement.bindStringOrNull(1, model.getWallpaperOriginal());
        } else {
            databaseStatement.bindNull(1);
        }
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, WallpapersDBModel model) {
        // Reads by column name, so the order of the query's result columns does not matter here.
        model.setCatName(cursor.getStringOrDefault("catName"));
        model.setCatThumb(cursor.getStringOrDefault("catThumb"));
        model.setWallpaperName(cursor.getStringOrDefault("wallpaperName"));
        model.setWallpaperThumb(cursor.getStringOrDefault("wallpaperThumb"));
        model.setWallpaperOriginal(cursor.getStringOrDefault("wallpaperOriginal"));
    }

    @Override
    public final boolean exists(WallpapersDBModel model, DatabaseWrapper wrapper) {
        // Counts `wallpapers` rows that match the key clause and reports through hasData whether
        // there was a match.
        return SQLite.selectCountOf().from(WallpapersDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WallpapersDBModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The only condition, so rows are identified by wallpaperOriginal alone, whatever the
        // other fields hold.
        clause.and(wallpaperOriginal.eq(model.getWallpaperOriginal()));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing `wallpapers` table untouched, so changes to this column
        // list do not alter it.
        return "CREATE TABLE IF NOT EXISTS `wallpapers`(`catName` TEXT, `catThumb` TEXT, `wallpaperName` TEXT, `wallpaperThumb` TEXT, `wallpaperOriginal` TEXT, PRIMARY KEY(`wallpaperOriginal`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Column order here sets the numbering used by bindToInsertStatement.
        return "INSERT INTO `wallpapers`(`catName`,`catThumb`,`wallpaperName`,`wallpaperThumb`,`wallpaperOriginal`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Six placeholders: five SET values in insert order, then the key for WHERE, and both key
        // slots receive the same model value.
        return "UPDATE `wallpapers` SET `catName`=?,`catThumb`=?,`wallpaperName`=?,`wallpaperThumb`=?,`wallpaperOriginal`=? WHERE `wallpaperOriginal`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes at most one row because wallpaperOriginal is the primary key.
        return "DELETE FROM `wallpapers` WHERE `wallpaperOriginal`=?";
    }
}
