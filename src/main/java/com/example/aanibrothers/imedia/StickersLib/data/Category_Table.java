/*
 * Maps Category objects to and from the `Category` SQLite table for DBFlow. The static Property
 * fields name the five columns for building queries. The bind methods copy model fields into
 * ContentValues or prepared statements whose placeholder order matches the SQL strings at the end,
 * and loadFromCursor reads rows back. The id column autoincrements, so inserts leave it out and
 * updateAutoIncrement stores the key SQLite assigns back on the model.
 */
package com.example.aanibrothers.imedia.StickersLib.data;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Category_Table extends ModelAdapter<Category> {
  /**
   * Column handles used to build typed where clauses, such as id.eq(5) in
   * getPrimaryConditionClause.
   */
  public static final Property<Integer> id = new Property<Integer>(Category.class, "id");

  public static final Property<String> identifier = new Property<String>(Category.class, "identifier");

  public static final Property<String> filename = new Property<String>(Category.class, "filename");

  public static final Property<String> name = new Property<String>(Category.class, "name");

  public static final Property<Integer> type = new Property<Integer>(Category.class, "type");

  /**
   * Listed in table column order; getAllColumnProperties returns this shared array itself.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,identifier,filename,name,type};

  public Category_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  @NonNull
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  @NonNull
  public final Category newInstance() {
    return new Category();
  }

  @Override
  @Nullable
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "name" and "`name`" match; any other
    // column throws rather than returning null.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`identifier`": {
        return identifier;
      }
      case "`filename`": {
        return filename;
      }
      case "`name`": {
        return name;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Category model, Number id) {
    // Receives the row id SQLite assigned on insert, so afterwards the model refers to its stored
    // row.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Category model) {
    return model.id;
  }

  @Override
  @NonNull
  public final ModelSaver<Category> createSingleModelSaver() {
    // Saves through the autoincrement path, which writes each new key back via
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<Category>();
  }

  @Override
  @NonNull
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    // The id is left out so that SQLite assigns the next key.
    values.put("`identifier`", model.identifier);
    values.put("`filename`", model.filename);
    values.put("`name`", model.name);
    values.put("`type`", model.type);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Category model) {
    // Unlike the insert variant, this includes id, for writes that target an existing row.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
    // Positions are offset by start: with start 0 the four values fill placeholders 1 to 4 of
    // getInsertStatementQuery, and bindToStatement passes 1 so they fill 2 to 5 after id.
    statement.bindStringOrNull(1 + start, model.identifier);
    statement.bindStringOrNull(2 + start, model.filename);
    statement.bindStringOrNull(3 + start, model.name);
    statement.bindLong(4 + start, model.type);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Category model) {
    // Fills all five placeholders of getCompiledStatementQuery, with id first.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
    // Six placeholders: the first five set every column, and the sixth, id again, is the WHERE
    // key; a model with id 7 binds 7 at positions 1 and 6.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.identifier);
    statement.bindStringOrNull(3, model.filename);
    statement.bindStringOrNull(4, model.name);
    statement.bindLong(5, model.type);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Category model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Category model) {
    // Columns missing from the cursor or holding NULL fall back to the default, so id and type
    // become 0 and the strings null.
    model.id = cursor.getIntOrDefault("id");
    model.identifier = cursor.getStringOrDefault("identifier");
    model.filename = cursor.getStringOrDefault("filename");
    model.name = cursor.getStringOrDefault("name");
    model.type = cursor.getIntOrDefault("type");
  }

  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    // A non-positive id means the model was never inserted, so the count query is skipped and
    // false is returned.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Category.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  @NonNull
  public final OperatorGroup getPrimaryConditionClause(Category model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Category`(`id`,`identifier`,`filename`,`name`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `Category`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `identifier` TEXT, `filename` TEXT, `name` TEXT, `type` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Category` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Category`(`identifier`,`filename`,`name`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`Category`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Category` SET `id`=?,`identifier`=?,`filename`=?,`name`=?,`type`=? WHERE `id`=?";
  }
}
