/*
 * Shows the FAQ list screen. onCreate sets up a custom action bar title, builds the API service,
 * places BottomFragment2 at the bottom and hides the search and type controls. It then starts
 * loadFaqs at page 1 with a page size of 100 and category and subcategory 0. Each page is appended
 * to faqItems, and the adapter is bound only once the last page arrives. A tap on an item reads
 * faqItems by position, opens FaQDetailActivity with that item's fields and finishes this screen;
 * the back key goes to MyinfoActivity.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQActivity extends android.support.v7.app.AppCompatActivity{

    final String logTag = "FAQActivity";
    ApiService apiService;

    ListView faqListView;
    LinearLayout searchLayout;
    LinearLayout typeLayout;
    Spinner typeSpinner;
    EditText searchInput;

    Fragment bottomFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * Created in onCreate before the first load. loadFaqs only appends to it, and the click
     * listener indexes it by list position.
     */
    ArrayList<FaqItem> faqItems;

    // Loads FAQ pages one after another until a page comes back smaller than pageSize.
    public void loadFaqs(final int page, final int pageSize, final int categoryId, final int subCategoryId) {
        // The next page is requested from inside the callback, so pages are fetched strictly one
        // at a time. For example, with pageSize 100, replies of 100, 100 and 37 items make three
        // requests, leave 237 items and bind the adapter once.
        apiService.getFaqList(page, pageSize, categoryId, subCategoryId).enqueue(new Callback<List<FaqItem>>() {
            @Override
            public void onFailure(Call<List<FaqItem>> call, Throwable t) {
                // Only failures whose message mentions host resolution show the not-connected
                // toast. Other failures are silent and the list stays unbound.
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(FAQActivity.this, FAQActivity.this.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onResponse(Call<List<FaqItem>> call, Response<List<FaqItem>> response) {
                Log.d(logTag, "" + response.a());

                // When response.d() is false, the error body is logged and loading stops. Items
                // from earlier pages remain in faqItems, but no adapter is set.
                if (!(response.d())) {
                    try {
                        Log.d(logTag, "error" + response.f().e());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    faqItems.addAll(response.e().subList(0, response.e().size()));
                    // A page of exactly pageSize always triggers another request, so a last page
                    // that is empty also ends the chain.
                    if(response.e().size()==pageSize) {
                        loadFaqs(page+1, pageSize, categoryId, subCategoryId);
                    } else {
                        // The adapter is built from the whole accumulated list, which keeps list
                        // positions aligned with faqItems indexes.
                        FaqAdapter faqAdapter = new FaqAdapter(faqItems);
                        faqListView.setAdapter(faqAdapter);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {   Intent intent = new Intent(this, MyinfoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ActionBar actionBar = getSupportActionBar();
        int actionBarOption = android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM;
        actionBar.c(actionBarOption);
        actionBar.a(R.layout.title_center);
        actionBar.b(R.string.faq);
        View view  = getSupportActionBar().a();
        TextView textView1 = (TextView) view.findViewById(R.id.mytext);
        textView1.setText(R.string.faq);

        ApiServiceFactory factory = new ApiServiceFactory(this);
        factory.init();
        apiService = factory.getService();

        faqListView = (ListView)findViewById(R.id.faqlist);

        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment2();
        // An IllegalStateException from the transaction is caught and printed, so setup continues
        // without the bottom fragment.
        try {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.faqbottom, bottomFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        searchInput = (EditText) findViewById(R.id.FaQSerch);
        searchLayout = (LinearLayout) findViewById(R.id.serchLayout);
        typeLayout = (LinearLayout) findViewById(R.id.typeLayout);
        typeSpinner = (Spinner) findViewById(R.id.spinner3);

        // With the search and type controls hidden, the only load is the unfiltered one below.
        typeLayout.setVisibility(View.GONE);
        typeSpinner.setVisibility(View.GONE);
        searchInput.setVisibility(View.GONE);

        faqItems = new ArrayList<FaqItem>();
        loadFaqs(1, 100, 0, 0);

        faqListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FAQActivity.this, FaQDetailActivity.class);
                // The position indexes faqItems directly. This is valid because the adapter was
                // built from that same list.
                intent.putExtra("title", faqItems.get(position).getTitle());
                intent.putExtra("content", faqItems.get(position).getContent());
                intent.putExtra("imageUrl", faqItems.get(position).getImageUrl());
                startActivity(intent);
                // This screen finishes here. FaQDetailActivity's back handler starts a fresh
                // FAQActivity, which reloads every page.
                finish();
            }
        });
    }
}
