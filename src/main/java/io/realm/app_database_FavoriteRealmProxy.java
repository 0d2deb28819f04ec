/*
 * Maps Favorite objects onto rows of the "Favorite" table, keyed by the string link, with a name,
 * an optional date and an optional link to a FavCategory row. The static block declares the
 * schema, and FavoriteColumnInfo resolves the four column keys. copyOrUpdate and insertOrUpdate
 * write the scalar fields themselves and hand the category to the matching methods of
 * app_database_FavCategoryRealmProxy, passing the same cache. That way a category that several
 * favorites share is written once. Proxies are built from the thread-local
 * BaseRealm.objectContext, and accessors work on the bound row. realmGet$category wraps the linked
 * row through the realm's schema mediator.
 */
package io.realm;

import app.database.FavCategory;
import app.database.Favorite;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Real proxy for Favorite. */
public class app_database_FavoriteRealmProxy extends Favorite
    implements RealmObjectProxy, app_database_FavoriteRealmProxyInterface {

  /**
   * Holds three string and date properties plus the "category" link, assembled in the static
   * block.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
  /**
   * Set from the thread-local context in realm$injectObjectContext.
   */
  public FavoriteColumnInfo columnInfo;
  public ProxyState<Favorite> proxyState;

  static {
    // Sized for 4 persisted and 0 computed properties. The three builder.addPersistedProperty calls
    // fill slots 0–2, and the "category" link is placed by hand in slot 3, raising the count to 4.
    // Dropping the capacity to 3 would overflow the array.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Favorite", 4, 0);

    // "link" is the key property. Copy and insert find rows by it, and realmSet$link(String)
    // refuses changes after creation.
    builder.addPersistedProperty("link", RealmFieldType.STRING, true, true, true);
    builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("f_date", RealmFieldType.DATE, false, false, false);
    // The link is created through a native call that names its target class "FavCategory", instead
    // of through the builder.
    long categoryProperty = Property.nativeCreatePersistedLinkProperty("category",
            Property.convertFromRealmFieldType(RealmFieldType.OBJECT, false), "FavCategory");
    // Append the link property to the builder's persisted properties
    long[] persistedProperties = builder.persistedPropertyPtrArray;
    int persistedCount = builder.persistedPropertyPtrCurPos;
    persistedProperties[persistedCount] = categoryProperty;
    // The position is advanced so the builder's count covers slot 3 as well as slots 0 to 2.
    builder.persistedPropertyPtrCurPos = persistedCount + 1;
    expectedObjectSchemaInfo = builder.build();
  }

  @SuppressWarnings("all")
  public app_database_FavoriteRealmProxy() {
    // As in app_database_FavCategoryRealmProxy, the constructor depends on the thread-local context
    // being filled by the caller.
    super(null, null, null, null, 15);
    realm$injectObjectContext();
    proxyState.setConstructionFinished();
  }

  /**
   * Follows the same flow as app_database_FavCategoryRealmProxy.copyOrUpdate, keyed by link. The
   * "category" link is then taken from the cache or produced by a nested FavCategory copyOrUpdate
   * that shares the same cache and flags.
   */
  public static Favorite copyOrUpdate(
          Realm realm,
          FavoriteColumnInfo columnInfo,
          Favorite object,
          boolean update,
          Map<RealmModel, RealmObjectProxy> cache,
          Set<ImportFlag> flags) {
      if (object instanceof RealmObjectProxy) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().realm != null) {
              BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
              BaseRealm thisRealm = realm;
              if (otherRealm.threadId == thisRealm.threadId) {
                  if (otherRealm.configuration.canonicalPath.equals(thisRealm.configuration.canonicalPath)) {
                      return object;

                  }
              } else {
                  String errMsg =
                      "Objects which belong to Realm instances in other threads cannot be copied into this"
                  + " Realm instance.";
                  throw new IllegalArgumentException(errMsg);
              }
          }
      }
      BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
      RealmObjectProxy cachedRealmObject = cache.get(object);
      if (cachedRealmObject != null) {
          return (Favorite) cachedRealmObject;
      }
      Favorite realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
          Table table = realm.schema.getTable(Favorite.class);
          long pkColumnIndex = columnInfo.linkColKey;
          // Example: with update true and a link not in the table, the lookup returns -1 and the
          // object is created instead.
          long rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$link());
          if (rowIndex == -1L) {
              canUpdate = false;
          } else {
              try {
                  UncheckedRow row = table.getUncheckedRow(rowIndex);
                  List<String> excludeFields = Collections.emptyList();
                  objectContext.realm = realm;
                  objectContext.row = row;
                  objectContext.columnInfo = columnInfo;
                  objectContext.acceptDefaultValue = false;
                  objectContext.excludeFields = excludeFields;
                  realmObject = new app_database_FavoriteRealmProxy();
                  // The proxy is cached before the category is resolved, so the nested copy
                  // already finds this Favorite in the cache.
                  cache.put(object, (RealmObjectProxy) realmObject);
              } finally {
                  objectContext.clear();
              }
          }
      }
      if (canUpdate) {
          Table table = realm.schema.getTable(Favorite.class);
          OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

          builder.addString(columnInfo.linkColKey, object.realmGet$link());
          builder.addString(columnInfo.nameColKey, object.realmGet$name());
          builder.addDate(columnInfo.dateColKey, object.realmGet$date());

          // Finally add the field that references another Realm object

          FavCategory category = object.realmGet$category();
          // A null category writes null into the link column and clears any link the existing row
          // had.
          if (category == null) {
              long columnIndex = columnInfo.categoryColKey;
              OsObjectBuilder.nativeAddNull(builder.builderPtr, columnIndex);
          } else {
          // A category found in the cache is already a managed proxy and is linked directly.
          FavCategory categoryObj = (FavCategory) cache.get(category);
          if (categoryObj != null) {
              builder.addObject(columnInfo.categoryColKey, categoryObj);
          } else {
              long columnIndex = columnInfo.categoryColKey;
              RealmSchema realmSchema = realm.schema;
              realmSchema.checkColumnKeys();
              ColumnInfo categoryColumnInfo = realmSchema.columnIndices.getColumnInfo(FavCategory.class);
              // The nested copy is always called with update true, so a category whose CatId
              // already exists is overwritten with this category's values.
              builder.addObject(columnIndex, app_database_FavCategoryRealmProxy.copyOrUpdate(realm, (app_database_FavCategoryRealmProxy.FavCategoryColumnInfo) categoryColumnInfo, category, true, cache, flags));
          }
        }

          // Writes every value added to the builder over the existing row that has the same link.
          builder.updateExistingTopLevelObject();
      }
      else {
          cachedRealmObject = cache.get(object);
          if (cachedRealmObject != null) {
              realmObject = (Favorite) cachedRealmObject;
          } else {
              Table table = realm.schema.getTable(Favorite.class);
              // Unlike the update branch, this builder does not get the category. The link is set
              // through realmSet$category once the row exists.
              OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

              // Add all non-"object reference" fields
              builder.addString(columnInfo.linkColKey, object.realmGet$link());
              builder.addString(columnInfo.nameColKey, object.realmGet$name());
              builder.addDate(columnInfo.dateColKey, object.realmGet$date());

              // Create the underlying object and cache it before setting any object references
              // This will allow us to break any circular dependencies by using the object cache.
              UncheckedRow row = builder.createNewObject();
              BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
              RealmSchema realmSchema = realm.getSchema();
              realmSchema.checkColumnKeys();
              // copyColumnInfo comes from the realm's schema, not from the columnInfo parameter.
              ColumnInfo copyColumnInfo = realmSchema.columnIndices.getColumnInfo(Favorite.class);
              List<String> excludeFields = Collections.emptyList();
              copyContext.realm = realm;
              copyContext.row = row;
              copyContext.columnInfo = copyColumnInfo;
              copyContext.acceptDefaultValue = false;
              copyContext.excludeFields = excludeFields;
              // The constructor ends construction, so the realmSet$category calls below take the
              // managed path: checkIfValid, then checkValidObject and setLink, or nullifyLink for
              // null.
              app_database_FavoriteRealmProxy realmObjectCopy = new app_database_FavoriteRealmProxy();
              copyContext.clear();
              cache.put(object, realmObjectCopy);

              // Finally add the field that references another Realm object

              FavCategory categoryObj = object.realmGet$category();
              if (categoryObj != null) {
                  FavCategory cachecategory = (FavCategory) cache.get(categoryObj);
                  if (cachecategory != null) {
                      realmObjectCopy.realmSet$category(cachecategory);
                  } else {
                      RealmSchema categorySchema = realm.schema;
                      categorySchema.checkColumnKeys();
                      ColumnInfo categoryColumnInfo = categorySchema.columnIndices.getColumnInfo(FavCategory.class);
                      // Here the caller's update flag is passed through. With update false the
                      // category is created as new; with update true a row with the same CatId may
                      // be overwritten.
                      FavCategory category = app_database_FavCategoryRealmProxy.copyOrUpdate(realm, (app_database_FavCategoryRealmProxy.FavCategoryColumnInfo) categoryColumnInfo, categoryObj, update, cache, flags);
                      realmObjectCopy.realmSet$category(category);
                  }
              } else {
                  // Leaves the link of the new row empty.
                  realmObjectCopy.realmSet$category((FavCategory) null);
              }
              realmObject = realmObjectCopy;
          }
      }
      return realmObject;
  }

  /**
   * Writes object to the Favorite table and returns its object key, with no proxy built. A managed
   * object is accepted as is when only its canonical path matches. A row with the same link is
   * reused and its name, date and category are all rewritten.
   */
  public static long insertOrUpdate(Realm realm, Favorite object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
        return proxy.realmGet$proxyState().row.getObjectKey();
      }
    }
    Table table = realm.schema.getTable(Favorite.class);
    long tableNativePtr = table.nativeTableRefPtr;
    RealmSchema realmSchema = realm.schema;
    realmSchema.checkColumnKeys();
    FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realmSchema.columnIndices.getColumnInfo(Favorite.class);
    long pkColumnIndex = columnInfo.linkColKey;
    String primaryKeyValue = object.realmGet$link();
    long rowIndex;
    // A null link skips the search and creates a row with a null key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    } else {
      rowIndex = -1L;
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    // The key is cached before the category is written, so the same object reached again through
    // this cache maps to this row.
    cache.put(object, rowIndex);
    String nameValue = object.realmGet$name();
    long nameColumnIndex = columnInfo.nameColKey;
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, nameColumnIndex, rowIndex, nameValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, nameColumnIndex, rowIndex, false);
    }
    Date dateValue = object.realmGet$date();
    long dateColumnIndex = columnInfo.dateColKey;
    if (dateValue != null) {
      // The date is stored as the milliseconds from getTime().
      Table.nativeSetTimestamp(tableNativePtr, dateColumnIndex, rowIndex, dateValue.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, dateColumnIndex, rowIndex, false);
    }
    FavCategory category = object.realmGet$category();
    if (category != null) {
      // A category already written in this pass reuses its row key. Otherwise FavCategory's
      // insertOrUpdate writes it and adds it to the cache.
      Long categoryRowIndex = cache.get(category);
      if (categoryRowIndex == null) {
        categoryRowIndex = app_database_FavCategoryRealmProxy.insertOrUpdate(realm, category, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.categoryColKey, rowIndex, categoryRowIndex, false);
    } else {
      // With no category, any link on a reused row is removed.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColKey, rowIndex);
    }
    return rowIndex;
  }

  public static FavoriteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new FavoriteColumnInfo(schemaInfo);
  }

  public static final class FavoriteColumnInfo extends ColumnInfo {
    public long linkColKey;
    public long nameColKey;
    public long dateColKey;
    public long categoryColKey;
      public long e;

      public FavoriteColumnInfo(OsSchemaInfo schemaInfo) {
      // Capacity four, one slot for each addColumnDetails call. The link column is registered like
      // the others.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Favorite");
      this.linkColKey = addColumnDetails("link", "link", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
      this.dateColKey = addColumnDetails("f_date", "f_date", objectSchemaInfo);
      this.categoryColKey = addColumnDetails("category", "category", objectSchemaInfo);
      this.e = objectSchemaInfo.a();
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts throw ClassCastException if the arguments are not FavoriteColumnInfo.
      final FavoriteColumnInfo src = (FavoriteColumnInfo) rawSrc;
      final FavoriteColumnInfo dst = (FavoriteColumnInfo) rawDst;
      dst.linkColKey = src.linkColKey;
      dst.nameColKey = src.nameColKey;
      dst.dateColKey = src.dateColKey;
      dst.categoryColKey = src.categoryColKey;

      dst.e = src.e;
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    // Returns early once state exists, so repeated calls keep the first realm and row.
    if (proxyState != null) {
      return;
    }

    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    // The context must hold a FavoriteColumnInfo for this cast to succeed.
    this.columnInfo = (FavoriteColumnInfo) context.columnInfo;

    proxyState = new ProxyState<Favorite>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
      proxyState.excludeFields = context.excludeFields;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public String realmGet$name() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.nameColKey);
  }

  @Override
  public void realmSet$name(String value) {
    // During construction the write goes straight to the table. Outside construction it goes
    // through the row after a realm check. Both paths reject null.
    if (proxyState.underConstruction) {
      // While under construction, only write when default values are accepted.
      if (!proxyState.acceptDefaultValue) {
        return;
      }
        final Row row = this.proxyState.row;
      if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    }
    this.proxyState.row.setString(columnInfo.nameColKey, value);
  }

  @Override
  public String realmGet$link() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.linkColKey);
  }

  @Override
  public void realmSet$link(String value) {
      if (proxyState.underConstruction) {
          return;
      }
    proxyState.realm.checkIfValid();
    // Outside construction every call throws, even when value equals the stored link.
    throw new RealmException("Primary key field 'link' cannot be changed after object was created.");
  }

  @Override
  public Date realmGet$date() {
    proxyState.realm.checkIfValid();
    // A null date is stored as a null column, so the null check comes before getDate.
    if (proxyState.row.isNull(columnInfo.dateColKey)) {
      return null;
    }
    return proxyState.row.getDate(columnInfo.dateColKey);
  }

  @Override
  public void realmSet$date(Date value) {
    if (proxyState.underConstruction) {
      // While under construction, only write when default values are accepted.
      if (!proxyState.acceptDefaultValue) {
        return;
      }
        final Row row = this.proxyState.row;
      if (value == null) {
          Table table = row.getTable();
          long columnIndex = columnInfo.dateColKey;
          long rowIndex = row.getObjectKey();
          // This branch writes natively, so the immutability check is made here.
          table.checkImmutable();
          Table.nativeSetNull(table.nativeTableRefPtr, columnIndex, rowIndex, true);
      } else {
          row.getTable().setDate(columnInfo.dateColKey, row.getObjectKey(), value, true);
      }
      return;
    }

    // On the managed path, null becomes setNull and any other value becomes setDate.
    proxyState.realm.checkIfValid();
    if (value == null) {
        proxyState.row.setNull(columnInfo.dateColKey);
    } else {
        proxyState.row.setDate(columnInfo.dateColKey, value);
    }
  }

  @Override
  public FavCategory realmGet$category() {
    proxyState.realm.checkIfValid();
    // An empty link returns null without touching the FavCategory table.
    if (proxyState.row.isNullLink(columnInfo.categoryColKey)) {
      return null;
    }
    BaseRealm realm = proxyState.realm;
    // getLink gives the target's key, which getByRowKey uses below to locate the FavCategory row.
    long nativePtr = proxyState.row.getLink(columnInfo.categoryColKey);
    List<String> excludeFields = Collections.emptyList();
    Table table = realm.getSchema().getTable(FavCategory.class);
    UncheckedRow uncheckedRow;
    uncheckedRow = UncheckedRow.getByRowKey(table.context, table, nativePtr);
    RealmProxyMediator mediator = realm.configuration.schemaMediator;
    RealmSchema realmSchema = realm.getSchema();
    realmSchema.checkColumnKeys();
    // Builds the returned object through the schema mediator on the linked row, with
    // acceptDefaultValue false and no excluded fields.
    return mediator.newInstance(FavCategory.class, realm, uncheckedRow, realmSchema.columnIndices.getColumnInfo(FavCategory.class), false, excludeFields);
  }

  @Override
  public void realmSet$category(FavCategory value) {
      // During construction, writes happen only when defaults are accepted and "category" is not
      // in the excluded fields taken from context.excludeFields.
      if (proxyState.underConstruction) {
          // While under construction, only write when default values are accepted.
          if (!proxyState.acceptDefaultValue) {
              return;
          }

          if (proxyState.excludeFields.contains("category")) {
          return;
      }
      // An unmanaged category is first copied into this realm with no import flags, so only a
      // managed row is linked.
      if (value != null && !(value instanceof RealmObjectProxy)) {
        value = ((Realm) proxyState.realm).copyToRealmOrUpdate(value, new ImportFlag[] {});
      }

      final Row row = this.proxyState.row;
      if (value == null) {
          row.nullifyLink(columnInfo.categoryColKey);
          return;
      }

      // Checks the value before its row key is read.
      proxyState.checkValidObject(value);

      Table table = row.getTable();
      long columnIndex = columnInfo.categoryColKey;
      long rowIndex = row.getObjectKey();
      long targetRowIndex = ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey();
      table.checkImmutable();
      Table.nativeSetLink(table.nativeTableRefPtr, columnIndex, rowIndex, targetRowIndex, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
        proxyState.row.nullifyLink(columnInfo.categoryColKey);
        return;
    }
    // Outside construction no copy is made. value must already be a proxy, because it is cast to
    // RealmObjectProxy after checkValidObject.
    proxyState.checkValidObject(value);
    proxyState.row.setLink(columnInfo.categoryColKey, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Favorite = proxy[");
    stringBuilder.append("{link:");
    stringBuilder.append(realmGet$link());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{f_date:");
    // A null date prints as "null", and any other date prints through its own toString.
    stringBuilder.append(realmGet$date() != null ? (Object) realmGet$date() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{category:");
    // Shows only whether a category is set, not its fields.
    stringBuilder.append(realmGet$category() != null ? "FavCategory" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Uses the same path, table name and key that equals compares, so equal proxies get equal
    // hashes.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires an exact class match, so no other class, subclasses included, can be equal.
    if (o == null || app_database_FavoriteRealmProxy.class != o.getClass()) return false;

    app_database_FavoriteRealmProxy aFavorite = (app_database_FavoriteRealmProxy)o;

    BaseRealm realm = proxyState.realm;
    BaseRealm otherRealm = aFavorite.proxyState.realm;
    String path = realm.configuration.canonicalPath;
    String otherPath = otherRealm.configuration.canonicalPath;
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aFavorite.proxyState.row.getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // Once path and table match, equality rests only on the object key and not on any field
    // values.
    if (proxyState.row.getObjectKey() != aFavorite.proxyState.row.getObjectKey()) return false;

    return true;
  }
}
