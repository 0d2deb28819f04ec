/*
 * Checks favourites against the Realm-backed datasources across the app's screens. The toolbar
 * star on MainActivity works with its pick-category and new-category dialogs; FavoritesActivity
 * shows a grouped list and returns the tapped link; manageCategoriesActivity adds, renames and
 * deletes categories. The queries behind titles, counts and ordering are checked as well. Helpers
 * open datasources and write categories and favourites straight to Realm, so a screen can be
 * opened over existing data. A default category with CatId "1" is listed first, next to the ones
 * the tests create.
 */
package net.veltedor.veltedorHSWebsite

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import app.adapters.DownloadDialogs
import app.database.FavCategory
import app.database.FavCategoryDatasource
import app.database.Favorite
import app.database.FavoriteDatasource
import app.database.InsertFavoriteAction
import io.realm.RealmResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val page = "https://www.website.example/ar/lesson/7"

    /**
     * Starts MainActivity on the given page_url extra.
     */
    private fun openMain(url: String = page): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page_url", url)).setup().get()

    /**
     * Each call opens a new category datasource.
     */
    private fun categories() = FavCategoryDatasource().apply { open() }

    /**
     * Creates the category, then reads the stored object back by name, because tests use its
     * CatId.
     */
    private fun category(name: String): FavCategory = categories().run {
        createCategory(name)
        realm.where(FavCategory::class.java).equalTo("name", name).findFirst()!!
    }

    /**
     * Inserts directly in a Realm transaction through InsertFavoriteAction, bypassing every
     * screen; the date defaults to now.
     */
    private fun favorite(link: String, name: String, category: FavCategory, date: Date = Date()) =
        FavoriteDatasource().apply { open() }.realm.executeTransaction(InsertFavoriteAction(Favorite(link, name, date, category, 0)))

    /**
     * Inflates a fresh row from the adapter rather than reading an on-screen child, then reads the
     * given text views.
     */
    private fun rowTexts(list: ListView, position: Int, vararg ids: Int): List<String> {
        val row = list.adapter.getView(position, null, list)
        return ids.map { row.findViewById<TextView>(it).text.toString() }
    }

    /** Types a name into a new-category dialog: whether OK then looks and acts enabled. */
    private fun typeName(dialog: Dialog, name: String): Boolean {
        dialog.findViewById<EditText>(R.id.cat_name).setText(name)
        val ok = dialog.findViewById<Button>(R.id.btn_ok)
        // A disabled OK must also look dimmed: it is clickable exactly when its alpha is 1.
        assertEquals(ok.isClickable, ok.alpha == 1f)
        return ok.isClickable
    }

    @Test
    fun starAddsThePageToAPickedOrNewCategoryAndRemovesIt() {
        // Keeps the controller so the screen can be destroyed at the end.
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("page_url", page)).setup()
        val main = screen.get()
        val star = main.findViewById<ImageButton>(R.id.toolbar_bottom_btn_favorite)
        star.performClick()
        val dialog = main.selectFavCatDialog
        val list = dialog.findViewById<ListView>(R.id.catListView)
        assertTrue(dialog.isShowing)
        // The picker opens listing the default category first, holding 0 favourites.
        assertEquals(listOf(main.getString(R.string.fav_cat_sp_cat_name), "0"), rowTexts(list, 0, R.id.txt_favcat_mane, R.id.nbr_cat))

        dialog.findViewById<Button>(R.id.btn_add_category).performClick()
        val newDialog = main.newFavCatDialog
        // A two-letter name leaves OK disabled; "Lessons" enables it.
        assertFalse(typeName(newDialog, "ab"))
        assertTrue(typeName(newDialog, "Lessons"))
        newDialog.findViewById<Button>(R.id.btn_ok).performClick()
        assertFalse(newDialog.isShowing)
        // The new category joins the still-open picker at position 1.
        assertEquals(2, list.adapter.count)
        assertEquals(listOf("Lessons", "0"), rowTexts(list, 1, R.id.txt_favcat_mane, R.id.nbr_cat))

        // Choosing row 1 and pressing OK saves the page under Lessons, named by passing the
        // WebView's title through buildTitle.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        dialog.findViewById<Button>(R.id.btn_ok).performClick()
        assertFalse(dialog.isShowing)
        val saved = main.favoriteDatasource.findByLink(page)!!
        assertEquals("Lessons", saved.category.name)
        assertEquals(DownloadDialogs.buildTitle(main.findViewById<WebView>(R.id.webView).title), saved.name)
        // The category's count on the picker row goes up to 1.
        assertEquals(listOf("1"), rowTexts(list, 1, R.id.nbr_cat))
        assertEquals(R.drawable.ic_star_red_24dp, shadowOf(star.drawable).createdFromResId)

        // A second tap on a saved page removes the favourite without any dialog and restores the
        // outline star.
        star.performClick()
        assertNull(main.favoriteDatasource.findByLink(page))
        assertEquals(R.drawable.ic_star_border_red_24dp, shadowOf(star.drawable).createdFromResId)

        // a closed screen's star no longer follows the favourites
        screen.destroy()
        // Re-adding the favourite after the screen is destroyed leaves the star as the outline.
        favorite(page, "again", saved.category)
        assertEquals(R.drawable.ic_star_border_red_24dp, shadowOf(star.drawable).createdFromResId)
    }

    @Test
    fun favoritesScreenGroupsByCategoryAndReturnsTheTappedLink() {
        // The favourite exists before MainActivity opens.
        favorite("https://www.website.example/ar/a", "A", category("Lessons"))
        val main = openMain()
        shadowOf(main).clickMenuItem(R.id.favorites_list)
        // The menu item starts FavoritesActivity for a result, with request code 101.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(101, request.requestCode)
        val favorites = Robolectric.buildActivity(FavoritesActivity::class.java, request.intent).setup().get()
        val groups = favorites.findViewById<ExpandableListView>(R.id.exp_list)
        val adapter = groups.expandableListAdapter
        // Two groups, default then Lessons; the first is expanded and empty.
        assertEquals(2, adapter.groupCount)
        assertTrue(groups.isGroupExpanded(0))
        assertEquals(0, adapter.getChildrenCount(0))
        groups.expandGroup(1)
        assertEquals("A", (adapter.getChild(1, 0) as Favorite).name)

        // Flat position 2 is the first child of group 1: the empty expanded group 0 takes position
        // 0, the header of group 1 takes position 1.
        groups.performItemClick(null, 2, 0)
        assertTrue(favorites.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(favorites).resultCode)
        // Handing the result back to MainActivity makes it load the favourite's link in the
        // WebView.
        shadowOf(main).receiveResult(request.intent, shadowOf(favorites).resultCode, shadowOf(favorites).resultIntent)
        assertEquals("https://www.website.example/ar/a", main.findViewById<WebView>(R.id.webView).url)
    }

    @Test
    fun manageCategoriesAddsRenamesAndDeletes() {
        category("Lessons")
        val favorites = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        shadowOf(favorites).clickMenuItem(R.id.edit_categories)
        val manage = Robolectric.buildActivity(manageCategoriesActivity::class.java, shadowOf(favorites).nextStartedActivity).setup().get()
        val list = manage.findViewById<ListView>(R.id.listView_cat)
        // A single row: Lessons.
        assertEquals(1, list.adapter.count)

        shadowOf(manage).clickMenuItem(R.id.add_categories)
        assertFalse(typeName(manage.newFavCatDialog, "ab"))
        // OK on a refused name still closes the dialog but adds nothing.
        manage.newFavCatDialog.findViewById<Button>(R.id.btn_ok).performClick()
        assertFalse(manage.newFavCatDialog.isShowing)
        assertEquals(1, list.adapter.count)
        shadowOf(manage).clickMenuItem(R.id.add_categories)
        assertTrue(typeName(manage.newFavCatDialog, "Sermons"))
        manage.newFavCatDialog.findViewById<Button>(R.id.btn_ok).performClick()
        assertEquals(listOf("Sermons"), rowTexts(list, 1, R.id.txt_favcat_mane))

        // Edit opens editFavCatDialog filled in with the row's current name.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.imgb_edit).performClick()
        val edit = manage.editFavCatDialog
        assertEquals("Lessons", edit.findViewById<EditText>(R.id.cat_name).text.toString())
        assertTrue(typeName(edit, "Lectures"))
        edit.findViewById<Button>(R.id.btn_ok).performClick()
        assertEquals(listOf("Lectures"), rowTexts(list, 0, R.id.txt_favcat_mane))

        // the delete button of a row reused for position 1
        list.adapter.getView(1, list.adapter.getView(0, null, list), list).findViewById<View>(R.id.imgb_delete).performClick()
        // The recycled row's delete button must act on Sermons, the item at position 1, and not on
        // the item the row was first made for.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(manage.getString(R.string.categories_delete_box_warning_missage),
            confirm.findViewById<TextView>(R.id.delete_box_warning_merssage).text.toString())
        confirm.findViewById<Button>(R.id.delete_box_btn_ok).performClick()
        assertEquals(1, list.adapter.count)
        assertEquals(listOf("Lectures"), rowTexts(list, 0, R.id.txt_favcat_mane))
        assertFalse(confirm.isShowing)
    }

    @Test
    fun titlesCountsDefaultCategoryAndSortOrders() {
        // The site's full home title becomes a fixed home-page name.
        assertEquals("الصفحة الرئيسية", DownloadDialogs.buildTitle("موقع المثال للمعرفة | نعتني بنقل العلم الشرعي من أهله في دولة الإمارات العربية المتحدة"))
        // Otherwise the text before " | " is kept.
        assertEquals("Lesson 7", DownloadDialogs.buildTitle("Lesson 7 | موقع المثال للمعرفة"))

        val main = openMain()
        val star = main.findViewById<ImageButton>(R.id.toolbar_bottom_btn_favorite)
        // However often the star opens the picker, exactly one default category exists.
        repeat(3) { star.performClick() }
        assertEquals(1L, main.favCategoryDatasource.realm.where(FavCategory::class.java).equalTo("CatId", "1").count())

        val lessons = category("Lessons")
        // Dates of 1000 and 2000 ms set the order of these two favourites.
        favorite("https://www.website.example/old", "old", lessons, Date(1_000))
        favorite("https://www.website.example/new", "new", lessons, Date(2_000))
        favorite("https://www.website.example/other", "other", main.favCategoryDatasource.findByCatId("1")!!)
        // Counts are kept per CatId; an unknown id gives 0.
        assertEquals(2L, FavoriteDatasource.queries.countInCategory(lessons.CatId))
        assertEquals(1L, FavoriteDatasource.queries.countInCategory("1"))
        assertEquals(0L, FavoriteDatasource.queries.countInCategory("none"))

        // Reads MainActivity's private favorites results by reflection.
        val newestFirst = MainActivity::class.java.getDeclaredField("favorites").apply { isAccessible = true }.get(main) as RealmResults<*>
        // Newest first across categories: other (now), new (2000), old (1000).
        assertEquals(listOf("other", "new", "old"), newestFirst.map { (it as Favorite).name })
        // The default category comes first, then Lessons.
        assertEquals(listOf("1", lessons.CatId), main.favCategoryDatasource.getAllCategories().map { it.CatId })
    }
}
