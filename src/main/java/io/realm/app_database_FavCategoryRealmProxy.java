package io.realm;

import app.database.FavCategory;
import app.database.Favorite;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Real proxy for FavCategory. */
public class app_database_FavCategoryRealmProxy extends FavCategory
    implements l.a.f0.o, app_database_FavCategoryRealmProxyInterface {

  public static final OsObjectSchemaInfo h;
  public a e;
  public o<FavCategory> f;
  public a0<Favorite> g;

  static {
    // One slot per stored column ("CatId", "name") and one for the computed backlink. The array
    // sizes must match the properties filled in below.
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[1];
    // "CatId" is the only property passed true for the last two flags. It acts as the key: copy
    // and insert look rows up by it, and a(String) refuses to change it once the object exists.
    persistedProperties[0] = Property.nativeCreatePersistedProperty("CatId", Property.a(RealmFieldType.STRING, true), true, true);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("name", Property.a(RealmFieldType.STRING, true), false, false);
    // Backlink: all Favorite objects whose "category" points to this object
    computedProperties[0] = Property.nativeCreateComputedLinkProperty("contains", "Favorite", "category");
    OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("FavCategory"));
    OsObjectSchemaInfo.nativeAddProperties(schemaInfo.b, persistedProperties, computedProperties);
    h = schemaInfo;
  }

  @SuppressWarnings("all")
  public o0() {
    super(null, null, 3);
    e();
    f.a();
  }

  /**
   * Copies an object into realm. An object already managed by a Realm with the same path on the
   * same b is returned as is. A mismatch in b is reported as a cross-thread copy. If b matches but
   * the path differs, the object falls through and is copied. The cache maps each source object to
   * its managed copy, so a repeated or circular reference yields one copy.
   */
  public static FavCategory a(
          p realm,
          a columnInfo,
          FavCategory object,
          boolean update,
          Map<w, l.a.f0.o> cache,
          Set<i_2> flags) {
      if (object instanceof l.a.f0.o) {
          l.a.f0.o proxy = (l.a.f0.o) object;
          if (proxy.c().d != null) {
              l.a.a otherRealm = proxy.c().d;
              l.a.a thisRealm = realm;
              if (otherRealm.b == thisRealm.b) {
                  if (otherRealm.c.c_3.equals(thisRealm.c.c_3)) {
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
      l.a.a.c objectContext = (l.a.a.c) l.a.a.i.get();
      l.a.f0.o cachedRealmObject = cache.get(object);
      if (cachedRealmObject != null) {
          return (FavCategory) cachedRealmObject;
      }
      FavCategory realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
          Table table = realm.j.b(FavCategory.class);
          long pkColumnIndex = columnInfo.f;
          long rowIndex = table.a(pkColumnIndex, object.m());
          // -1 means no row has this "CatId". The object is then created below, just as if update
          // were false.
          if (rowIndex == -1L) {
              canUpdate = false;
          } else {
              try {
                  UncheckedRow row = table.d(rowIndex);
                  List<String> excludeFields = Collections.emptyList();
                  // The context must be filled before new o0(), because the constructor reads it.
                  // The finally clears it even if construction throws.
                  objectContext.a = realm;
                  objectContext.b = row;
                  objectContext.c = columnInfo;
                  objectContext.d = false;
                  objectContext.e = excludeFields;
                  realmObject = new o0();
                  // The copy is cached before any field is written, so re-entrant copies of the
                  // same source reuse it.
                  cache.put(object, (l.a.f0.o) realmObject);
              } finally {
                  objectContext.a();
              }
          }
      }
      // Overwrites the row found above. The create branch instead calls builder.a(), which returns
      // a new row.
      if (canUpdate) {
          Table table = realm.j.b(FavCategory.class);
          OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

          builder.a(columnInfo.f, object.m());
          builder.a(columnInfo.g, object.b());

          builder.b();
      }
      else {
          cachedRealmObject = cache.get(object);
          if (cachedRealmObject != null) {
              realmObject = (FavCategory) cachedRealmObject;
          } else {
              Table table = realm.j.b(FavCategory.class);
              OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

              // Add all non-"object reference" fields
              builder.a(columnInfo.f, object.m());
              builder.a(columnInfo.g, object.b());

              // Create the underlying object and cache it
              UncheckedRow row = builder.a();
              l.a.a.c copyContext = (l.a.a.c) l.a.a.i.get();
              b0 realmSchema = realm.b();
              realmSchema.a();
              l.a.f0.c copyColumnInfo = realmSchema.f.a(FavCategory.class);
              List<String> excludeFields = Collections.emptyList();
              copyContext.a = realm;
              copyContext.b = row;
              copyContext.c = copyColumnInfo;
              copyContext.d = false;
              copyContext.e = excludeFields;
              // The constructor has to run between filling copyContext and clearing it with a().
              o0 realmObjectCopy = new o0();
              copyContext.a();
              cache.put(object, realmObjectCopy);
              realmObject = realmObjectCopy;
          }
      }
      return realmObject;
  }

  /**
   * Writes the object straight into the table without building a proxy, and returns its row index.
   * A managed object whose Realm has this path only returns its current row. The cache maps source
   * objects to row indexes so that links can reuse them.
   */
  public static long a(p realm, FavCategory object, Map<w, Long> cache) {
    if (object instanceof l.a.f0.o) {
      l.a.f0.o proxy = (l.a.f0.o) object;
      if (proxy.c().d != null && proxy.c().d.c.c_3.equals(realm.c.c_3)) {
        return proxy.c().b.e();
      }
    }
    Table table = realm.j.b(FavCategory.class);
    long tableNativePtr = table.b;
    b0 realmSchema = realm.j;
    realmSchema.a();
    a columnInfo = (a) realmSchema.f.a(FavCategory.class);
    long pkColumnIndex = columnInfo.f;
    String primaryKeyValue = object.m();
    long rowIndex;
    // A null key is never searched for, so each null-keyed insert creates a new row.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    } else {
      rowIndex = -1L;
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String nameValue = object.b();
    long nameColumnIndex = columnInfo.g;
    // A null name is stored as null here, while the setter b(String) rejects null.
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, nameColumnIndex, rowIndex, nameValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, nameColumnIndex, rowIndex, false);
    }
    return rowIndex;
  }

  public static a a(OsSchemaInfo schemaInfo) {
    return new a(schemaInfo);
  }

  /**
   * Holds the column keys: f for "CatId" and g for "name". e is passed to every OsObjectBuilder.
   */
  public static final class a extends l.a.f0.c {
    public long f;
    public long g;
    public long e;

      public a(OsSchemaInfo schemaInfo) {
      // 2 is the number of stored properties.
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("FavCategory");
      this.f = a("CatId", "CatId", objectSchemaInfo);
      this.g = a("name", "name", objectSchemaInfo);

      OsObjectSchemaInfo favoriteSchemaInfo = schemaInfo.a("Favorite");
      // The backlink column comes from Favorite's "category" property, so the "Favorite" schema
      // must be present whenever this info is built.
      long columnInfoSrc = new Property(OsObjectSchemaInfo.nativeGetProperty(favoriteSchemaInfo.b, "category")).a();
      a_4.put("contains", new l.a.f0.c.a(columnInfoSrc, RealmFieldType.LINKING_OBJECTS, "Favorite"));
      this.e = objectSchemaInfo.a();
    }

    @Override
    public final void a(l.a.f0.c rawSrc, l.a.f0.c rawDst) {
      final a src = (a) rawSrc;
      final a dst = (a) rawDst;
      dst.f = src.f;
      dst.g = src.g;

      dst.e = src.e;
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void e() {
    if (f != null) {
      return;
    }

    l.a.a.c context = (l.a.a.c) l.a.a.i.get();
    this.e = (a) context.c;

    f = new o<FavCategory>(this);
    f.d = context.a;
    f.b = context.b;
    f.e = context.d;
      f.f = context.e;
  }

  @Override
  public o<?> c() {
    return f;
  }

  @Override
  public String b() {
    f.d.a();
    return f.b.c(e.g);
  }

  @Override
  public void b(String value) {
    // While under construction, writes are skipped unless f.e is true. f.e comes from context.d,
    // which both copy paths in this file set to false.
    if (f.a) {
      // While under construction, only write when default values are accepted.
      if (!f.e) {
        return;
      }
        final l.a.f0.q row = this.f.b;
      if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      row.c().a(e.g, row.e(), value, true);
      return;
    }

    f.d.a();
    if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    }
    this.f.b.a(e.g, value);
  }

  @Override
  public String m() {
    f.d.a();
    return f.b.c(e.f);
  }

  @Override
  public void a(String value) {
      // Calls made during construction are ignored. Any later call throws, even with the current
      // key value.
      if (f.a) {
          return;
      }
    f.d.a();
    throw new RealmException("Primary key field 'CatId' cannot be changed after object was created.");
  }

  /**
   * The backlink result is created once and reused on later calls.
   */
  @Override
  public a0<Favorite> p() {
    final l.a.a realm = f.d;
    realm.a();
    f.b.d();

    if (g == null) {
        g = a0.a(realm, f.b, Favorite.class, "category");
    }
    return g;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!x.a(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("FavCategory = proxy[");
    stringBuilder.append("{CatId:");
    stringBuilder.append(m());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(b());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    String realmName = f.d.c.c_3;
    String tableName = f.b.c().c();
    long rowIndex = f.b.e();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || o0.class != o.getClass()) return false;

    o0 aFavCategory = (o0)o;

    l.a.a realm = f.d;
    l.a.a otherRealm = aFavCategory.f.d;
    String path = realm.c.c_3;
    String otherPath = otherRealm.c.c_3;
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;

    String tableName = f.b.c().c();
    String otherTableName = aFavCategory.f.b.c().c();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (f.b.e() != aFavCategory.f.b.e()) return false;

    return true;
  }
}
