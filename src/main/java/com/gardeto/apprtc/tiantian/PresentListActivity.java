/*
 * Shows the user's gift history by loading sent gifts, then received gifts, and merging them
 * newest first into a ListView. The two requests run in a chain: loadSentPresents starts
 * loadReceivedPresents only after it has stored sentList, because the merge step reads both lists.
 * Each record is tagged "from" or "to" before merging. If both lists are empty, an empty-state
 * text replaces the list.
 */
package com.gardeto.apprtc.tiantian;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PresentListActivity extends androidx.appcompat.app.AppCompatActivity {

    ApiService api;
    List<GiftRecord> sentList;
    List<GiftRecord> receivedList;
    TextView emptyText;
    ListView presentListView;
    /**
     * Merged list handed to the adapter; the lists are appended to it once per successful received
     * load.
     */
    ArrayList<GiftRecord> allPresents = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests sent gifts with arguments 1 and 100. Any failure here stops the chain, so neither
     * the adapter nor the empty text is shown.
     */
    void loadSentPresents(){
        api.getSentPresents(1,100).enqueue(new retrofit2.Callback<List<GiftRecord>>() {
            @Override
            public void onResponse(retrofit2.Call<List<GiftRecord>> call, retrofit2.Response<List<GiftRecord>> response) {
                Log.d("PresentList code", "" + response.code());
                if(response.isSuccessful()){
                    sentList = response.body();
                    for (int i = 0; i < sentList.size(); i++){
                        // Marks each sent record as "from" so the adapter can tell the two
                        // directions apart after the merge.
                        sentList.get(i).setDirection("from");
                    }
                    // Started only after sentList is assigned, which guarantees the addAll at the
                    // merge step sees both lists.
                    loadReceivedPresents();
                    Log.d("PresentList","" + String.valueOf(response.body()));
                }else{
                    try{
                        Log.d("PresentList error", "" + response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<GiftRecord>> call, Throwable t) {
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                    Toast.makeText(PresentListActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                Log.d("PresentList Fail", String.valueOf(t.getMessage()));
            }
        });
    }

    void loadReceivedPresents(){
        api.getReceivedPresents(1, 100).enqueue(new retrofit2.Callback<List<GiftRecord>>() {
            @Override
            public void onResponse(retrofit2.Call<List<GiftRecord>> call, retrofit2.Response<List<GiftRecord>> response) {
                Log.d("PresentList toMe code", "" + response.code());
                if(response.isSuccessful()){
                    receivedList = response.body();
                    for (int i = 0; i < receivedList.size(); i++ ){
                        receivedList.get(i).setDirection("to");
                    }
                    Log.d("PresentList toMe ", "" + String.valueOf(response.body()));
                    allPresents.addAll(sentList);
                    allPresents.addAll(receivedList);
                    // Sorts by timestamp in ascending order and then reverses the list, giving
                    // newest first. For example, timestamps 5, 9 and 7 sort to 5, 7, 9 and end as
                    // 9, 7, 5. Records with equal timestamps keep their merge order during the
                    // sort, and the reverse then swaps them.
                    Collections.sort(allPresents, new Comparator(){
                        public int compareDates(GiftRecord o1, GiftRecord o2)
                        {
                            // -1 - less than, 1 - greater than, 0 - equal; reversed afterwards for descending
                            if(o1.getTimestamp() > o2.getTimestamp()){
                                return 1;
                            }else if(o1.getTimestamp() < o2.getTimestamp()){
                                return -1;
                            }else{
                                return 0;
                            }
                        }
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareDates((GiftRecord) o1, (GiftRecord) o2);
                        }
                    });
                    Collections.reverse(allPresents);
                    for(int i = 0; i < allPresents.size(); i++){
                        Log.d("giftDatelist", "" + allPresents.get(i).getGiftDate());
                    }
                    // The adapter is set only when there are records; otherwise the list is hidden
                    // and the empty text is shown.
                    if(allPresents.size() != 0){
                        PresentAdapter presentAdapter = new PresentAdapter(allPresents);
                        presentListView.setAdapter(presentAdapter);
                    }else{
                        emptyText.setVisibility(View.VISIBLE);
                        presentListView.setVisibility(View.GONE);
                    }
                }else{
                    try{
                        Log.d("PresentList toMe error", "" + response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<GiftRecord>> call, Throwable t) {
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                    Toast.makeText(PresentListActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                Log.d("PresentList toMe Fail", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Views are bound before loadSentPresents because its callbacks write to presentListView and
     * emptyText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_list);

        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.mytext)).setText(R.string.present_history);

        emptyText = (TextView)findViewById(R.id.textView164);
        presentListView = (ListView) findViewById(R.id.presentlist);

        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(PresentListActivity.this);
        apiServiceFactory.init();
        api = apiServiceFactory.getApiService();
        loadSentPresents();

    }
}
