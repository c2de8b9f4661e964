/*
 * Builds one ViewPager page per product. Each page shows the name, the price grouped in the
 * Indonesian style, a detail text and an image that is downloaded on its own worker thread and
 * handed back to the main thread. The share button passes the image URL and the name to
 * ShareHelper. The detail button stores the product id and category in shared preferences, then
 * asks ActivityFactory to open BROWSER_ACTIVITY. instantiateItem adds each page to the container
 * and returns the page view itself as the key, which isViewFromObject and destroyItem both rely
 * on.
 */
package com.lanneria.sepatuindonesia.model.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneria.sepatuindonesia.ApplicationFacade;
import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.domain.log.LogFactory;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Product;
import com.lanneria.sepatuindonesia.model.helper.ShareHelper;
import com.lanneria.sepatuindonesia.model.helper.SharePreferenceHelper;
import com.lanneria.sepatuindonesia.view.component.ActivityFactory;

import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One page a product: its image, name, price and details, with a share and a detail button.
 */
public class ProductPageAdapter extends PagerAdapter {

	/**
	 * Used as the log source when an image fails to load.
	 */
	public static final String NAME = "ProductPageAdapter";
	private ArrayList<Product> productList;
	private Activity activity;

	/**
	 * The activity supplies the layout inflater and the strings, and it is the context for the
	 * share and preference calls.
	 */
	public ProductPageAdapter(ArrayList<Product> productList, Activity activity) {
		this.productList = productList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// final so that the click listeners below can capture the product of this page.
		final Product product = productList.get(position);
		View page = activity.getLayoutInflater().inflate(R.layout.page_product, container, false);

		((TextView) page.findViewById(R.id.txtName)).setText(product.getName());
		((TextView) page.findViewById(R.id.txtPrice)).setText(activity.getString(R.string.product_price,
				NumberFormat.getInstance(new Locale("in", "ID")).format(product.getPrice())));
		((TextView) page.findViewById(R.id.txtDetail)).setText(activity.getString(R.string.product_detail,
				product.getSku(), product.getModel(), product.getColor(), product.getSize(),
				product.getLength(), product.getWidth(), product.getHeight(), product.getDescription()));
		// The download starts now, but the page is returned before the image arrives, so it first
		// appears without a picture.
		loadImage((ImageView) page.findViewById(R.id.imgProduct), product.getImagepath());

		page.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareHelper.share(Uri.parse(product.getImagepath()), product.getName(), activity);
			}
		});
		page.findViewById(R.id.btnDetail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The id and category are stored first, so they are already saved when
				// ActivityFactory starts the browser screen.
				SharePreferenceHelper.setPreference(activity, activity.getString(R.string.share_product), product.getId());
				SharePreferenceHelper.setPreference(activity, activity.getString(R.string.share_sub_category), product.getCategory());
				ActivityFactory.NewActivity(ActivityFactory.BROWSER_ACTIVITY);
			}
		});

		// The pager expects instantiateItem to add the page itself, and the returned view is the
		// key object for this position.
		container.addView(page);
		return page;
	}

	/**
	 * Fetches the image on a worker thread and shows it on the main thread.
	 */
	private void loadImage(final ImageView imageView, final String imagepath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A bad URL or a network failure ends in the catch and is logged, and the
					// image view keeps what it showed before.
					InputStream in = new URL(imagepath).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Views may only be changed on the main thread, so the bitmap is posted to the
					// view's queue instead of being set from here.
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't load image", e));
				}
			}
		}).start();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view that instantiateItem returned, so it can be removed
		// directly.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A reference check is enough, because each page view is its own key.
		return view == object;
	}
}
