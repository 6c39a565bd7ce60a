/*
 * Shows a paged list of notices fetched from the API and opens a detail screen for a tapped one.
 * loadNotices appends each successful page to the shared notices list and advances the page field.
 * The loading flag stops overlapping requests, and hasMore stops requests after an empty page. The
 * scroll listener records in onScroll whether the last row is visible and asks for the next page
 * once scrolling settles there.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class NoticeActivity extends AppCompatActivity {

    ApiService apiService;
    FragmentManager fragmentManager;
    Fragment bottomFragment;
    FragmentTransaction fragmentTransaction;
    ListView noticeList;
    NoticeAdapter adapter;
    ArrayList<Notice> notices = new ArrayList<>();
    /**
     * Next page to request; it starts at 1 and grows by one after each successful response,
     * including an empty one.
     */
    int page = 1;
    /**
     * Set by onScroll when the last row is on screen; read when scrolling stops.
     */
    boolean atListEnd = false;
    boolean hasMore = true;
    boolean loading = false;

    /**
     * The page parameter shadows the field of the same name: the request and the first-page check
     * use the value passed in, while the increment goes to the field.
     */
    void loadNotices(final int page) {
        // A call made while another is in flight, or after an empty page, is dropped without being
        // queued.
        if (hasMore && !loading) {
            loading = true;
            retrofit2.Call<ArrayList<Notice>> call2 = apiService.a(page, 100, 0);
            call2.enqueue(new retrofit2.Callback<ArrayList<Notice>>() {

                @Override
                public void onFailure(retrofit2.Call<ArrayList<Notice>> call, Throwable t) {
                    // Clearing loading on failure lets the next scroll to the end retry the same
                    // page, since page is not advanced.
                    loading = false;
                    if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        Toast.makeText(NoticeActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("inventoryfail", String.valueOf(t.getMessage()));
                }

                @Override
                public void onResponse(retrofit2.Call<ArrayList<Notice>> call, retrofit2.Response<ArrayList<Notice>> response) {
                    loading = false;
                    Log.d("Notice", response.code() + "");
                    if (response.isSuccessful()) {

                        // subList(0, size) spans the whole body, so every received notice is
                        // appended in order.
                        notices.addAll(response.body().subList(0, response.body().size()));

                        NoticeActivity.this.page++;
                        if (response.body().isEmpty()) {
                            hasMore = false;
                        }
                        // Only the call made with page 1 creates the adapter over the shared list;
                        // later pages just notify it. Example: the first call passes 1 and sets
                        // the adapter, and the field becomes 2. The next end-of-list load passes 2
                        // and only notifies.
                        if(page==1) {

                            adapter = new NoticeAdapter(notices);
                            noticeList.setAdapter(adapter);
                        }
                        else {
                            adapter.notifyDataSetChanged();
                        }

                    }


                }

            });
        }


    }
    /**
     * Back returns to a new MyinfoActivity and closes this list.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(NoticeActivity.this, MyinfoActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.my_info);
        TextView mytext = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        mytext.setText(R.string.notice);
        noticeList = (ListView) findViewById(R.id.noticeList);
        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment2();
        // commit throws IllegalStateException when state has already been saved; here it is
        // printed and the screen continues without the bottom fragment.
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.noticeBottom, bottomFragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        loadNotices(page);
        noticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra keys must match those NoticeDetailActivity reads. position indexes
                // straight into notices because the adapter shows that same list.
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                intent.putExtra("title", notices.get(position).getTitle());
                intent.putExtra("content", notices.get(position).getContent());
                intent.putExtra("image", notices.get(position).getImage());
                intent.putExtra("date", notices.get(position).getDate());
                startActivity(intent);
                finish();

            }
        });
        noticeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atListEnd) {
                    loadNotices(page);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end counts as reached when the visible range covers the final item. An empty
                // list never counts, so no load is triggered before the first page arrives.
                atListEnd = (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount);
            }
        });

    }
}
