/*
 * Maps GifDBModel to the gif_status table, whose single column url is also its primary key. Model
 * fields are bound to the insert, update and delete statements by placeholder position, and
 * loadFromCursor copies the url back into a model. exists, update and delete all find the row by
 * url.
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

public final class GifDBModel_Table extends ModelAdapter<GifDBModel> {
  /**
   * Primary Key.
   */
  public static final Property<String> url = new Property<String>(GifDBModel.class, "url");

  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{url};

  public GifDBModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GifDBModel> getModelClass() {
    return GifDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`gif_status`";
  }

  @Override
  public final GifDBModel newInstance() {
    return new GifDBModel();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first lets url and `url` both match; every other name throws.
    final String columnNameWithQuotes = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithQuotes) {
      case "`url`": {
        return url;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // url is the key, so a second insert of the same url collides with the existing row.
    return "CREATE TABLE IF NOT EXISTS `gif_status`(`url` TEXT, PRIMARY KEY(`url`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GifDBModel model) {
    values.put("`url`", model.url);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, GifDBModel model,
      int start) {
    // start shifts the index; with start 0 the url fills placeholder 1 of the compiled insert.
    sqLiteStatement.bindStringOrNull(1 + start, model.url);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, GifDBModel model) {
    // The same url fills both SET and WHERE, so an update rewrites the row with its own key and
    // leaves its value unchanged.
    sqLiteStatement.bindStringOrNull(1, model.url);
    sqLiteStatement.bindStringOrNull(2, model.url);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, GifDBModel model) {
    sqLiteStatement.bindStringOrNull(1, model.url);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GifDBModel model) {
    // Reads by column name, so the column's position in the cursor does not matter.
    model.url = cursor.getStringOrDefault("url");
  }

  @Override
  public final boolean exists(GifDBModel model, DatabaseWrapper wrapper) {
    // Reports, via a count query, whether any row has the model's url.
    return SQLite.selectCountOf()
    .from(GifDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GifDBModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(url.eq(model.url));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `gif_status`(`url`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `gif_status` SET `url`=? WHERE `url`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `gif_status` WHERE `url`=?";
  }
}
