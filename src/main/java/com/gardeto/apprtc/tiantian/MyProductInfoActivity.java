/*
 * Shows what the user stored in Realm owns: inventory items whose count is above zero, payments
 * for products and gifts with a paid status, and the user's remaining count. onCreate wires the
 * views and the API service, then starts loadInventory() and loadPayedItems(); both run
 * asynchronously and each touches only its own list view and empty-state text. The level buttons
 * share one listener that fetches the whole inventory again and filters it by category and level
 * in loadInventoryByCategory(), replacing availableProducts and the product adapter on each
 * successful response. A BottomFragment2 fills the bottom container.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyProductInfoActivity extends androidx.appcompat.app.AppCompatActivity  {
    ApiService apiService;
    ListView productListView,payListView;
    Button basicButton,intermediateButton,advancedButton,examButton;
    TextView timesText,emptyProductText,emptyPayText;
    io.realm.Realm realm;
    UserInfo2 userInfo;
    /**
     * Replaced by a fresh list on each successful inventory response, so an adapter built from an
     * earlier response keeps its own list.
     */
    ArrayList<InventoryItem> availableProducts = new ArrayList<>();
    ArrayList<PaymentItem> paidItems= new ArrayList<PaymentItem>();
    Fragment bottomFragment;
    android.app.FragmentTransaction fragmentTransaction;
    android.app.FragmentManager fragmentManager;
    TextView presentText;
    /**
     * Keeps only items whose count is above zero, in server order; for counts [3, 0, 1] the list
     * shows the first and third items.
     */
    public void loadInventory(){
        apiService.getInventory().enqueue(new retrofit2.Callback<List<InventoryItem>>() {
            @Override
            public void onResponse(retrofit2.Call<List<InventoryItem>> call, retrofit2.Response<List<InventoryItem>> response) {
                Log.d("inventory code", response.code() + "");
                if(response.isSuccessful()) {
                    availableProducts = new ArrayList<>();
                    List<InventoryItem> inventory = response.body();
                    Log.d("inventorybody", inventory.toString());
                    for(int i = 0; i<inventory.size();i++){
                        if(inventory.get(i).getCount()>0){
                            availableProducts.add(inventory.get(i));
                            Log.d("MyProductInfoActivity",inventory.get(i).toString());
                        }
                    }
                    // Both branches set the visibility of both views because the same views are
                    // reused across loads: after an empty result the list is GONE, so a later
                    // non-empty result must make it VISIBLE again.
                    if(availableProducts.isEmpty()){
                        productListView.setVisibility(View.GONE);
                        emptyProductText.setVisibility(View.VISIBLE);
                        emptyProductText.setText(getString(R.string.product_not_available));
                    }else{
                        emptyProductText.setVisibility(View.GONE);
                        productListView.setVisibility(View.VISIBLE);
                        ProductAdapter3 productAdapter3 = new ProductAdapter3(availableProducts);
                        productListView.setAdapter(productAdapter3);
                    }
                } else{
                    try{
                        Log.d("inventoryerror", response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<InventoryItem>> call, Throwable t) {
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host"))
                    Toast.makeText(MyProductInfoActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                Log.d("inventoryfail", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Uses the same getInventory() call and filters on the client. The parameters are final so the
     * callback can read them.
     */
    public void loadInventoryByCategory(final String category, final String level){

        apiService.getInventory().enqueue(new retrofit2.Callback<List<InventoryItem>>() {
            @Override
            public void onResponse(retrofit2.Call<List<InventoryItem>> call, retrofit2.Response<List<InventoryItem>> response) {
                Log.d("inventory code", response.code() + "");
                if(response.isSuccessful()) {
                    availableProducts = new ArrayList<>();
                    List<InventoryItem> inventory = response.body();
                    Log.d("inventorybody", inventory.toString());
                    // "exam" matches on type and a positive count only and ignores level; any
                    // other category must match type and level as well. For ("normal",
                    // "advanced"), an item of type "normal" and level "beginning" is dropped, and
                    // so is one that matches both but has count 0.
                    if(category.equals("exam")){
                        for(int i = 0; i<inventory.size();i++){
                            if(inventory.get(i).product.getType().equals(category)&&inventory.get(i).getCount()>0) {
                                availableProducts.add(inventory.get(i));
                            Log.d("MyProductInfoActivity",inventory.get(i).toString());}}
                    }else {
                        for (int i = 0; i < inventory.size(); i++) {
                            if (inventory.get(i).product.getType().equals(category) && inventory.get(i).product.getLevel().equals(level)&&inventory.get(i).getCount()>0) {
                                availableProducts.add(inventory.get(i));
                                Log.d("MyProductInfoActivity", inventory.get(i).toString());
                            }
                        }
                    }
                    if(availableProducts.isEmpty()){
                        productListView.setVisibility(View.GONE);
                        emptyProductText.setVisibility(View.VISIBLE);
                        emptyProductText.setText(getString(R.string.product_not_available));
                    }else{
                        emptyProductText.setVisibility(View.GONE);
                        productListView.setVisibility(View.VISIBLE);
                        ProductAdapter3 productAdapter3 = new ProductAdapter3(availableProducts);
                        productListView.setAdapter(productAdapter3);
                    }
                } else{
                    try{
                        Log.d("inventoryerror", response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<InventoryItem>> call, Throwable t) {
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host"))
                    Toast.makeText(MyProductInfoActivity.this,getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                Log.d("inventoryfail", String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Back opens MyinfoActivity explicitly and then finishes this screen, instead of returning to
     * whatever screen is below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent= new Intent(MyProductInfoActivity.this,MyinfoActivity.class);
        startActivity(intent);
        this.finish();
    }
    /**
     * Loads payments and keeps only rows whose type is "product" or "gift" and whose status is
     * "paid" or "payed"; a gift with status "payed" is shown, while a product with any other
     * status is dropped.
     */
    public void loadPayedItems(){
        apiService.getInventoryPay(1, 100).enqueue(new retrofit2.Callback<ArrayList<PaymentItem>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<PaymentItem>> call, retrofit2.Response<ArrayList<PaymentItem>> response) {
                Log.d("getInventoryPay code", response.code() + "");
                if (response.isSuccessful()) {
                    paidItems = new ArrayList<PaymentItem>();
                    ArrayList<PaymentItem> payedArrayList= new ArrayList<>();

                    paidItems = response.body();

                     if (!paidItems.isEmpty()) {
                        for (int i = 0; i < paidItems.size(); i++) {
                            if(((paidItems.get(i).getType().equals("product"))||(paidItems.get(i).getType().equals("gift")))&&(paidItems.get(i).getStatus().equals("paid")||paidItems.get(i).getStatus().equals("payed"))){
                            payedArrayList.add(paidItems.get(i));}
                        }
                        }
                    Log.d("payedArrayListsize", ""+(payedArrayList.size()!=0));
                    // Rows go to a PaymentAdapter; with no matching rows the list is hidden and
                    // emptyPayText is shown instead.
                    if(!(payedArrayList.size()==0)){
                        PaymentAdapter paymentAdapter = new PaymentAdapter(payedArrayList);
                        payListView.setAdapter(paymentAdapter);
                    }else{
                        emptyPayText.setVisibility(View.VISIBLE);
                        payListView.setVisibility(View.GONE);
                    }

                } else {
                    try {
                        Log.d("inventoryerror", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<PaymentItem>> call, Throwable t) {
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host"))
                    Toast.makeText(MyProductInfoActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                Log.d("inventoryfail", String.valueOf(t.getMessage()));
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_my_product_info);
        // 16: show custom view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        TextView requestText = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        requestText.setText(R.string.purchased_product_status);
        productListView = (ListView)findViewById(R.id.productList);
        basicButton = (Button) findViewById(R.id.basic);
        intermediateButton = (Button) findViewById(R.id.intermediate);
        advancedButton = (Button) findViewById(R.id.advanced);
        examButton = (Button) findViewById(R.id.exam);
        timesText = (TextView) findViewById(R.id.textView107);
        payListView = (ListView) findViewById(R.id.payList);
        presentText = (TextView) findViewById(R.id.presentText);
        emptyProductText= (TextView)findViewById(R.id.textView160);
        emptyPayText= (TextView)findViewById(R.id.emptytext);


        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(MyProductInfoActivity.this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();
    loadInventory();
        realm = io.realm.Realm.getDefaultInstance();
        // Works on a detached copy of the first UserInfo2 in Realm, which the login flow stores
        // before this screen can be reached.
        userInfo = realm.copyFromRealm(realm.where(UserInfo2.class).findFirst());
        fragmentManager= getFragmentManager();
        bottomFragment = new BottomFragment2();
        // An IllegalStateException from commit() is only logged, so a failed fragment transaction
        // does not stop onCreate.
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.myproductinfobottom, bottomFragment);
            fragmentTransaction.commit();
        } catch (  IllegalStateException e) {
            e.printStackTrace();
        }
        // Shows the remaining count followed by the "times" string, for example 5 becomes "5" plus
        // that suffix.
        timesText.setText(userInfo.getStudentInfo().getRemainingCount()+getString(R.string.times));
        // Defaults to ("normal", "beginning"); each case sets the pair and, except intermediate,
        // marks only the tapped button as selected. Tapping exam sends ("exam", "advanced"), and
        // the exam filter ignores that level.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String category="normal";
                String level="beginning";
                switch (v.getId()) {
                    case R.id.basic:
                        category="normal";
                        level="beginning";
                        basicButton.setSelected(true);
                        advancedButton.setSelected(false);
                        examButton.setSelected(false);
                        break;
                    case R.id.intermediate:
                        category="normal";
                        level="intermidiate";
                        break;
                    case R.id.advanced:
                        category="normal";
                        level="advanced";
                        basicButton.setSelected(false);
                        advancedButton.setSelected(true);
                        examButton.setSelected(false);
                        break;
                    case R.id.exam:
                        category="exam";
                        level="advanced";
                        basicButton.setSelected(false);
                        advancedButton.setSelected(false);
                        examButton.setSelected(true);
                        break;
                }
                loadInventoryByCategory(category,level);
            }
        };
        basicButton.setOnClickListener(clickListener);
        intermediateButton.setOnClickListener(clickListener);
        // The intermediate button gets the listener but is hidden, so only basic, advanced and
        // exam can be tapped.
        intermediateButton.setVisibility(View.GONE);
        advancedButton.setOnClickListener(clickListener);
        examButton.setOnClickListener(clickListener);
        loadPayedItems();
        presentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyProductInfoActivity.this, PresentListActivity.class);
                startActivity(intent);
            }
        });
        }

}
