/* Stand-in for Realm's DynamicRealm, the realm handed to a migration. */
package app.favorites.realm;

public class e {
}
