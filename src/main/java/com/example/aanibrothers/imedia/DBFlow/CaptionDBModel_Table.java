/*
 * Maps CaptionDBModel to the caption table for DBFlow: it supplies the schema and the SQL for
 * insert, update and delete, and binds model fields to those statements' placeholders by position.
 * Rows are keyed by status, so exists, update and delete all find a row through a condition on
 * status. loadFromCursor runs the other way, copying column values back into a model.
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

public final class CaptionDBModel_Table extends ModelAdapter<CaptionDBModel> {
  public static final Property<String> cat = new Property<String>(CaptionDBModel.class, "cat");

  /**
   * Primary Key.
   */
  public static final Property<String> status = new Property<String>(CaptionDBModel.class, "status");

  public static final Property<String> lang = new Property<String>(CaptionDBModel.class, "lang");

  /**
   * Column order here matches the order used in the creation query and the insert statement.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cat,status,lang};

  public CaptionDBModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CaptionDBModel> getModelClass() {
    return CaptionDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`caption`";
  }

  @Override
  public final CaptionDBModel newInstance() {
    return new CaptionDBModel();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either cat or `cat`, and both reach the same case; an
    // unknown name such as title throws.
    final String columnNameWithQuotes = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithQuotes) {
      case "`cat`": {
        return cat;
      }
      case "`status`": {
        return status;
      }
      case "`lang`": {
        return lang;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // status is the only key column, so two models with the same status map to one row.
    return "CREATE TABLE IF NOT EXISTS `caption`(`cat` TEXT, `status` TEXT, `lang` TEXT, PRIMARY KEY(`status`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CaptionDBModel model) {
    values.put("`cat`", model.getCat());
    values.put("`status`", model.getStatus());
    values.put("`lang`", model.getLang());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CaptionDBModel model,
      int start) {
    // start shifts every index; with start 0 the three values fill placeholders 1 to 3 of the
    // compiled insert query.
    sqLiteStatement.bindStringOrNull(1 + start, model.getCat());
    sqLiteStatement.bindStringOrNull(2 + start, model.getStatus());
    sqLiteStatement.bindStringOrNull(3 + start, model.getLang());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, CaptionDBModel model) {
    sqLiteStatement.bindStringOrNull(1, model.getCat());
    sqLiteStatement.bindStringOrNull(2, model.getStatus());
    sqLiteStatement.bindStringOrNull(3, model.getLang());
    // Position 4 fills WHERE `status`=? with the status currently in the model, so the matched row
    // is the one whose key equals that value.
    sqLiteStatement.bindStringOrNull(4, model.getStatus());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, CaptionDBModel model) {
    sqLiteStatement.bindStringOrNull(1, model.getStatus());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CaptionDBModel model) {
    // Reads by column name rather than by index, so column order in the cursor does not matter.
    model.setCat(cursor.getStringOrDefault("cat"));
    model.setStatus(cursor.getStringOrDefault("status"));
    model.setLang(cursor.getStringOrDefault("lang"));
  }

  @Override
  public final boolean exists(CaptionDBModel model, DatabaseWrapper wrapper) {
    // Counts the rows matching the model's status and reports whether any exist.
    return SQLite.selectCountOf()
    .from(CaptionDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CaptionDBModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(status.eq(model.getStatus()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `caption`(`cat`,`status`,`lang`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `caption` SET `cat`=?,`status`=?,`lang`=? WHERE `status`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `caption` WHERE `status`=?";
  }
}
