// Stand-in for the ad library sollebex.nikunj.nikads: the DBFlow adapter of its `AdsResponce` table,
// keyed by packagename.
package sollebex.nikunj.nikads.view.model;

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

public final class AdsResponce_Table extends ModelAdapter<AdsResponce> {
  public static final Property<String> packagename = new Property<String>(AdsResponce.class, "packagename");

  public static final Property<String> name = new Property<String>(AdsResponce.class, "name");

  public static final Property<String> description = new Property<String>(AdsResponce.class, "description");

  public static final Property<String> icon = new Property<String>(AdsResponce.class, "icon");

  public static final Property<String> banner = new Property<String>(AdsResponce.class, "banner");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{packagename,name,description,icon,banner};

  public AdsResponce_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AdsResponce> getModelClass() {
    return AdsResponce.class;
  }

  @Override
  public final String getTableName() {
    return "`AdsResponce`";
  }

  @Override
  public final AdsResponce newInstance() {
    return new AdsResponce();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`packagename`": return packagename;
      case "`name`": return name;
      case "`description`": return description;
      case "`icon`": return icon;
      case "`banner`": return banner;
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AdsResponce`(`packagename` TEXT, `name` TEXT, `description` TEXT, `icon` TEXT, `banner` TEXT, PRIMARY KEY(`packagename`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AdsResponce model) {
    values.put("`packagename`", model.packagename);
    values.put("`name`", model.name);
    values.put("`description`", model.description);
    values.put("`icon`", model.icon);
    values.put("`banner`", model.banner);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AdsResponce model, int start) {
    statement.bindStringOrNull(1 + start, model.packagename);
    statement.bindStringOrNull(2 + start, model.name);
    statement.bindStringOrNull(3 + start, model.description);
    statement.bindStringOrNull(4 + start, model.icon);
    statement.bindStringOrNull(5 + start, model.banner);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AdsResponce model) {
    bindToInsertStatement(statement, model, 0);
    statement.bindStringOrNull(6, model.packagename);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AdsResponce model) {
    statement.bindStringOrNull(1, model.packagename);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AdsResponce model) {
    model.packagename = cursor.getStringOrDefault("packagename");
    model.name = cursor.getStringOrDefault("name");
    model.description = cursor.getStringOrDefault("description");
    model.icon = cursor.getStringOrDefault("icon");
    model.banner = cursor.getStringOrDefault("banner");
  }

  @Override
  public final boolean exists(AdsResponce model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(AdsResponce.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AdsResponce model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(packagename.eq(model.packagename));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AdsResponce`(`packagename`,`name`,`description`,`icon`,`banner`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AdsResponce` SET `packagename`=?,`name`=?,`description`=?,`icon`=?,`banner`=? WHERE `packagename`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AdsResponce` WHERE `packagename`=?";
  }
}
