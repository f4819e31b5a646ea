/*
 * Maps FavoriteModel to the favorites table for DBFlow, with an integer id that SQLite assigns on
 * insert. There are two insert shapes: the insert query leaves id out and binds seven values,
 * while the compiled query includes id and binds eight. The auto-increment saver from
 * createSingleModelSaver writes the new row id back through updateAutoIncrement. exists, update
 * and delete all then locate the row by that id.
 */
package com.example.aanibrothers.imedia.DBFlow;

import android.content.ContentValues;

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

public final class FavoriteModel_Table extends ModelAdapter<FavoriteModel> {
  /**
   * Primary Key.
   */
  public static final Property<Integer> id = new Property<Integer>(FavoriteModel.class, "id");

  public static final Property<String> title = new Property<String>(FavoriteModel.class, "title");

  public static final Property<String> thumb = new Property<String>(FavoriteModel.class, "thumb");

  public static final Property<String> uri = new Property<String>(FavoriteModel.class, "uri");

  public static final Property<String> resolution = new Property<String>(FavoriteModel.class, "resolution");

  public static final Property<String> language = new Property<String>(FavoriteModel.class, "language");

  public static final Property<String> category = new Property<String>(FavoriteModel.class, "category");

  public static final Property<String> type = new Property<String>(FavoriteModel.class, "type");

  /**
   * id comes first here, matching its first position in the compiled insert and update queries.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,title,thumb,uri,resolution,language,category,type};

  public FavoriteModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FavoriteModel> getModelClass() {
    return FavoriteModel.class;
  }

  @Override
  public final String getTableName() {
    return "`favorites`";
  }

  @Override
  public final FavoriteModel newInstance() {
    return new FavoriteModel();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either uri or `uri`; any name outside these eight columns
    // throws.
    final String columnNameWithQuotes = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithQuotes) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`thumb`": {
        return thumb;
      }
      case "`uri`": {
        return uri;
      }
      case "`resolution`": {
        return resolution;
      }
      case "`language`": {
        return language;
      }
      case "`category`": {
        return category;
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
  public final void updateAutoIncrement(FavoriteModel model, Number id) {
    // intValue narrows the row id to an int, so values beyond the int range lose their high bits.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(FavoriteModel model) {
    // Boxes the int id as the Number the saver reads.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite pick the id, so inserts that omit id get a fresh value.
    return "CREATE TABLE IF NOT EXISTS `favorites`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `thumb` TEXT, `uri` TEXT, `resolution` TEXT, `language` TEXT, `category` TEXT, `type` TEXT)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FavoriteModel model) {
    // id is left out so that SQLite assigns it; bindToContentValues adds it when the full row is
    // wanted.
    values.put("`title`", model.title);
    values.put("`thumb`", model.thumb);
    values.put("`uri`", model.uri);
    values.put("`resolution`", model.resolution);
    values.put("`language`", model.language);
    values.put("`category`", model.category);
    values.put("`type`", model.type);
  }

  @Override
  public final void bindToContentValues(ContentValues values, FavoriteModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, FavoriteModel model,
      int start) {
    // With start 0 these fill placeholders 1 to 7 of the insert query; with start 1 they fill 2 to
    // 8.
    sqLiteStatement.bindStringOrNull(1 + start, model.title);
    sqLiteStatement.bindStringOrNull(2 + start, model.thumb);
    sqLiteStatement.bindStringOrNull(3 + start, model.uri);
    sqLiteStatement.bindStringOrNull(4 + start, model.resolution);
    sqLiteStatement.bindStringOrNull(5 + start, model.language);
    sqLiteStatement.bindStringOrNull(6 + start, model.category);
    sqLiteStatement.bindStringOrNull(7 + start, model.type);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, FavoriteModel model) {
    // id takes placeholder 1, and start 1 shifts the other seven to 2 through 8, matching the
    // eight columns of the compiled query.
    sqLiteStatement.bindLong(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      FavoriteModel model) {
    // Placeholders 1 to 8 cover the SET list and 9 the WHERE clause; for a model with id 5, both 1
    // and 9 get 5, so the row keeps its id.
    sqLiteStatement.bindLong(1, model.id);
    sqLiteStatement.bindStringOrNull(2, model.title);
    sqLiteStatement.bindStringOrNull(3, model.thumb);
    sqLiteStatement.bindStringOrNull(4, model.uri);
    sqLiteStatement.bindStringOrNull(5, model.resolution);
    sqLiteStatement.bindStringOrNull(6, model.language);
    sqLiteStatement.bindStringOrNull(7, model.category);
    sqLiteStatement.bindStringOrNull(8, model.type);
    sqLiteStatement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, FavoriteModel model) {
    sqLiteStatement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FavoriteModel model) {
    // Reads by column name, so column order in the cursor does not matter; a missing or null id
    // falls back to the cursor's default.
    model.id = cursor.getIntOrDefault("id");
    model.title = cursor.getStringOrDefault("title");
    model.thumb = cursor.getStringOrDefault("thumb");
    model.uri = cursor.getStringOrDefault("uri");
    model.resolution = cursor.getStringOrDefault("resolution");
    model.language = cursor.getStringOrDefault("language");
    model.category = cursor.getStringOrDefault("category");
    model.type = cursor.getStringOrDefault("type");
  }

  @Override
  public final boolean exists(FavoriteModel model, DatabaseWrapper wrapper) {
    // The id check runs first, so a model with id 0 or below is reported as absent without
    // touching the database.
    return model.id > 0 && SQLite.selectCountOf()
    .from(FavoriteModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FavoriteModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id alone, the table's only key column.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `favorites`(`title`,`thumb`,`uri`,`resolution`,`language`,`category`,`type`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `favorites`(`id`,`title`,`thumb`,`uri`,`resolution`,`language`,`category`,`type`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `favorites` SET `id`=?,`title`=?,`thumb`=?,`uri`=?,`resolution`=?,`language`=?,`category`=?,`type`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `favorites` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<FavoriteModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<FavoriteModel>();
  }
}
