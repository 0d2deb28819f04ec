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
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Real proxy for Favorite. */
public class app_database_FavoriteRealmProxy extends Favorite
    implements l.a.f0.o, app_database_FavoriteRealmProxyInterface {

  public static final OsObjectSchemaInfo h;
  public a f;
  public o<Favorite> g;

  static {
    // Sized for 4 persisted and 0 computed properties. The three builder.a calls fill slots 0–2,
    // and the "category" link is placed by hand in slot 3, raising the count to 4. Dropping the
    // capacity to 3 would overflow the array.
    final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Favorite", 4, 0);

    // "link" is the key property. Copy and insert find rows by it, and a(String) refuses changes
    // after creation.
    builder.a("link", RealmFieldType.STRING, true, true, true);
    builder.a("name", RealmFieldType.STRING, false, false, true);
    // "f_date" is the only property passed false for the last flag, and its getter can return
    // null.
    builder.a("f_date", RealmFieldType.DATE, false, false, false);
    long categoryProperty = Property.nativeCreatePersistedLinkProperty("category",
            Property.a(RealmFieldType.OBJECT, false), "FavCategory");
    // Append the link property to the builder's persisted properties
    long[] persistedProperties = builder.b;
    int persistedCount = builder.c;
    persistedProperties[persistedCount] = categoryProperty;
    builder.c = persistedCount + 1;
    h = builder.a();
  }

  @SuppressWarnings("all")
  public q0() {
    // As in o0, the constructor depends on the thread-local context being filled by the caller.
    super(null, null, null, null, 15);
    e();
    g.a();
  }

  /**
   * Copies a Favorite and its category. The cache ensures that a FavCategory shared by several
   * favorites is copied once.
   */
  public static Favorite a(
          p realm,
          a columnInfo,
          Favorite object,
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
          return (Favorite) cachedRealmObject;
      }
      Favorite realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
          Table table = realm.j.b(Favorite.class);
          long pkColumnIndex = columnInfo.f;
          long rowIndex = table.a(pkColumnIndex, object.d());
          if (rowIndex == -1L) {
              canUpdate = false;
          } else {
              try {
                  UncheckedRow row = table.d(rowIndex);
                  List<String> excludeFields = Collections.emptyList();
                  objectContext.a = realm;
                  objectContext.b = row;
                  objectContext.c = columnInfo;
                  objectContext.d = false;
                  objectContext.e = excludeFields;
                  realmObject = new q0();
                  cache.put(object, (l.a.f0.o) realmObject);
              } finally {
                  objectContext.a();
              }
          }
      }
      if (canUpdate) {
          Table table = realm.j.b(Favorite.class);
          OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

          builder.a(columnInfo.f, object.d());
          builder.a(columnInfo.g, object.b());
          builder.a(columnInfo.h, object.l());

          // Finally add the field that references another Realm object

          FavCategory category = object.h();
          // A null category writes a null link. A cached category is linked directly. Any other
          // category is copied with update=true, so an existing row with the same "CatId" is
          // updated rather than duplicated.
          if (category == null) {
              long columnIndex = columnInfo.i;
              OsObjectBuilder.nativeAddNull(builder.d, columnIndex);
          } else {
          FavCategory categoryObj = (FavCategory) cache.get(category);
          if (categoryObj != null) {
              builder.a(columnInfo.i, categoryObj);
          } else {
              long columnIndex = columnInfo.i;
              b0 realmSchema = realm.j;
              realmSchema.a();
              l.a.f0.c categoryColumnInfo = realmSchema.f.a(FavCategory.class);
              builder.a(columnIndex, o0.a(realm, (o0.a) categoryColumnInfo, category, true, cache, flags));
          }
        }

          builder.b();
      }
      else {
          cachedRealmObject = cache.get(object);
          if (cachedRealmObject != null) {
              realmObject = (Favorite) cachedRealmObject;
          } else {
              Table table = realm.j.b(Favorite.class);
              OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

              // Add all non-"object reference" fields
              builder.a(columnInfo.f, object.d());
              builder.a(columnInfo.g, object.b());
              builder.a(columnInfo.h, object.l());

              // Create the underlying object and cache it before setting any object references
              // This will allow us to break any circular dependencies by using the object cache.
              UncheckedRow row = builder.a();
              l.a.a.c copyContext = (l.a.a.c) l.a.a.i.get();
              b0 realmSchema = realm.b();
              realmSchema.a();
              l.a.f0.c copyColumnInfo = realmSchema.f.a(Favorite.class);
              List<String> excludeFields = Collections.emptyList();
              copyContext.a = realm;
              copyContext.b = row;
              copyContext.c = copyColumnInfo;
              copyContext.d = false;
              copyContext.e = excludeFields;
              q0 realmObjectCopy = new q0();
              copyContext.a();
              cache.put(object, realmObjectCopy);

              // Finally add the field that references another Realm object

              FavCategory categoryObj = object.h();
              // The link is set through the setter after construction has finished. The nested
              // copy gets the caller's update flag. So if update was true but no "link" row
              // existed, an existing category is still updated.
              if (categoryObj != null) {
                  FavCategory cachecategory = (FavCategory) cache.get(categoryObj);
                  if (cachecategory != null) {
                      realmObjectCopy.a(cachecategory);
                  } else {
                      b0 categorySchema = realm.j;
                      categorySchema.a();
                      l.a.f0.c categoryColumnInfo = categorySchema.f.a(FavCategory.class);
                      FavCategory category = o0.a(realm, (o0.a) categoryColumnInfo, categoryObj, update, cache, flags);
                      realmObjectCopy.a(category);
                  }
              } else {
                  realmObjectCopy.a((FavCategory) null);
              }
              realmObject = realmObjectCopy;
          }
      }
      return realmObject;
  }

  /**
   * Writes straight to the table and returns the row index. The category is resolved from the
   * row-index cache, or inserted recursively, which finds or creates its row by "CatId".
   */
  public static long a(p realm, Favorite object, Map<w, Long> cache) {
    if (object instanceof l.a.f0.o) {
      l.a.f0.o proxy = (l.a.f0.o) object;
      if (proxy.c().d != null && proxy.c().d.c.c_3.equals(realm.c.c_3)) {
        return proxy.c().b.e();
      }
    }
    Table table = realm.j.b(Favorite.class);
    long tableNativePtr = table.b;
    b0 realmSchema = realm.j;
    realmSchema.a();
    a columnInfo = (a) realmSchema.f.a(Favorite.class);
    long pkColumnIndex = columnInfo.f;
    String primaryKeyValue = object.d();
    long rowIndex;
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
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, nameColumnIndex, rowIndex, nameValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, nameColumnIndex, rowIndex, false);
    }
    Date dateValue = object.l();
    long dateColumnIndex = columnInfo.h;
    if (dateValue != null) {
      // Dates are stored as epoch milliseconds from getTime().
      Table.nativeSetTimestamp(tableNativePtr, dateColumnIndex, rowIndex, dateValue.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, dateColumnIndex, rowIndex, false);
    }
    FavCategory category = object.h();
    // A null category clears the link instead of leaving the old target.
    if (category != null) {
      Long categoryRowIndex = cache.get(category);
      if (categoryRowIndex == null) {
        categoryRowIndex = o0.a(realm, category, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, categoryRowIndex, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.i, rowIndex);
    }
    return rowIndex;
  }

  public static a a(OsSchemaInfo schemaInfo) {
    return new a(schemaInfo);
  }

  public static final class a extends l.a.f0.c {
    public long f;
    public long g;
    public long h;
    public long i;
      public long e;

      public a(OsSchemaInfo schemaInfo) {
      // 4 counts all stored properties, including the "category" link.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Favorite");
      this.f = a("link", "link", objectSchemaInfo);
      this.g = a("name", "name", objectSchemaInfo);
      this.h = a("f_date", "f_date", objectSchemaInfo);
      this.i = a("category", "category", objectSchemaInfo);
      this.e = objectSchemaInfo.a();
    }

    @Override
    public final void a(l.a.f0.c rawSrc, l.a.f0.c rawDst) {
      final a src = (a) rawSrc;
      final a dst = (a) rawDst;
      dst.f = src.f;
      dst.g = src.g;
      dst.h = src.h;
      dst.i = src.i;

      dst.e = src.e;
    }
  }

  @Override
  @SuppressWarnings("cast")
  public void e() {
    if (g != null) {
      return;
    }

    l.a.a.c context = (l.a.a.c) l.a.a.i.get();
    this.f = (a) context.c;

    g = new o<Favorite>(this);
    g.d = context.a;
    g.b = context.b;
    g.e = context.d;
      g.f = context.e;
  }

  @Override
  public o<?> c() {
    return g;
  }

  @Override
  public String b() {
    g.d.a();
    return g.b.c(f.g);
  }

  @Override
  public void b(String value) {
    if (g.a) {
      // While under construction, only write when default values are accepted.
      if (!g.e) {
        return;
      }
        final l.a.f0.q row = this.g.b;
      if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      row.c().a(f.g, row.e(), value, true);
      return;
    }

    g.d.a();
    if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    }
    this.g.b.a(f.g, value);
  }

  @Override
  public String d() {
    g.d.a();
    return g.b.c(f.f);
  }

  @Override
  public void a(String value) {
      if (g.a) {
          return;
      }
    g.d.a();
    throw new RealmException("Primary key field 'link' cannot be changed after object was created.");
  }

  @Override
  public Date l() {
    g.d.a();
    // A null f_date column is returned as null rather than read as a timestamp.
    if (g.b.g(f.h)) {
      return null;
    }
    return g.b.e(f.h);
  }

  @Override
  public void a(Date value) {
    if (g.a) {
      // While under construction, only write when default values are accepted.
      if (!g.e) {
        return;
      }
        final l.a.f0.q row = this.g.b;
      if (value == null) {
          Table table = row.c();
          long columnIndex = f.h;
          long rowIndex = row.e();
          table.a();
          Table.nativeSetNull(table.b, columnIndex, rowIndex, true);
      } else {
          row.c().a(f.h, row.e(), value, true);
      }
      return;
    }

    g.d.a();
    if (value == null) {
        g.b.h(f.h);
    } else {
        g.b.a(f.h, value);
    }
  }

  @Override
  public FavCategory h() {
    g.d.a();
    // An empty link gives null. Otherwise a new FavCategory object is built on every call, so
    // compare results with equals, not ==.
    if (g.b.f(f.i)) {
      return null;
    }
    l.a.a realm = g.d;
    long nativePtr = g.b.o(f.i);
    List<String> excludeFields = Collections.emptyList();
    Table table = realm.b().b(FavCategory.class);
    UncheckedRow uncheckedRow;
    uncheckedRow = UncheckedRow.a(table.c, table, nativePtr);
    l.a.f0.p mediator = realm.c.j;
    b0 realmSchema = realm.b();
    realmSchema.a();
    return mediator.a(FavCategory.class, realm, uncheckedRow, realmSchema.f.a(FavCategory.class), false, excludeFields);
  }

  @Override
  public void a(FavCategory value) {
      // During construction, writes happen only when defaults are accepted and "category" is not
      // in the excluded fields taken from context.e.
      if (g.a) {
          // While under construction, only write when default values are accepted.
          if (!g.e) {
              return;
          }

          if (g.f.contains("category")) {
          return;
      }
      // An unmanaged category is first copied into this Realm with no flags, and the link then
      // points at that copy.
      if (value != null && !(value instanceof l.a.f0.o)) {
        value = ((p) g.d).a(value, new i_2[] {});
      }

      final l.a.f0.q row = this.g.b;
      if (value == null) {
          row.m(f.i);
          return;
      }

      g.a(value);

      Table table = row.c();
      long columnIndex = f.i;
      long rowIndex = row.e();
      long targetRowIndex = ((l.a.f0.o) value).c().b.e();
      table.a();
      Table.nativeSetLink(table.b, columnIndex, rowIndex, targetRowIndex, true);
      return;
    }

    g.d.a();
    // null clears the link.
    if (value == null) {
        g.b.m(f.i);
        return;
    }
    g.a(value);
    g.b.a(f.i, ((l.a.f0.o) value).c().b.e());
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!x.a(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Favorite = proxy[");
    stringBuilder.append("{link:");
    stringBuilder.append(d());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(b());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{f_date:");
    stringBuilder.append(l() != null ? (Object) l() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{category:");
    // Prints only whether a category is set, not its fields.
    stringBuilder.append(h() != null ? "FavCategory" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    String realmName = g.d.c.c_3;
    String tableName = g.b.c().c();
    long rowIndex = g.b.e();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || q0.class != o.getClass()) return false;

    q0 aFavorite = (q0)o;

    l.a.a realm = g.d;
    l.a.a otherRealm = aFavorite.g.d;
    String path = realm.c.c_3;
    String otherPath = otherRealm.c.c_3;
    if (path == null ? otherPath != null : !path.equals(otherPath)) return false;

    String tableName = g.b.c().c();
    String otherTableName = aFavorite.g.b.c().c();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (g.b.e() != aFavorite.g.b.e()) return false;

    return true;
  }
}
