/*
 * Maps TagsMainDBModel objects to rows of the `tagsmain` table, with three text columns and tags
 * as the primary key. The query strings below set the placeholder order that the bind methods
 * follow, and loadFromCursor writes row values straight into the model's public fields. exists,
 * update and delete each find a row by tags alone, so cat and subcat may repeat across rows while
 * tags may not.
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

public final class TagsMainDBModel_Table extends ModelAdapter<TagsMainDBModel> {

  /**
   * Handles for typed queries; each name must match its column in getCreationQuery and its case in
   * getProperty.
   */
  public static final Property<String> cat = new Property<String>(TagsMainDBModel.class, "cat");

  public static final Property<String> subcat = new Property<String>(TagsMainDBModel.class, "subcat");

  public static final Property<String> tags = new Property<String>(TagsMainDBModel.class, "tags");

  /**
   * Same order as the columns in the creation and insert SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cat,subcat,tags};

  public TagsMainDBModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TagsMainDBModel> getModelClass() {
    return TagsMainDBModel.class;
  }

  @Override
  public final String getTableName() {
    return "`"+"tagsmain"+"`";
  }

  @Override
  public final TagsMainDBModel newInstance() {
    return new TagsMainDBModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass subcat or `subcat` and get the same handle.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`cat`":{
        return cat;
      }
      case "`subcat`":{
        return subcat;
      }
      case "`tags`":{
        return tags;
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
  public final void bindToInsertValues(ContentValues values, TagsMainDBModel model) {
    // A null field is put as a null value under the quoted column name.
    values.put("`cat`", model.cat);
    values.put("`subcat`", model.subcat);
    values.put("`tags`", model.tags);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TagsMainDBModel model,
      int start) {
    // With start 0 these fill positions 1 to 3 of getCompiledStatementQuery; a larger start shifts
    // all three together.
    statement.bindStringOrNull(1 + start, model.cat);
    statement.bindStringOrNull(2 + start, model.subcat);
    statement.bindStringOrNull(3 + start, model.tags);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TagsMainDBModel model) {
    // Positions 1 to 3 fill the SET list of getUpdateStatementQuery.
    statement.bindStringOrNull(1, model.cat);
    statement.bindStringOrNull(2, model.subcat);
    statement.bindStringOrNull(3, model.tags);
    // Position 4 is the WHERE placeholder, so tags is bound twice: once as the new value and once
    // to find the row.
    statement.bindStringOrNull(4, model.tags);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TagsMainDBModel model) {
    // Fills the only placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.tags);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TagsMainDBModel model) {
    // Looked up by name; a missing or null column gives the cursor's default, which replaces the
    // field's empty-string start value.
    model.cat = cursor.getStringOrDefault("cat");
    model.subcat = cursor.getStringOrDefault("subcat");
    model.tags = cursor.getStringOrDefault("tags");
  }

  @Override
  public final boolean exists(TagsMainDBModel model, DatabaseWrapper wrapper) {
    // True when at least one row has this model's tags, whatever cat and subcat hold.
    return SQLite.selectCountOf()
    .from(TagsMainDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TagsMainDBModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // tags is the key column, as declared in getCreationQuery.
    clause.and(tags.eq(model.tags));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows; the key rejects a second row with the
    // same tags.
    return "CREATE TABLE IF NOT EXISTS `tagsmain`(`cat` TEXT, `subcat` TEXT, `tags` TEXT, PRIMARY KEY(`tags`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tagsmain`(`cat`,`subcat`,`tags`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Four placeholders: three for SET and one for WHERE, in the order bindToUpdateStatement fills
    // them.
    return "UPDATE `tagsmain` SET `cat`=?,`subcat`=?,`tags`=? WHERE `tags`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tagsmain` WHERE `tags`=?";
  }
}
