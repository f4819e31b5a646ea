/*
 * Maps QuotesDBModel objects to rows of the `quotes` table, with three text columns and status as
 * the primary key. The query strings below set the placeholder order that the bind methods follow,
 * and loadFromCursor fills a model back from a row by column name. exists, update and delete each
 * find a row by status alone, so status must differ from row to row.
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

public final class QuotesDBModel_Table extends ModelAdapter<QuotesDBModel> {

  /**
   * Handles for typed queries; each name must match its column in getCreationQuery and its case in
   * getProperty.
   */
  public static final Property<String> cat = new Property<String>(QuotesDBModel.class, "cat");

  public static final Property<String> status = new Property<String>(QuotesDBModel.class, "status");

  public static final Property<String> lang = new Property<String>(QuotesDBModel.class, "lang");

  /**
   * Same order as the columns in the creation and insert SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cat,status,lang};

  public QuotesDBModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<QuotesDBModel> getModelClass() {
    return QuotesDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`"+"quotes"+"`";
  }

  @Override
  public final QuotesDBModel newInstance() {
    return new QuotesDBModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass status or `status`; both reach the same case.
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
  public final void bindToInsertValues(ContentValues values, QuotesDBModel model) {
    // A null field is put as a null value under the quoted column name.
    values.put("`cat`", model.cat);
    values.put("`status`", model.status);
    values.put("`lang`", model.lang);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, QuotesDBModel model,
      int start) {
    // With start 0 these fill positions 1 to 3 of getCompiledStatementQuery; a larger start places
    // them after earlier placeholders.
    statement.bindStringOrNull(1 + start, model.cat);
    statement.bindStringOrNull(2 + start, model.status);
    statement.bindStringOrNull(3 + start, model.lang);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, QuotesDBModel model) {
    // Positions 1 to 3 fill the SET list of getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.cat);
    statement.bindStringOrNull(2, model.status);
    statement.bindStringOrNull(3, model.lang);
    // Position 4 is the WHERE placeholder, so status is bound twice: once as a new value and once
    // to find the row.
    statement.bindStringOrNull(4, model.status);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, QuotesDBModel model) {
    // Fills the only placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.status);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, QuotesDBModel model) {
    // Looked up by name, so column order in the cursor does not matter; a missing or null column
    // gives the cursor's default.
    model.cat = cursor.getStringOrDefault("cat");
    model.status = cursor.getStringOrDefault("status");
    model.lang = cursor.getStringOrDefault("lang");
  }

  @Override
  public final boolean exists(QuotesDBModel model, DatabaseWrapper wrapper) {
    // True when at least one row has this model's status, whatever cat and lang hold.
    return SQLite.selectCountOf()
    .from(QuotesDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(QuotesDBModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // status is the key column, as declared in getCreationQuery.
    clause.and(status.eq(model.status));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows; the key rejects a second row with the
    // same status.
    return "CREATE TABLE IF NOT EXISTS `quotes`(`cat` TEXT, `status` TEXT, `lang` TEXT, PRIMARY KEY(`status`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `quotes`(`cat`,`status`,`lang`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Four placeholders: three for SET and one for WHERE, in the order bindToUpdateStatement fills
    // them.
    return "UPDATE `quotes` SET `cat`=?,`status`=?,`lang`=? WHERE `status`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `quotes` WHERE `status`=?";
  }
}
