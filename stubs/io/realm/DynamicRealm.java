/* Stand-in for Realm's DynamicRealm, the realm handed to a migration. */
package io.realm;

public class DynamicRealm {
}
