/*
 * Maps PhotosDBModel objects to rows of the `photos` table for DBFlow's ModelAdapter machinery,
 * with five text columns and picOriginal as the primary key. The SQL strings at the bottom fix the
 * placeholder order, and each bind method must fill placeholders in exactly that order. Reads go
 * the other way through loadFromCursor, while exists, update and delete all find a row by
 * picOriginal alone.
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

public final class PhotosDBModel_Table extends ModelAdapter<PhotosDBModel> {

  /**
   * Column handles for building typed queries; each name must match the column in getCreationQuery
   * and the quoted key in getProperty.
   */
  public static final Property<String> catName = new Property<String>(PhotosDBModel.class, "catName");

  public static final Property<String> catThumb = new Property<String>(PhotosDBModel.class, "catThumb");

  public static final Property<String> picName = new Property<String>(PhotosDBModel.class, "picName");

  public static final Property<String> picThumb = new Property<String>(PhotosDBModel.class, "picThumb");

  public static final Property<String> picOriginal = new Property<String>(PhotosDBModel.class, "picOriginal");

  /**
   * Same order as the columns in the creation and insert SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{catName,catThumb,picName,picThumb,picOriginal};

  public PhotosDBModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PhotosDBModel> getModelClass() {
    return PhotosDBModel.class;
  }

  @Override
  public final String getTableName() {
    // Wrapped in backticks so it can go straight into SQL; the query strings below spell the same
    // name out by hand, so a rename must touch both.
    return "`"+"photos"+"`";
  }

  @Override
  public final PhotosDBModel newInstance() {
    return new PhotosDBModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either catName or `catName`; both reach the same case.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`catName`":{
        return catName;
      }
      case "`catThumb`":{
        return catThumb;
      }
      case "`picName`":{
        return picName;
      }
      case "`picThumb`":{
        return picThumb;
      }
      case "`picOriginal`":{
        return picOriginal;
      }
      default:
       // Any other name, including a column of another table, fails here instead of returning
       // null.
       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PhotosDBModel model) {
    // Keys are the backtick-quoted column names; a null field is put as a null value.
    values.put("`catName`", model.catName);
    values.put("`catThumb`", model.catThumb);
    values.put("`picName`", model.picName);
    values.put("`picThumb`", model.picThumb);
    values.put("`picOriginal`", model.picOriginal);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PhotosDBModel model,
      int start) {
    // start shifts every index so this model's five values can follow earlier placeholders; with
    // start 0 they fill positions 1 to 5 of getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.catName);
    statement.bindStringOrNull(2 + start, model.catThumb);
    statement.bindStringOrNull(3 + start, model.picName);
    statement.bindStringOrNull(4 + start, model.picThumb);
    statement.bindStringOrNull(5 + start, model.picOriginal);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PhotosDBModel model) {
    // Positions 1 to 5 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.catName);
    statement.bindStringOrNull(2, model.catThumb);
    statement.bindStringOrNull(3, model.picName);
    statement.bindStringOrNull(4, model.picThumb);
    statement.bindStringOrNull(5, model.picOriginal);
    // Position 6 is the WHERE placeholder, so the row updated is the one whose picOriginal equals
    // the model's current value.
    statement.bindStringOrNull(6, model.picOriginal);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PhotosDBModel model) {
    // The only placeholder in getDeleteStatementQuery; a delete matches on the primary key alone.
    statement.bindStringOrNull(1, model.picOriginal);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PhotosDBModel model) {
    // Columns are looked up by name, so the cursor's column order does not matter, and a missing
    // or null column gives the cursor's default instead of throwing.
    model.catName = cursor.getStringOrDefault("catName");
    model.catThumb = cursor.getStringOrDefault("catThumb");
    model.picName = cursor.getStringOrDefault("picName");
    model.picThumb = cursor.getStringOrDefault("picThumb");
    model.picOriginal = cursor.getStringOrDefault("picOriginal");
  }

  @Override
  public final boolean exists(PhotosDBModel model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause and reports whether any came back, so two
    // models with equal picOriginal count as the same row.
    return SQLite.selectCountOf()
    .from(PhotosDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PhotosDBModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only picOriginal goes into the clause, matching the PRIMARY KEY in getCreationQuery.
    clause.and(picOriginal.eq(model.picOriginal));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows alone when this runs again; the primary
    // key stops a second row with the same picOriginal from being inserted.
    return "CREATE TABLE IF NOT EXISTS `photos`(`catName` TEXT, `catThumb` TEXT, `picName` TEXT, `picThumb` TEXT, `picOriginal` TEXT, PRIMARY KEY(`picOriginal`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `photos`(`catName`,`catThumb`,`picName`,`picThumb`,`picOriginal`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders, five for SET and one for WHERE, filled in that order by
    // bindToUpdateStatement.
    return "UPDATE `photos` SET `catName`=?,`catThumb`=?,`picName`=?,`picThumb`=?,`picOriginal`=? WHERE `picOriginal`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `photos` WHERE `picOriginal`=?";
  }
}
