/*
 * Lists the user's favourite categories from Realm and lets the user add, rename and delete them
 * through dialogs. onCreate opens a FavCategoryDatasource and queries its realm. The resulting
 * RealmResults and the adapter built on them read from that realm, so it stays open until
 * onDestroy closes it. The toolbar's add item opens the new-category dialog. Row buttons call back
 * into onClick with position and action tags, which open either the rename dialog or a delete
 * confirmation. A confirmed delete runs DeleteFavCategoryAction in a transaction on the same
 * realm.
 */
package net.veltedor.veltedorHSWebsite

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.adapters.CategoryNameWatcher
import app.adapters.DismissClickListener
import app.adapters.EditCategoryNameWatcher
import app.adapters.FavCategoriesAdapter
import app.adapters.ManageCategoriesClickListener
import app.adapters.RenameCategoryClickListener
import app.database.DeleteFavCategoryAction
import app.database.FavCategory
import app.database.FavCategoryDatasource
import io.realm.RealmResults
import io.realm.Sort
import kotlinx.android.synthetic.main.activity_manage_categories.*

class manageCategoriesActivity :AppCompatActivity(), View.OnClickListener {
    // Backs the adapter; positions read from view tags in onClick index into these results.
    private lateinit var categories:RealmResults<FavCategory>
    private lateinit var categoriesAdapter: FavCategoriesAdapter
    // Both dialogs are created once in onCreate and reused. Each time one opens, setContentView
    // inflates fresh views, so listeners and text watchers from earlier openings are dropped
    // rather than piling up.
    lateinit var newFavCatDialog: Dialog
    lateinit var editFavCatDialog: Dialog
    // Its realm is queried in onCreate and closed in onDestroy.
    lateinit var categoriesDatasource: FavCategoryDatasource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_categories)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.title_color)
        }
        val actionBarToolbar: Toolbar = findViewById(R.id.toolbar_actionbar)

        setSupportActionBar(actionBarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        actionBarToolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.btn_text_color), PorterDuff.Mode.SRC_ATOP);
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)
        toolbarTitle.text = getString(R.string.main_menu_favorites_list_item)

        this.newFavCatDialog = Dialog(this)
        this.editFavCatDialog = Dialog(this)

        this.categoriesDatasource = FavCategoryDatasource()
        // categoriesDatasource.realm is read only after open() has been called.
        categoriesDatasource.open()
        // every category except the one with CatId "1", ordered by CatId
        this.categories = categoriesDatasource.realm.where(FavCategory::class.java)
            .notEqualTo("CatId", "1")
            .sort("CatId", Sort.ASCENDING)
            .findAll()
        this.categoriesAdapter = FavCategoriesAdapter(this, this.categories, this)
        listView_cat.adapter = this.categoriesAdapter
        // A row tap only highlights the row; editing and deleting come through onClick.
        listView_cat.setOnItemClickListener(SelectItemClickListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this close the categories results and the adapter can no longer be read.
        categoriesDatasource.realm.close()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.manage_favorites_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        } else if(item?.itemId == R.id.add_categories) {
            newFavCatDialog.setContentView(R.layout.new_fav_cat_dialog)
            newFavCatDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // The OK button starts dimmed to half opacity with its activated state cleared.
            newFavCatDialog.findViewById<Button>(R.id.btn_ok).apply {
                isActivated = false
                isClickable = false
                alpha = 0.5f
                // The integer passed to ManageCategoriesClickListener tells OK (0) apart from
                // cancel (1).
                setOnClickListener(
                    ManageCategoriesClickListener(0, this@manageCategoriesActivity)
                )
            }
            newFavCatDialog.findViewById<Button>(R.id.btn_cancel).setOnClickListener(
                ManageCategoriesClickListener(1, this)
            )
            newFavCatDialog.findViewById<EditText>(R.id.cat_name).addTextChangedListener(
                CategoryNameWatcher(newFavCatDialog)
            )
            newFavCatDialog.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View?) {
        // A null view or a missing position tag makes this cast throw. Action values other than
        // "edit" or "delete" do nothing.
        val position = view?.getTag(R.id.key_position) as Int
        val action = view?.getTag(R.id.key_action)
        if (action == "edit") {
            // The !! throws if the results hold no object at this position.
            val category = this@manageCategoriesActivity.categories[position]!!
            // Reuses the new-category layout, retitles it and fills the name field with the
            // current name, so the rename starts from the existing text.
            editFavCatDialog.setContentView(R.layout.new_fav_cat_dialog)
            editFavCatDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            editFavCatDialog.findViewById<TextView>(R.id.box_title).text =
            getString(R.string.edit_fav_dailog_box_title)
            editFavCatDialog.findViewById<EditText>(R.id.cat_name).setText(category.name)
            editFavCatDialog.findViewById<Button>(R.id.btn_ok).setOnClickListener(
                RenameCategoryClickListener(this, category))
            editFavCatDialog.findViewById<Button>(R.id.btn_cancel).setOnClickListener(
                DismissClickListener(this))
            editFavCatDialog.findViewById<EditText>(R.id.cat_name).addTextChangedListener(
                EditCategoryNameWatcher(this)
            )
            editFavCatDialog.show()
        }else if (action == "delete"){
            // view is non-null here because the cast above would already have thrown on null.
            showDeleteDialog(view!!.context, this.categories[position]!!)

        }
    }

    // Builds a fresh dialog on each call, unlike the two reused dialogs. setCancelable(false)
    // means back presses and outside taps do not close it; only its two buttons do.
    fun showDeleteDialog(context: Context, category: FavCategory?) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.delete_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setCancelable(false)
        val tv: TextView = dialog.findViewById(R.id.delete_box_warning_merssage)
        tv.setText(R.string.categories_delete_box_warning_missage)
        val btnOK: Button = dialog.findViewById(R.id.delete_box_btn_ok)
        val btnNo: Button = dialog.findViewById(R.id.delete_box_btn_cancel)
        btnNo.setOnClickListener(DismissDialogListener(dialog))
        btnOK.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                val realm = this@manageCategoriesActivity.categoriesDatasource.realm
                // A null category throws here when OK is pressed. The dialog is dismissed only
                // after the transaction returns, so it stays open if the delete throws.
                realm.executeTransaction(DeleteFavCategoryAction(category!!))
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
