/*
 * Binds retailer Profile records to list rows and filters them by name. For each row, getView
 * reuses or inflates a view with a RowHolder, then queries the BrandTargetOutlet table by the
 * retailer's checksum to build a coloured brand label. It also sets status icons, a T or P marker
 * and a name colour from the Profile's fields. The detail and navigation buttons carry the row's
 * Profile as their tag, and their shared click listeners read it to open UpdateStoreEntry or a
 * maps directions intent.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.BrandTargetEntry;
import com.wipro.store.entity.Profile;

import java.util.ArrayList;

/**
 * Raw ArrayAdapter whose count and items come from the retailers field rather than the base
 * class's own list, so filtering only has to replace that field.
 */
public class RetailerListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList<Profile> retailers;
	/**
	 * Scratch HTML for a row that has brand targets; both strings are cleared before each row is
	 * built.
	 */
	String lightTargetHtml = "", darkTargetHtml = "";
	private ArrayList<Profile> allRetailers;
	/**
	 * Rebuilt from the database on every getView call; visibleTargets refers to the same list as
	 * brandTargets.
	 */
	ArrayList<BrandTargetEntry> brandTargets, visibleTargets;
	Context context;
	private int layoutResId;

	@Override
	public Object getItem(int i) {
		return retailers.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RowHolder row;

		// A view with no RowHolder tag is treated as new, so inflation, lookups and listener
		// wiring happen once for each created view.
		if (view == null || view.getTag() == null) {
			view = inflater.inflate(layoutResId, parent, false);
			row = new RowHolder();
			row.nameView = view.findViewById(R.id.textViewRetailerName);
			row.flagView = view.findViewById(R.id.imageViewFlag);
			row.notBilledView = view.findViewById(R.id.imageViewNotBilledMTD);
			row.conditionView = view.findViewById(R.id.imageViewCondition);
			row.detailsButton = view.findViewById(R.id.retailer_details);
			row.labelView = view.findViewById(R.id.textViewLabel);
			row.telephonicView = view.findViewById(R.id.telephonicOrderTextView);
			row.detailsButton.setOnClickListener(editClickListener);
			row.navigationButton = view.findViewById(R.id.navigationBtn);
			row.navigationButton.setOnClickListener(navigateClickListener);
			view.setTag(row);
		} else {
			row = (RowHolder) view.getTag();
		}

		// Recycled rows keep state from their previous retailer, so these indicators are hidden
		// first and only shown again by the checks below.
		row.notBilledView.setVisibility(View.INVISIBLE);
		row.conditionView.setVisibility(View.INVISIBLE);
		row.telephonicView.setVisibility(View.INVISIBLE);
		Profile retailer = retailers.get(position);
		// Tagging both buttons with the current Profile lets the shared listeners act on whichever
		// row was tapped.
		row.detailsButton.setTag(retailer);
		row.navigationButton.setTag(retailer);

		try {
			// The button shows unless the channel is the literal text null in any letter case. An
			// exception, such as a null channel, is logged and leaves the button's earlier
			// visibility.
			if (!retailer.getChannel().equalsIgnoreCase("null")) {
				row.navigationButton.setVisibility(View.VISIBLE);
			} else {
				row.navigationButton.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){
			Log.e("fdf",""+e.toString());
		}
		// True when any one of the four Profile flags is set; it controls the condition icon
		// further down.
		boolean hasPromotion = retailer.isEnabled() || (retailer.isLocked() ||
				retailer.isVerified() || retailer.isVisible());
		String retailerCode = retailer.getChecksum();
		SQLiteDatabase socketConnection = SfaDatabaseHelper.getInstance(getContext()).getReadableDatabase();
		brandTargets = new ArrayList<>();
		// This query runs on the calling thread each time a row is bound, matching outlet rows on
		// the retailer's checksum.
		Cursor capsule = socketConnection.rawQuery("select brandAlias, completed from BrandTargetOutlet where urccode = ?", new String[]{retailerCode});
		if (null != capsule) {
			while (capsule.moveToNext()) {
				BrandTargetEntry brandTarget = new BrandTargetEntry(capsule.getString(0), capsule.getInt(1));
				brandTargets.add(brandTarget);
			}
			capsule.close();
		}
		visibleTargets = brandTargets;
		// With no brand targets, a non-blank region is shown as the label, coloured by '#' plus
		// the token when a token exists; otherwise the label is hidden.
		if (visibleTargets.size() == 0) {
			if (retailer.getRegion() != null && retailer.getRegion().trim().length() > 0) {
				row.labelView.setVisibility(View.VISIBLE);
				row.labelView.setText(retailer.getRegion());
				if(retailer.getToken() != null) {
					// Color.parseColor throws IllegalArgumentException if the token does not form
					// a valid colour code.
					String color = "#" + retailer.getToken();
					row.labelView.setTextColor(Color.parseColor(color));
				}
			} else {
				row.labelView.setVisibility(View.INVISIBLE);
			}
		} else {
			darkTargetHtml = "";
			lightTargetHtml = "";
			// Each brand becomes a font-tagged fragment followed by " - ". A nonzero completed
			// value puts it in the light string and zero puts it in the dark one; for example,
			// brand A done and brand B pending gives "A - B - ".
			for (BrandTargetEntry target : visibleTargets) {
				if (target.getCompleted() == 0) {
					darkTargetHtml += wrapFontColor(target.getBrandAlias(), "#000080") + " - ";
				} else {
					lightTargetHtml += wrapFontColor(target.getBrandAlias(), "#FFFFFF") + " - ";
				}
			}
			row.labelView.setVisibility(View.VISIBLE);
			// Light fragments come first, so completed brands lead the label.
			row.labelView.setText(Html.fromHtml(lightTargetHtml + darkTargetHtml));
		}

		String label = retailer.label;

		// Names over 21 characters are cut to their first 21; for example, a 30-character name
		// shows characters 0 to 20.
		if (label.length() > 21) {
			row.nameView.setText(label.substring(0, 21));
		} else {
			row.nameView.setText(label);
		}

		// A sequence of zero shows the not-billed icon.
		if (retailer.getSequence() == 0) {
			row.notBilledView.setVisibility(View.VISIBLE);
		}

		if (hasPromotion) {
			row.conditionView.setVisibility(View.VISIBLE);
		}

		row.flagView.setPadding(2, 2, 2, 2);
		row.flagView.setVisibility(View.INVISIBLE);
		// Prefix "1" without suffix "1" shows the unbilled flag. Suffix "1" with quota 1 shows
		// "T", and with quota 0 shows "P". Any other combination keeps the flag hidden.
		if ("1".equals(retailer.prefix) && !"1".equals(retailer.suffix)) {
			row.flagView.setImageResource(R.drawable.unbilled);
			row.flagView.setVisibility(View.VISIBLE);
		} else if ("1".equals(retailer.suffix) && retailer.getQuota() == 1) {
			row.telephonicView.setVisibility(View.VISIBLE);
			row.telephonicView.setText("T");
		} else if ("1".equals(retailer.suffix) && retailer.getQuota() == 0) {
			row.telephonicView.setVisibility(View.VISIBLE);
			row.telephonicView.setText("P");
		} else {
			row.flagView.setVisibility(View.INVISIBLE);
		}

		// The first matching rule wins. Ratio above 0 with host and owner "1" gives purple, with
		// only host "1" gives white, and alone gives red. Otherwise owner or version "1" gives
		// purple, then a non-blank session gives a parsed colour, and anything else gives white.
		if (retailer.getRatio() != null && retailer.getRatio() > 0 && retailer.getHost() != null &&
				retailer.getHost().equals("1") && retailer.getOwner() != null && retailer.getOwner().equals("1")) {
			row.nameView.setTextColor(context.getResources().getColor(R.color.purple));
		}else if (retailer.getRatio() != null && retailer.getRatio() > 0 && retailer.getHost() != null &&
				retailer.getHost().equals("1")) {
			row.nameView.setTextColor(context.getResources().getColor(R.color.white));
		}
		else if (retailer.getRatio() != null && retailer.getRatio() > 0) {
			row.nameView.setTextColor(context.getResources().getColor(R.color.red));
		} else if ((retailer.getOwner() != null && retailer.getOwner().equals("1")) ||
				(retailer.getVersion() != null && retailer.getVersion().equals("1"))) {
			row.nameView.setTextColor(context.getResources().getColor(R.color.purple));
		}
		else if (retailer.getSession() != null && retailer.getSession().trim().length() > 0) {
			// The session value is used as hex digits after '#', and an invalid value makes
			// parseColor throw.
			String color = "#" + retailer.getSession();
			row.nameView.setTextColor(Color.parseColor(color));
		} else {
			if (retailer.getEndpoint() == null) {
				retailer.getFilter();
			}
			row.nameView.setTextColor(context.getResources().getColor(R.color.white));
		}


		return view;
	}

	private String wrapFontColor(String text, String htmlColor) {
		return "<font color=" + htmlColor + ">" + text + "</font>";
	}

	@Override
	public int getCount() {
		return retailers.size();
	}

	/**
	 * Opens UpdateStoreEntry for the tapped retailer and finishes the hosting screen, so context
	 * must be an Activity for the cast to succeed.
	 */
	private View.OnClickListener editClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Profile profile = (Profile) v.getTag();
			// hint must hold a numeric id, or parseLong throws NumberFormatException before the
			// intent is built.
			long retailerId = Long.parseLong(profile.hint);

			Intent intentMapper = new Intent(context, UpdateStoreEntry.class);
			intentMapper.putExtra("retailerId", retailerId);
			intentMapper.putExtra("fromAdapter", "CustomListAdapter");
			context.startActivity(intentMapper);
			((Activity)context).finish();
		}
	};
	private View.OnClickListener navigateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Profile profile = (Profile) v.getTag();

			// The destination is the Profile's channel and theme values joined by a comma.
			Intent naviIntent =   new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + profile.getChannel() + "," + profile.getTheme()));
			context.startActivity(naviIntent);
		}
	};
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Profile tag = (Profile) v.getTag();
			String phone = tag.footer;

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.retailer_detail);
			TextView textViewRetailerAdd1 = dialog.findViewById(R.id.textViewRetailerAdd1);
			TextView phoneNumber = dialog.findViewById(R.id.phoneNum);
			TextView orderdate = dialog.findViewById(R.id.ordereddate);
			String orderDateTime = tag.getDevice();
			String orderDate;
			if (orderDateTime != null && orderDateTime.length() >= 11) {
				orderDate = orderDateTime.substring(0, 10);
			} else {
				orderDate = orderDateTime;
			}
			orderdate.setText(orderDate);
			textViewRetailerAdd1.setText(tag.subtitle);
			TextView textViewRetailerName = dialog.findViewById(R.id.dialogTitle);
			textViewRetailerName.setText(tag.label);
			phoneNumber.setText(tag.footer);

			Button btnCancel = dialog.findViewById(R.id.buttonOK);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			Button btnCall = dialog.findViewById(R.id.buttonCall);
			btnCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!phone.isEmpty()) {
						Intent callIntent = new Intent(android.content.Intent.ACTION_DIAL,
								Uri.parse("tel:" + phone));
						context.startActivity(callIntent);
					}
				}
			});
			dialog.show();
		}
	};

	/**
	 * The same list goes to the base class and is stored as both the displayed and the full list,
	 * until a filter result replaces the displayed one.
	 */
	public RetailerListAdapter(Context context, int layoutResId, ArrayList<Profile> retailers) {
		super(context, layoutResId, retailers);
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
		this.retailers = retailers;
		this.allRetailers = retailers;
	}

	@Override
	public android.widget.Filter getFilter() {
		return new android.widget.Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();

				// An empty query restores the full list; otherwise labels are matched by
				// case-insensitive substring into a new list. A null constraint throws here.
				if (constraint.length() == 0) {
					filterResults.values = allRetailers;
					filterResults.count = allRetailers.size();
				} else {
					ArrayList<Profile> filteredRetailers = new ArrayList<Profile>();
					String queryString = constraint.toString().toLowerCase();

					for (int i = 0; i < allRetailers.size(); i++) {
						Profile profile = allRetailers.get(i);
						// For example, the query "corn" keeps a label such as "Corner Shop".
						if (profile.label.toLowerCase().contains(queryString)) {
							filteredRetailers.add(profile);
						}
					}

					filterResults.values = filteredRetailers;
					filterResults.count = filteredRetailers.size();
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// Only the displayed list is swapped; allRetailers keeps every retailer, so each
				// later query searches the full set.
				retailers = (ArrayList<Profile>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}

	/**
	 * Caches one row's view lookups and is stored as that row's view tag so recycled views skip
	 * findViewById.
	 */
	private static class RowHolder {
		public ImageView flagView;
		public ImageView conditionView;
		public ImageView notBilledView;
		public TextView telephonicView;
		public TextView nameView;
		public TextView labelView;
		public Button detailsButton;
		public Button navigationButton;
	}
}
