/*
 * Feeds a ListView of promoted apps and sends each tap to that app's Play Store page. getView
 * picks one of three row layouts per position: a banner at position 0, a three-app row, or a
 * single-app row. A three-app row shows items p, p+1 and p+2 when p is 1, 10, 20 and so on and at
 * least three items follow p. The two positions covered by a three-app row still get a view, but
 * it is invisible and one pixel high, so positions stay equal to list indexes. Every tap goes
 * through openStore, which opens the store and posts a click report on a lazily created Volley
 * queue.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appzia.backgroundscreenrecorder.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListAdapter extends BaseAdapter {

    /**
     * Each bind call overwrites these view fields, so they only point at the most recently bound
     * row. Click listeners capture positions, not these fields.
     */
    LayoutInflater inflater;
    TextView title, downloadCount;
    TextView rightTitle, middleTitle, leftTitle;
    ImageView rightDownload, middleDownload, leftDownload;
    ImageView leftIcon, middleIcon, rightIcon;
    TextView bannerTitle;
    ImageView bannerDownload;
    ImageView bannerIcon;
    RatingBar ratingBar;
    ArrayList<AppInfo> apps;
    Context context;
    LinearLayout leftLayout, middleLayout, rightLayout;
    RequestQueue requestQueue;

    /**
     * The Activity becomes the context used for inflating, fonts and starting the store page. The
     * list is held by reference, not copied.
     */
    public AppListAdapter(ArrayList<AppInfo> list, Activity activity) {
        context = activity;
        apps = list;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AppInfo at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The recycled view argument is not reused: every branch inflates a fresh row.
        inflater = LayoutInflater.from(context);
        // Position 0 is always the banner, and it loads bannerUrl rather than iconUrl.
        if (position == 0) {
            view = inflater.inflate(R.layout.home_list_item, parent, false);
            RelativeLayout layout = view.findViewById(R.id.down_lay);
            bannerIcon = view.findViewById(R.id.icon1);
            bannerTitle = view.findViewById(R.id.title1);
            bannerDownload = view.findViewById(R.id.download1);
            Picasso.with(context).load(apps.get(position).getBannerUrl()).into(bannerIcon);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue Light.ttf");
            bannerTitle.setTypeface(tf);
            bannerTitle.setText("" + apps.get(position).getTitle());
            // Making the button non-focusable lets the ListView row still receive clicks.
            bannerDownload.setFocusable(false);
            bannerDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStore(position);
                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStore(position);
                }
            });

        } else if (position == 1) {
            // At position 1 the modulo test always holds, so only the size decides. With at least
            // five items, positions 1 to 3 share one three-app row; with fewer, each gets a
            // single-app row.
            if (position % 10 == 1 && position + 3 < apps.size()) {
                view = inflater.inflate(R.layout.home_list_item1, parent, false);
                bindThreeApps(view, position);
            } else {
                view = inflater.inflate(R.layout.home_list_item2, parent, false);
                bindSingleApp(view, position);
            }
        } else if (position == 2 || position == 3) {
            // Positions 2 and 3 become hidden placeholders under the same five-item condition that
            // gave position 1 its three-app row, so no app is drawn twice.
            if (position % 10 == 2 && position + 2 < apps.size()) {
                view = inflater.inflate(R.layout.home_list_item1, parent, false);
                view.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // One pixel tall keeps the placeholder nearly invisible while it still occupies
                // its list position.
                params.height = 1;

            } else if (position % 10 == 3 && position + 1 < apps.size()) {
                view = inflater.inflate(R.layout.home_list_item1, parent, false);
                view.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = 1;

            } else {
                view = inflater.inflate(R.layout.home_list_item2, parent, false);
                bindSingleApp(view, position);
            }
        } else {
            // From position 4 on, only positions 10, 20, 30 and so on can start a three-app row.
            // With 14 items, 10+3 < 14, so row 10 shows items 10, 11 and 12, and positions 11
            // (11+2 < 14) and 12 (12+1 < 14) become placeholders. With 13 items, all three get
            // single rows.
            if (position % 10 == 0 && position + 3 < apps.size()) {
                view = inflater.inflate(R.layout.home_list_item1, parent, false);
                bindThreeApps(view, position);
            } else if ((position % 10 == 1 && position + 2 < apps.size()) || (position % 10 == 2 && position + 1 < apps.size())) {
                view = inflater.inflate(R.layout.home_list_item1, parent, false);
                view.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = 1;

            } else {
                view = inflater.inflate(R.layout.home_list_item2, parent, false);
                bindSingleApp(view, position);
            }
        }
        return view;
    }

    /**
     * Fills a three-app row from items position, position+1 and position+2, so all three must
     * exist; getView only calls it when position+3 is still inside the list. Each app's tile and
     * its download button both open that app's store page.
     */
    public void bindThreeApps(View view, final int position) {

        leftLayout = view.findViewById(R.id.rel_app1);
        middleLayout = view.findViewById(R.id.rel_app2);
        rightLayout = view.findViewById(R.id.rel_app3);

        leftIcon = view.findViewById(R.id.icon2);
        middleIcon = view.findViewById(R.id.icon3);
        rightIcon = view.findViewById(R.id.icon4);

        leftTitle = view.findViewById(R.id.title2);
        middleTitle = view.findViewById(R.id.title3);
        rightTitle = view.findViewById(R.id.title4);

        leftDownload = view.findViewById(R.id.download2);
        middleDownload = view.findViewById(R.id.download3);
        rightDownload = view.findViewById(R.id.download4);


        Picasso.with(context).load(apps.get(position).getIconUrl()).into(leftIcon);
        Picasso.with(context).load(apps.get(position + 1).getIconUrl()).into(middleIcon);
        Picasso.with(context).load(apps.get(position + 2).getIconUrl()).into(rightIcon);

        // The font is loaded from assets again on every bind.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue Light.ttf");

        leftTitle.setTypeface(tf);
        middleTitle.setTypeface(tf);
        rightTitle.setTypeface(tf);

        // Concatenating with an empty string turns a null title into the text "null" instead of
        // failing.
        leftTitle.setText("" + apps.get(position).getTitle());
        middleTitle.setText("" + apps.get(position + 1).getTitle());
        rightTitle.setText("" + apps.get(position + 2).getTitle());


        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });
        middleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 1);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 2);
            }
        });

        leftDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });
        middleDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 1);
            }
        });
        rightDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 2);
            }
        });
    }

    /**
     * Binds a single-app row with title, download count, star rating and icon. A rating that is
     * not a number makes Float.parseFloat throw NumberFormatException, and a null rating throws
     * NullPointerException.
     */
    public void bindSingleApp(View view, final int position) {
        leftIcon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        downloadCount = view.findViewById(R.id.down_cnt);
        ratingBar = view.findViewById(R.id.star);
        // Reuses the bannerDownload field for this row's download button.
        bannerDownload = view.findViewById(R.id.download);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue Light.ttf");

        title.setTypeface(tf);
        downloadCount.setTypeface(tf);

        title.setText(apps.get(position).getTitle());
        downloadCount.setText(apps.get(position).getDownloadCount());
        ratingBar.setRating(Float.parseFloat(apps.get(position).getRating()));

        Picasso.with(context).load(apps.get(position).getIconUrl()).into(leftIcon);

        bannerDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });

        RelativeLayout layout = view.findViewById(R.id.down_lay);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });

    }

    /**
     * Builds the store URL by appending the package name. The click is reported only after
     * startActivity returns, so if starting the activity throws, no report is sent.
     */
    public void openStore(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName())));
        context.startActivity(intent);
        reportClick(apps.get(position).getPackageName(), context);
    }

    /**
     * Posts a JSON body holding the tapped package, this app's own package and the status "click".
     * A JSONException is only printed, so the request still goes out with whatever fields were
     * added.
     */
    private void reportClick(String packageName, Context context) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PackageName", packageName);
            jsonObject.put("AppPackageName", context.getPackageName());
            jsonObject.put("Status", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The POST target is not held as plain text. It is produced at run time by
        // StringCrypto.decrypt from this fixed hex string.
        String url = StringCrypto.decrypt("715BDC11CCC25A10565CBD6CAAB666DE4610FC79F168ED547B6F23BDD94695DA6EE8ECC437033EBD7F8F3495FFC09AA725AD2B01697249BA9BC3E3AE449D3A7E63657D9BDA36226B8E48BD2BA78B2B7E");

        // Both listeners only log, so the outcome never reaches the caller and nothing is retried
        // beyond the retry policy below.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("res==>", "send successfully...");
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("e==>", " --error-- ");
            }
        });

        // Volley allows a 500000 ms first timeout and 1 retry. With the default multiplier of 1.0,
        // the retry's timeout grows to 1,000,000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The first click creates the adapter's request queue; later clicks reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Volley sends the request on its own threads, so reportClick returns at once.
        requestQueue.add(jsonRequest);

    }
}
