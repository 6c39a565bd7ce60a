/*
 * Lists purchasable products fetched from the API, filtered by level, type and, when given,
 * duration, and sends the tapped one on to PaymentActivity. onCreate builds the ApiService through
 * ApiServiceFactory and reads the level, type, duration and name extras. It then calls
 * loadProducts when duration is 0 and loadProductsByDuration otherwise. Both loaders enqueue an
 * asynchronous request whose callback rebuilds the shared products list and installs a new
 * ProductAdapter over it. The item click handler indexes that same list by position, so list
 * positions and adapter rows match only once the callback has run.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyProductNomal extends AppCompatActivity {
    ListView productListView;
    /**
     * Filled only in a successful response callback, which replaces any earlier list. The click
     * handler reads it by list position, so it must keep the order of the adapter built from it.
     */
    ArrayList<Product> products;
    ApiService productService;
    /**
     * Gathers order items from taps in this instance, and the whole list goes to PaymentActivity
     * as the "id" extra. Because the activity finishes after the first tap, it normally holds one
     * item.
     */
    ArrayList<OrderItem> selectedProducts;
    /**
     * Fetches every product and keeps those whose level and type equal the arguments, with no
     * duration check. For example, level "advanced" with type "exam" keeps advanced exam products
     * of any duration.
     */
    void loadProducts(final String level, final String type){
        Call<List<Product>> call = productService.getProducts();
        call.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.v("product code",response.code()+"");
                if(response.isSuccessful()){
                    List<Product> list = response.body();
                    products = new ArrayList<Product>();
                    ArrayList<String> prodName = new ArrayList<String>();
                    for(int i=0;i<list.size();i++){
                        // equals is called on each product's level and type, so the response must
                        // supply both fields as non-null for every product.
                        if(list.get(i).getLevel().equals(level)&&list.get(i).getType().equals(type)) {
                            // A product whose name contains three underscores is left out even
                            // when its level and type match.
                            if(!list.get(i).getName().contains("___")){

                                products.add(list.get(i));
                            }
                        }
                    }
                    ProductAdapter productAdapter = new ProductAdapter(products);
                    productListView.setAdapter(productAdapter);
                }else{
                    // On an HTTP error status the list view keeps whatever adapter it had before,
                    // and the error body is only logged.
                    try {
                        Log.v("product error", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                // Only a failure whose message mentions host resolution shows a toast; every other
                // failure is only logged. The null check covers throwables that carry no message.
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(BuyProductNomal.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                Log.d("inventoryfail", String.valueOf(t.getMessage()));
                Log.v("Product fail",call.request().url().toString());
                Log.v("Product fail",String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Same flow as loadProducts with an extra rule that getDuration must equal the given minutes.
     * For example, duration 45 with "beginning" and "normal" keeps only 45-minute beginning normal
     * products.
     */
    void loadProductsByDuration(final String level, final String type, final int duration){
        Call<List<Product>> call = productService.getProducts();
        call.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.v("product code",response.code()+"");
                if(response.isSuccessful()){
                    List<Product> list = response.body();
                    products = new ArrayList<Product>();
                    ArrayList<String> prodName = new ArrayList<String>();
                    for(int i=0;i<list.size();i++){
                        Log.d("test",""+i+(!list.get(i).getName().contains("___")));
                        if(list.get(i).getLevel().equals(level)&&list.get(i).getType().equals(type)&&list.get(i).getDuration()==duration) {
                            if(!list.get(i).getName().contains("___")){
                                products.add(list.get(i));
                            }
                        }
                    }
                    ProductAdapter productAdapter = new ProductAdapter(products);
                    productListView.setAdapter(productAdapter);
                }else{
                    try {
                        Log.v("product error", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Unlike loadProducts, a failure here shows no toast and is only logged.
            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Log.v("Product fail",call.request().url().toString());
                Log.v("Product fail",String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * When this screen was opened from the present flow ("presentpage" true), back only closes it.
     * Otherwise it restarts BuyProductActivity with both origin flags copied from the launching
     * intent, so that screen's own back routing still reaches the right origin.
     */
    @Override
    public void onBackPressed() {
        Intent previous = getIntent();
        if(previous.getBooleanExtra("presentpage", false)){
            finish();
        } else {
            Intent intent = new Intent(BuyProductNomal.this, BuyProductActivity.class);
            boolean listcheck = previous.getBooleanExtra("productlist", false);
            boolean listcheck2 = previous.getBooleanExtra("reservation", false);
            intent.putExtra("productlist", listcheck);
            intent.putExtra("reservation", listcheck2);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_product_nomal);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        View customView = getSupportActionBar().getCustomView();
        TextView textView = (TextView) customView.findViewById(R.id.mytext);
        textView.setText(R.string.purchase_product);
        productListView = (ListView) findViewById(R.id.nomalproductlist);
        selectedProducts = new ArrayList<>();

        // The factory is initialised before the service is taken from it, and both loaders use
        // this one service.
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        productService = apiServiceFactory.getApiService();

        Intent intent = getIntent();
        final String level = intent.getStringExtra("level");
        final String type = intent.getStringExtra("type");
        // A missing duration reads as 0, which picks the unfiltered loader below; exam tiles in
        // BuyProductActivity send no duration.
        final int duration = intent.getIntExtra("duration",0);
        final String name = intent.getStringExtra("name");

        // In the present flow, the heading set above is replaced with the present course-selection
        // text.
        if(intent.getBooleanExtra("presentpage", false)){
            TextView textView2 = (TextView)  getSupportActionBar().getCustomView().findViewById(R.id.mytext);
            textView2.setText(R.string.present_lesson_course_selection);
        }

        if(duration == 0) {
            loadProducts(level,type);
        }else{
            loadProductsByDuration(level,type,duration);
        }

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                // Price and quantity arrive as strings and are parsed here; Float.parseFloat and
                // Integer.parseInt throw NumberFormatException on non-numeric text. position
                // indexes products, the same list the adapter was built from.
                selectedProducts.add(new OrderItem(products.get(position).getId(),products.get(position).getName(),Float.parseFloat(products.get(position).getPrice()),Integer.parseInt(products.get(position).getQuantity())));
                Log.d("product",products.get(position).getId()+"");

                // Forwards the selected items together with level, type, name and duration, plus
                // the three routing flags read from the launching intent.
                Intent paymentIntent = new Intent(BuyProductNomal.this,PaymentActivity.class);
                paymentIntent.putExtra("id",selectedProducts);
                paymentIntent.putExtra("name",name);
                paymentIntent.putExtra("productlist", intent.getBooleanExtra("productlist",false));
                paymentIntent.putExtra("reservation", intent.getBooleanExtra("reservation",false));
                paymentIntent.putExtra("presentpage", intent.getBooleanExtra("presentpage",false));
                paymentIntent.putExtra("level",level);
                paymentIntent.putExtra("type",type);
                paymentIntent.putExtra("name",name);
                paymentIntent.putExtra("duration",duration);
                startActivity(paymentIntent);
                finish();
            }
        });
    }
}
