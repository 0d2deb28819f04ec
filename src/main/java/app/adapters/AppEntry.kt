package app.adapters

/**
 * One app of the "our apps" list: its name, description, the name of its icon drawable and its
 * package name, which the store links use.
 */
class AppEntry(val name: String, val description: String, val icon: String, val link: String)
