/*
 * Lists the subcategories of the category name stored in shared preferences, and opens the product
 * screen for a tapped row. getSubCategoryList checks the network, shows the action-bar spinner and
 * sends "SubCategoryMediator.GetSubCategory" with the lower-cased category through the shared
 * SubCategoryMediator. Results come back through showSubCategoryList, which binds an adapter and
 * the row click listener, or shows a toast when the result is null, and then hides the spinner.
 * The refresh menu item repeats the request. A row tap stores the subcategory id and a zero limit
 * in preferences for the next screen.
 */
package com.lanneria.sepatuindonesia.view.component;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.adapter.SubCategoryAdapter;
import com.lanneria.sepatuindonesia.model.domain.analytics.Analytics;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.SubCategory;
import com.lanneria.sepatuindonesia.model.helper.NetworkHelper;
import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.view.mediator.SubCategoryMediator;

import java.util.ArrayList;
import java.util.Locale;

import org.puremvc.java.multicore.patterns.mediator.Mediator;

public class SubCategoryActivity extends SherlockActivity implements ISubCategoryView {

    private ListView lstData;
    private Mediator mediator;
    private SubCategoryAdapter subCategoryAdapter;
    private TextView txtSubCategory;
    public static final String NAME = "SubCategoryActivity";

    @Override
    protected void onStart() {
        try {
            super.onStart();
            Analytics analytics = new Analytics(this, NAME);
            ApplicationFacade.getInstance().sendNotification("StartGoogleAnalyticCommand", analytics);
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't start", e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Window features have to be requested before the content view is set; asking later
            // makes Android throw, and the progress spinner calls below would have no feature to
            // show.
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            super.onCreate(savedInstanceState);
            // The category layout is reused, so it must contain the lstData list that
            // showSubCategoryList looks up.
            setContentView(R.layout.activity_category);
            // The mediator is a shared singleton, so it is given this activity as its view on
            // every create, and results reach the newest instance.
            mediator = SubCategoryMediator.getInstance();
            mediator.setViewComponent(this);

            // With no stored category this reads "", giving a title that ends in a space and a
            // request for an empty name.
            String category = SharePreferenceHelper.getPreference(this, getString(R.string.share_category), "");
            getSupportActionBar().setTitle(getString(R.string.sub_category) + " " + category);
            getSubCategoryList();
            AdFactory.newAd(AdFactory.ADMOB, this);
        }catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't create activity", e));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The item gets no id, so onMenuItemSelected recognises it by comparing its title with
            // the same string resource.
            menu.add(R.string.refresh).setIcon(R.drawable.ic_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME,"Can't create option menu", e));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
            if (item.getTitle().equals(getString(R.string.refresh))) {
                getSubCategoryList();
            }
        }catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't select option menu", e));
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void showSubCategoryList(ArrayList<SubCategory> subCategoryList) {
        try {
            // Only a null list counts as a failed request; an empty list is bound and shows no
            // rows, without a toast.
            if (subCategoryList != null) {
                this.lstData = (ListView) findViewById(R.id.lstData);
                this.subCategoryAdapter = new SubCategoryAdapter(subCategoryList);
                lstData.setAdapter(this.subCategoryAdapter);

                lstData.setOnItemClickListener(onItemClick);
            } else {
                showToast(getResources().getString(R.string.broken_connection_to_server));
            }
        }catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't show sub category list", e));
        }
        // This sits outside the try, so the spinner is hidden even when binding the list throws.
        setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void getSubCategoryList() {
        try {
            // Without a connection the spinner is never shown, and only a toast is displayed.
            if (NetworkHelper.hasConnection(getApplicationContext())) {
                setSupportProgressBarIndeterminateVisibility(true);

                String category = SharePreferenceHelper.getPreference(this, getString(R.string.share_category), "");
                // Locale.ENGLISH keeps lower-casing independent of the device language, for
                // example so that "I" never becomes a dotless "ı".
                mediator.sendNotification("SubCategoryMediator.GetSubCategory", category.toLowerCase(Locale.ENGLISH));
            } else {
                showToast(getResources().getString(R.string.check_network_connection));
            }
        } catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't get sub category list", e));
        }
    }

    @Override
    public void showToast(String message) {
        try {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }catch (Exception e) {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(this.NAME, "Can't show toast", e));
        }
    }

    public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                ActivityFactory.NewActivity(ActivityFactory.PRODUCT_ACTIVITY);
                // The view is looked up inside the tapped row, so its tag belongs to that row.
                txtSubCategory = (TextView) view.findViewById(R.id.txtSubCategory);
                // The row tag holds the id as text, so a tag of "12" stores 12; a missing or
                // non-numeric tag throws and is only logged, and the preferences are then left
                // unchanged.
                Integer subCategoryID = Integer.parseInt(txtSubCategory.getTag().toString());
                SharePreferenceHelper.setPreference(view.getContext(), getString(R.string.share_id), subCategoryID);
                // The limit goes back to 0 for each newly chosen subcategory.
                SharePreferenceHelper.setPreference(view.getContext(), getString(R.string.share_limit), Integer.valueOf(0));
            } catch (Exception e) {
                ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't on item click", e));
            }
        }
    };
}
