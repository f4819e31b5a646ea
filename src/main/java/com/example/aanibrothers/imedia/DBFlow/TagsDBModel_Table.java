/*
 * Maps TagsDBModel objects to rows of the `tags` table, with the same three text columns as the
 * quotes table and status as the primary key. Insert, update and delete SQL strings fix the
 * placeholder order that the bind methods follow, and loadFromCursor reads a row back by column
 * name. exists, update and delete each pick a row by status alone.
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

public final class TagsDBModel_Table extends ModelAdapter<TagsDBModel> {

  /**
   * Handles for typed queries; each name must match its column in getCreationQuery and its case in
   * getProperty.
   */
  public static final Property<String> cat = new Property<String>(TagsDBModel.class, "cat");

  public static final Property<String> status = new Property<String>(TagsDBModel.class, "status");

  public static final Property<String> lang = new Property<String>(TagsDBModel.class, "lang");

  /**
   * Same order as the columns in the creation and insert SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cat,status,lang};

  public TagsDBModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TagsDBModel> getModelClass() {
    return TagsDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`"+"tags"+"`";
  }

  @Override
  public final TagsDBModel newInstance() {
    return new TagsDBModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass lang or `lang` and get the same handle.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`cat`":{
        return cat;
      }
      case "`status`":{
        return status;
      }
      case "`lang`":{
        return lang;
      }
      default:
       // Unknown names fail here instead of returning null.
       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TagsDBModel model) {
    // Keys are quoted column names; a null field is put as a null value.
    values.put("`cat`", model.cat);
    values.put("`status`", model.status);
    values.put("`lang`", model.lang);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TagsDBModel model,
      int start) {
    // With start 0 these fill positions 1 to 3 of getCompiledStatementQuery; a larger start shifts
    // all three together.
    statement.bindStringOrNull(1 + start, model.cat);
    statement.bindStringOrNull(2 + start, model.status);
    statement.bindStringOrNull(3 + start, model.lang);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TagsDBModel model) {
    // Positions 1 to 3 fill the SET list of getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.cat);
    statement.bindStringOrNull(2, model.status);
    statement.bindStringOrNull(3, model.lang);
    // Position 4 is the WHERE placeholder, so the update finds the row by the model's current
    // status.
    statement.bindStringOrNull(4, model.status);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TagsDBModel model) {
    // Fills the only placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.status);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TagsDBModel model) {
    // Looked up by name; a missing or null column gives the cursor's default rather than throwing.
    model.cat = cursor.getStringOrDefault("cat");
    model.status = cursor.getStringOrDefault("status");
    model.lang = cursor.getStringOrDefault("lang");
  }

  @Override
  public final boolean exists(TagsDBModel model, DatabaseWrapper wrapper) {
    // True when at least one row shares this model's status, whatever cat and lang hold.
    return SQLite.selectCountOf()
    .from(TagsDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TagsDBModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the key column goes into the clause, matching PRIMARY KEY(`status`).
    clause.and(status.eq(model.status));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows; the key rejects a repeated status.
    return "CREATE TABLE IF NOT EXISTS `tags`(`cat` TEXT, `status` TEXT, `lang` TEXT, PRIMARY KEY(`status`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tags`(`cat`,`status`,`lang`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Four placeholders: three for SET and one for WHERE, filled in that order by
    // bindToUpdateStatement.
    return "UPDATE `tags` SET `cat`=?,`status`=?,`lang`=? WHERE `status`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tags` WHERE `status`=?";
  }
}
