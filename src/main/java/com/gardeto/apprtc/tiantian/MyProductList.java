/*
 * Lists inventory items with a non-zero count as rows of name, count and the "times" suffix, and
 * on a tap passes the chosen item's details to ExerciseReservationActivity through its static
 * fields before opening it. onCreate shows a spinner dialog and then starts loadProducts(); each
 * response and failure path dismisses it. products and the row texts are filled in the same loop,
 * so a row's position is also its index in products. The buy button opens BuyProductActivity with
 * the "productlist" extra set to true.
 */
package com.gardeto.apprtc.tiantian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyProductList extends androidx.appcompat.app.AppCompatActivity {
    ProgressDialog progressDialog;
    ApiService apiService;
    ListView productListView;
    Button buyButton;
    /**
     * Only appended to, never cleared; positions stay aligned with the adapter rows because
     * loadProducts() runs once, from onCreate.
     */
    List<InventoryItem> products = new ArrayList<>();

    public void loadProducts(){
        apiService.getInventory().enqueue(new retrofit2.Callback<List<InventoryItem>>() {
            @Override
            public void onResponse(retrofit2.Call<List<InventoryItem>> call, retrofit2.Response<List<InventoryItem>> response) {
                Log.d("inventoryerror code", response.code() + "");
                if(response.isSuccessful()) {
                    List<String> itemList = new ArrayList<String>();
                    for(int i =0;i<response.body().size();i++){
                        // An item with count 2 named X becomes the row "X 2" followed by the times
                        // string and is added to products at the same index.
                        if(response.body().get(i).getCount()!=0) {
                            products.add(response.body().get(i));
                            itemList.add(response.body().get(i).product.getName() + " " + response.body().get(i).getCount() + getString(R.string.times));
                        }
                    }
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.my_listview_item, itemList);
                        productListView.setAdapter(adapter);

                    progressDialog.dismiss();
                } else{
                    try{
                        // The dialog is dismissed before the error body is read, so the spinner
                        // closes even when string() throws IOException.
                        progressDialog.dismiss();
                        Log.d("inventoryerror", response.errorBody().string());
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<InventoryItem>> call, Throwable t) {
                progressDialog.dismiss();
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host"))
                    Toast.makeText(MyProductList.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_my_product_list);
        // 16: show custom view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        TextView requestText = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        requestText.setText(R.string.select_product);

        buyButton= (Button)findViewById(R.id.buyproductbutton);


        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();
        productListView = (ListView) findViewById(R.id.productList);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyProductList.this, ExerciseReservationActivity.class);
                // The selection goes to ExerciseReservationActivity through static fields rather
                // than extras; textbookName and lessonCount are reset so no earlier choice is
                // carried over.
                ExerciseReservationActivity.productId = products.get(position).product.getId();
                ExerciseReservationActivity.productCount = products.get(position).getCount();
                ExerciseReservationActivity.productInfo= products.get(position).product.getName();
                ExerciseReservationActivity.productType = products.get(position).product.getType();
                ExerciseReservationActivity.productLevel = products.get(position).product.getLevel();
                ExerciseReservationActivity.textbookName=null;
                ExerciseReservationActivity.lessonCount = 0;

                // Both the extra and AppState.productName get the row's display text, which
                // includes the count and the times suffix, not the bare product name.
                intent.putExtra("productname", parent.getItemAtPosition(position).toString());
                AppState.productName = parent.getItemAtPosition(position).toString();
                startActivity(intent);
                MyProductList.this.finish();
            }
        });

        // Back can cancel the spinner, but taps outside it cannot.
        progressDialog = new ProgressDialog(MyProductList.this);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        loadProducts();
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MyProductList.this,BuyProductActivity.class);
                intent.putExtra("productlist",true);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens ExerciseReservationActivity and finishes this screen, whatever screen
        // opened it.
        Intent intent = new Intent(MyProductList.this,ExerciseReservationActivity.class);
        startActivity(intent);
        this.finish();
    }
}
