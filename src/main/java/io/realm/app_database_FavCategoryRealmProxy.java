/*
 * Maps FavCategory objects onto rows of the "FavCategory" table, keyed by the string CatId. The
 * static block declares the schema this class expects, and FavCategoryColumnInfo resolves the
 * column keys from a live schema. copyOrUpdate turns an object into a managed proxy, while
 * insertOrUpdate writes it straight to the table and returns only its object key. Every proxy
 * comes from the no-argument constructor, which reads realm, row and column info from
 * BaseRealm.objectContext, so callers fill that context first and clear it afterwards. Accessors
 * read and write the bound row, and equality and hashing go by realm path, table name and object
 * key.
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
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Real proxy for FavCategory. */
public class app_database_FavCategoryRealmProxy extends FavCategory
    implements RealmObjectProxy, app_database_FavCategoryRealmProxyInterface {

  /**
   * Built once by the static block: two persisted string properties and one computed backlink.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
  /**
   * Column keys used by every accessor. realm$injectObjectContext takes them from the context, so
   * they are whatever column info the creator placed there.
   */
  public FavCategoryColumnInfo columnInfo;
  public ProxyState<FavCategory> proxyState;
  /**
   * Created on the first call to realmGet$favorites and reused after that.
   */
  public RealmResults<Favorite> favoritesBacklinks;

  static {
    // The arrays are sized exactly to the two persisted and one computed properties written below.
    // Adding a property needs a larger array.
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[1];
    // "CatId" is the only property passed true for the last two flags. It acts as the key: copy
    // and insert look rows up by it, and realmSet$CatId(String) refuses to change it once the
    // object exists.
    persistedProperties[0] = Property.nativeCreatePersistedProperty("CatId", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), true, true);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("name", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
    // Backlink: all Favorite objects whose "category" points to this object
    computedProperties[0] = Property.nativeCreateComputedLinkProperty("contains", "Favorite", "category");
    OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("FavCategory"));
    // Attaches both property arrays to the native schema in a single call.
    OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
    expectedObjectSchemaInfo = schemaInfo;
  }

  @SuppressWarnings("all")
  public app_database_FavCategoryRealmProxy() {
    super(null, null, 3);
    realm$injectObjectContext();
    // Before this call, setters take their under-construction branch. After it, they take the
    // managed path.
    proxyState.setConstructionFinished();
  }

  /**
   * Copies an object into realm. An object already managed by a Realm with the same path on the
   * same threadId is returned as is. A mismatch in threadId is reported as a cross-thread copy. If
   * threadId matches but the path differs, the object falls through and is copied. The cache maps
   * each source object to its managed copy, so a repeated or circular reference yields one copy.
   */
  public static FavCategory copyOrUpdate(
          Realm realm,
          FavCategoryColumnInfo columnInfo,
          FavCategory object,
          boolean update,
          Map<RealmModel, RealmObjectProxy> cache,
          Set<ImportFlag> flags) {
      // Only a managed proxy can be returned unchanged. An unmanaged FavCategory goes straight to
      // the cache lookup.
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
          return (FavCategory) cachedRealmObject;
      }
      FavCategory realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
          Table table = realm.schema.getTable(FavCategory.class);
          long pkColumnIndex = columnInfo.CatIdColKey;
          // Example: with update true and a CatId missing from the table, findFirstString returns
          // -1, so canUpdate becomes false and the object is created as new rather than failing.
          long rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$CatId());
          if (rowIndex == -1L) {
              canUpdate = false;
          } else {
              try {
                  UncheckedRow row = table.getUncheckedRow(rowIndex);
                  List<String> excludeFields = Collections.emptyList();
                  // The context must be filled before new app_database_FavCategoryRealmProxy(),
                  // because the constructor reads it. The finally clears it even if construction
                  // throws.
                  objectContext.realm = realm;
                  objectContext.row = row;
                  objectContext.columnInfo = columnInfo;
                  objectContext.acceptDefaultValue = false;
                  objectContext.excludeFields = excludeFields;
                  realmObject = new app_database_FavCategoryRealmProxy();
                  // The proxy is cached before the row is overwritten, so it is registered even
                  // though the builder writes afterwards.
                  cache.put(object, (RealmObjectProxy) realmObject);
              } finally {
                  objectContext.clear();
              }
          }
      }
      // Overwrites the row found above. The create branch instead calls builder.createNewObject(),
      // which returns a new row.
      if (canUpdate) {
          Table table = realm.schema.getTable(FavCategory.class);
          OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

          builder.addString(columnInfo.CatIdColKey, object.realmGet$CatId());
          builder.addString(columnInfo.nameColKey, object.realmGet$name());

          builder.updateExistingTopLevelObject();
      }
      else {
          cachedRealmObject = cache.get(object);
          if (cachedRealmObject != null) {
              realmObject = (FavCategory) cachedRealmObject;
          } else {
              Table table = realm.schema.getTable(FavCategory.class);
              OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

              // Add all non-"object reference" fields
              builder.addString(columnInfo.CatIdColKey, object.realmGet$CatId());
              builder.addString(columnInfo.nameColKey, object.realmGet$name());

              // Create the underlying object and cache it
              UncheckedRow row = builder.createNewObject();
              BaseRealm.RealmObjectContext copyContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
              RealmSchema realmSchema = realm.getSchema();
              // Column keys are checked before columnIndices is read. copyColumnInfo comes from
              // the realm's schema, not from the columnInfo parameter.
              realmSchema.checkColumnKeys();
              ColumnInfo copyColumnInfo = realmSchema.columnIndices.getColumnInfo(FavCategory.class);
              List<String> excludeFields = Collections.emptyList();
              copyContext.realm = realm;
              copyContext.row = row;
              copyContext.columnInfo = copyColumnInfo;
              copyContext.acceptDefaultValue = false;
              copyContext.excludeFields = excludeFields;
              // The constructor has to run between filling copyContext and clearing it with
              // clear().
              app_database_FavCategoryRealmProxy realmObjectCopy = new app_database_FavCategoryRealmProxy();
              copyContext.clear();
              // The new proxy becomes the cache value for object, so a later reference to the same
              // object within this copy returns it.
              cache.put(object, realmObjectCopy);
              realmObject = realmObjectCopy;
          }
      }
      return realmObject;
  }

  /**
   * Writes object to the FavCategory table and returns its object key without building a proxy.
   * For an already managed object it compares only canonical paths, not threads. A row with the
   * same CatId is reused and overwritten.
   */
  public static long insertOrUpdate(Realm realm, FavCategory object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
        return proxy.realmGet$proxyState().row.getObjectKey();
      }
    }
    Table table = realm.schema.getTable(FavCategory.class);
    long tableNativePtr = table.nativeTableRefPtr;
    RealmSchema realmSchema = realm.schema;
    realmSchema.checkColumnKeys();
    FavCategoryColumnInfo columnInfo = (FavCategoryColumnInfo) realmSchema.columnIndices.getColumnInfo(FavCategory.class);
    long pkColumnIndex = columnInfo.CatIdColKey;
    String primaryKeyValue = object.realmGet$CatId();
    long rowIndex;
    // A null CatId skips the search, so it always reaches createRowWithPrimaryKey with null.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    } else {
      rowIndex = -1L;
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    // The key is recorded before the fields are written, so callers that share this cache can find
    // the row.
    cache.put(object, rowIndex);
    String nameValue = object.realmGet$name();
    long nameColumnIndex = columnInfo.nameColKey;
    // A null name is stored as null here, while the setter realmSet$name(String) rejects null.
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, nameColumnIndex, rowIndex, nameValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, nameColumnIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Delegates to the FavCategoryColumnInfo constructor, which reads both the FavCategory and the
   * Favorite entries of schemaInfo.
   */
  public static FavCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new FavCategoryColumnInfo(schemaInfo);
  }

  /**
   * Holds the column keys: CatIdColKey for "CatId" and nameColKey for "name". e is passed to every
   * OsObjectBuilder.
   */
  public static final class FavCategoryColumnInfo extends ColumnInfo {
    public long CatIdColKey;
    public long nameColKey;
    public long e;

      public FavCategoryColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity is two, matching the two addColumnDetails calls. The backlink is put into the
      // map directly instead.
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FavCategory");
      this.CatIdColKey = addColumnDetails("CatId", "CatId", objectSchemaInfo);
      this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);

      OsObjectSchemaInfo favoriteSchemaInfo = schemaInfo.getObjectSchemaInfo("Favorite");
      // "contains" is given the column key of Favorite's "category" property, so it resolves
      // through the link column in the Favorite table.
      long columnInfoSrc = new Property(OsObjectSchemaInfo.nativeGetProperty(favoriteSchemaInfo.nativePtr, "category")).getColumnKey();
      columnkeysFromJavaFieldNames.put("contains", new ColumnInfo.ColumnDetails(columnInfoSrc, RealmFieldType.LINKING_OBJECTS, "Favorite"));
      this.e = objectSchemaInfo.a();
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts throw ClassCastException if either argument is a different ColumnInfo subclass.
      final FavCategoryColumnInfo src = (FavCategoryColumnInfo) rawSrc;
      final FavCategoryColumnInfo dst = (FavCategoryColumnInfo) rawDst;
      dst.CatIdColKey = src.CatIdColKey;
      dst.nameColKey = src.nameColKey;

      dst.e = src.e;
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    // Returns early once state exists, so a second call keeps the first realm and row.
    if (proxyState != null) {
      return;
    }

    BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    // The context must already hold a FavCategoryColumnInfo, or this cast fails.
    this.columnInfo = (FavCategoryColumnInfo) context.columnInfo;

    proxyState = new ProxyState<FavCategory>(this);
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
    // Each getter checks the realm first, then reads the bound row using the key from columnInfo.
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.nameColKey);
  }

  @Override
  public void realmSet$name(String value) {
    // While under construction, writes are skipped unless proxyState.acceptDefaultValue is true.
    // proxyState.acceptDefaultValue comes from context.acceptDefaultValue, which both copy paths in
    // this file set to false.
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

    // On the managed path, null is rejected after the realm check and before any write.
    proxyState.realm.checkIfValid();
    if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    }
    this.proxyState.row.setString(columnInfo.nameColKey, value);
  }

  @Override
  public String realmGet$CatId() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.CatIdColKey);
  }

  @Override
  public void realmSet$CatId(String value) {
      // During construction the call is ignored. In both copy paths, OsObjectBuilder writes the
      // key before the proxy exists.
      if (proxyState.underConstruction) {
          return;
      }
    proxyState.realm.checkIfValid();
    // Outside construction every call throws, even when value equals the stored key.
    throw new RealmException("Primary key field 'CatId' cannot be changed after object was created.");
  }

  @Override
  public RealmResults<Favorite> realmGet$favorites() {
    final BaseRealm realm = proxyState.realm;
    realm.checkIfValid();
    // checkIfAttached runs before the results are created, so a detached row fails here.
    proxyState.row.checkIfAttached();

    if (favoritesBacklinks == null) {
        favoritesBacklinks = RealmResults.createBacklinkResults(realm, proxyState.row, Favorite.class, "category");
    }
    return favoritesBacklinks;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Example output: FavCategory = proxy[{CatId:a1},{name:Books}]. An invalid object prints a
    // fixed text instead.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("FavCategory = proxy[");
    stringBuilder.append("{CatId:");
    stringBuilder.append(realmGet$CatId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getObjectKey();

    // Uses the same three inputs that equals compares, so equal proxies get equal hashes.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int. Key 5 contributes 5, and key 2^32 contributes 1 because
    // 2^32 ^ 1 is truncated to its low 32 bits.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires an exact class match, so an instance of any other class, a subclass included, is
    // never equal.
    if (o == null || app_database_FavCategoryRealmProxy.class != o.getClass()) return false;

    app_database_FavCategoryRealmProxy aFavCategory = (app_database_FavCategoryRealmProxy)o;

    BaseRealm realm = proxyState.realm;
    BaseRealm otherRealm = aFavCategory.proxyState.realm;
    String path = realm.configuration.canonicalPath;
    String otherPath = otherRealm.configuration.canonicalPath;
    // A null path is equal only to another null path.
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aFavCategory.proxyState.row.getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (proxyState.row.getObjectKey() != aFavCategory.proxyState.row.getObjectKey()) return false;

    return true;
  }
}
