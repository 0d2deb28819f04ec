/*
 * Shows favourite links grouped by category in an expandable list, and makes sure a default
 * category with id "1" exists before the list is built. Tapping a favourite returns its link to
 * the calling activity as a RESULT_OK result and closes the screen. The options menu's edit entry
 * opens manageCategoriesActivity. The category datasource is opened in onCreate and its Realm is
 * closed in onDestroy.
 */
package net.veltedor.veltedorHSWebsite

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.adapters.CategoriesAdapter
import app.adapters.ViewIds
import app.database.FavCategory
import app.database.FavCategoryDatasource
import io.realm.RealmResults
import androidx.appcompat.view.menu.MenuBuilder

class FavoritesActivity : AppCompatActivity() {

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.favorites_menu,menu)
        // Optional icons are shown only when the menu is the support library's internal type.
        // Touching that restricted API is why the lint check is suppressed.
        if (menu is MenuBuilder){
            menu.setOptionalIconsVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    lateinit var categoriesAdapter : CategoriesAdapter
    lateinit var categories: RealmResults<FavCategory>
    lateinit var categoriesDatasource: FavCategoryDatasource

    /**
     * Creates the category with the fixed id "1" and a name taken from resources. onCreate calls
     * it only after findByCatId("1") returns null, so the category is not stored twice.
     */
    fun addDefaultCategory() {
        val category = FavCategory()
        val cat_id = "1"
        category.setCatId(cat_id)
        val cat_name = getString(R.string.fav_cat_sp_cat_name)
        category.setName(cat_name)
        categoriesDatasource.saveCategory(category)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.title_color)
        }

        val myToolbar = this.findViewById<View>(ViewIds.toolbar_actionbar) as Toolbar
        this.setSupportActionBar(myToolbar)
        val ab = this.supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        val icon = findViewById<Toolbar>(ViewIds.toolbar_actionbar).navigationIcon
        icon?.setColorFilter(resources.getColor(R.color.btn_text_color), PorterDuff.Mode.SRC_ATOP)

        val toolbarTitle = this.findViewById<TextView>(ViewIds.toolbar_title)
        toolbarTitle.text = getString(R.string.main_menu_favorites_list_item)

        categoriesDatasource = FavCategoryDatasource()
        categoriesDatasource.open()
        // This check runs before the categories are queried, so the default category is already in
        // the results the adapter receives.
        val defaultCat = categoriesDatasource.findByCatId("1")
        if (defaultCat == null){
            addDefaultCategory()
        }
        categories = categoriesDatasource.getAllCategories()


        categoriesAdapter = CategoriesAdapter(this,categories)
        findViewById<ExpandableListView>(ViewIds.exp_list).setAdapter(categoriesAdapter)
        // A child click looks up the favourite by group and child position, shows its name, puts
        // its link under the "link" extra and finishes with that result.
        findViewById<ExpandableListView>(ViewIds.exp_list).setOnChildClickListener { expandableListView, view, groupPosition, childPosition, id ->
            Toast.makeText(this,categories.get(groupPosition)!!.favorites!!.get(childPosition)!!.name,Toast.LENGTH_LONG).show()
            val intent = Intent()
            intent.putExtra("link",this.categories.get(groupPosition)!!.favorites!!.get(childPosition)!!.link)
            setResult(Activity.RESULT_OK,intent)
            finish()

            // The listener returns false even though the activity has already finished.
            false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        // The edit entry opens the category manager; up navigation is handled above as back.
        if (item?.itemId == R.id.edit_categories){
            val intent = Intent(this,manageCategoriesActivity::class.java)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The first group is expanded every time the screen comes to the front, so its favourites
        // show without a tap.
        findViewById<ExpandableListView>(ViewIds.exp_list).expandGroup(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Realm behind the categories results is closed here, after which the adapter's data
        // must not be read.
        categoriesDatasource.realm.close()
    }
}
