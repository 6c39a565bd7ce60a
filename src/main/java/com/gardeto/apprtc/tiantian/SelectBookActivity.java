/*
 * Shows the textbooks a student may pick for a practice reservation. onCreate reads the requested
 * level and product type from the launching intent, builds the API client and shows a spinner.
 * loadBooks then fetches every book asynchronously, keeps those allowed for the level and type in
 * filteredBooks, sorts them by the number in the first four characters of the name and binds them
 * to the list. Tapping a row stores that book's lesson count in a static field of
 * ExerciseReservationActivity and hands the whole filtered list to ScoreSelectActivity, while the
 * register button opens MyScoreRegisterActivity instead. Each forward move and each back press
 * finishes this screen.
 */
package com.gardeto.apprtc.tiantian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectBookActivity extends androidx.appcompat.app.AppCompatActivity {

    ApiService apiClient;
    ProgressDialog progressDialog;
    ListView bookList;
    List<Book> books;
    Button registerButton;
    String productLevel;
    String productType;
    Realm realm;

    // filtered books
    final ArrayList<Book> filteredBooks = new ArrayList<>();

    /**
     * Level filtering is cumulative, and the level name must start at offset 5 of the book name,
     * after a four-digit number and one more character. "advanced" admits advanced, intermidiate
     * and beginning books, "intermidiate" admits intermidiate and beginning, and any other
     * non-null level admits only beginning. Every kept book must also have a first product whose
     * type equals productType. Results are appended to filteredBooks, which is never cleared, so
     * this runs once per screen, from onCreate.
     */
    void loadBooks(final String productLevel, final String productType) {
        // load all books, then keep those matching level and type
        apiClient.getBooks().enqueue(new Callback<List<Book>>() {
            @Override
            public void onFailure(Call<List<Book>> call, Throwable e) {
                // Only host-resolution failures get a toast; every failure is logged and dismisses
                // the spinner.
                if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {

                    Toast.makeText(SelectBookActivity.this, SelectBookActivity.this.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }

                progressDialog.dismiss();
                Log.d("Signinfail", "" + e.getMessage());

            }

            @Override
            public void onResponse(Call<List<Book>> call, Response<List<Book>> response) {
                Log.d("Signin", "" + response.code());
                if (response.isSuccessful()) {
                    books = response.body();
                    for (int i = 0; i < books.size(); i++) {
                        try {
                            if (productLevel.equals("advanced")) {
                                if ((books.get(i).getName().startsWith(productLevel, 5) || books.get(i).getName().startsWith("intermidiate", 5) || books.get(i).getName().startsWith("beginning", 5)) && books.get(i).products.get(0).getProductType().equals(productType)) {
                                    filteredBooks.add(books.get(i));
                                }
                            } else if (productLevel.equals("intermidiate")) {
                                if ((books.get(i).getName().startsWith(productLevel, 5) || books.get(i).getName().startsWith("beginning", 5)) && books.get(i).products.get(0).getProductType().equals(productType)) {
                                    filteredBooks.add(books.get(i));
                                }
                            } else {
                                if (books.get(i).getName().startsWith("beginning", 5) && books.get(i).products.get(0).getProductType().equals(productType)) {
                                    filteredBooks.add(books.get(i));
                                }
                            }
                            // The sort runs after each book is examined, so the list is ordered by
                            // its numeric four-character prefix, ascending, whenever it is bound.
                            // Equal prefixes keep their relative order because Collections.sort is
                            // stable. Example: names starting 2021 and 2019 end up with 2019
                            // first.
                            Collections.sort(filteredBooks, new Comparator() {
                                public int compareByYear(final Book book1, final Book book2) {
                                    int result = 0;
                                    if (Integer.parseInt(book1.getName().substring(0, 4)) > Integer.parseInt(book2.getName().substring(0, 4))) {
                                        result = 1;
                                    } else if (Integer.parseInt(book1.getName().substring(0, 4)) < Integer.parseInt(book2.getName().substring(0, 4))) {
                                        result = -1;
                                    }
                                    return result;
                                }

                                @Override
                                public int compare(final Object e1, final Object e2) {
                                    return compareByYear((Book) e1, (Book) e2);
                                }
                            });

                        } catch (NullPointerException e) {
                            // A book with a null name, a null product list or a null product type
                            // is skipped here. A missing productLevel also lands here for every
                            // book. The spinner is dismissed early, but the loop goes on with the
                            // next book.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                    Log.d("SigninActivity", books.toString());

                    // The adapter is bound even when no book matched, which gives an empty list.
                    BookListAdapter adapter = new BookListAdapter(getApplicationContext(), filteredBooks);
                    bookList.setAdapter(adapter);
                    progressDialog.dismiss();
                } else {
                    // An unsuccessful HTTP status leaves the list unbound; only the error body is
                    // logged.
                    try {
                        progressDialog.dismiss();
                        Log.d("Signinerrorbody", "" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always returns to ExerciseReservationActivity and closes this screen, rather than
        // popping the back stack.
        Intent intent = new Intent(SelectBookActivity.this, ExerciseReservationActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.reserve_practice);
        // The custom title view title_center supplies the mytext TextView that carries the visible
        // screen title.
        View view = getSupportActionBar().getCustomView();
        TextView textTitle = (TextView) view.findViewById(R.id.mytext);
        textTitle.setText(R.string.select_textbook);

        //realm
        Realm.getDefaultInstance();
        bookList = (ListView) findViewById(R.id.selectbooklist);
        registerButton = (Button) findViewById(R.id.button6);

        Intent intent = getIntent();
        productLevel = intent.getStringExtra("productLevel");

        productType = intent.getStringExtra("productType");
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiClient = apiServiceFactory.getApiService();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The spinner is shown before loading starts, and every response and failure path in
        // loadBooks dismisses it.
        progressDialog.show();
        Log.d("selectBook", productLevel + ":" + productType);
        loadBooks(productLevel, productType);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectBookActivity.this, MyScoreRegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });

        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(SelectBookActivity.this, ScoreSelectActivity.class);
                // The tapped position only selects which lesson count goes into the static
                // ExerciseReservationActivity.lessonCount. The next screen receives the full
                // filtered list, not the single book.
                ExerciseReservationActivity.lessonCount = filteredBooks.get(position).getLessonCount();
                intent.putExtra("booklist", filteredBooks);
                Log.d("booklist", "select" + filteredBooks.size());
                startActivity(intent);
                finish();
            }
        });
    }
}
