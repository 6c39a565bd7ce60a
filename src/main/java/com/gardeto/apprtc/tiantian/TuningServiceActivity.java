/*
 * Collects a piano tuning request: the user picks a date, a half-hour time slot, an address and
 * piano details, and on submit the chosen moment is checked against a window running from two to
 * sixteen days ahead before everything is passed as extras to TunningServicePayActivity. Address
 * choices come from a SQLite database copied out of assets and cascade from province to city to
 * district through spinner listeners that share the cityIds array. The first UserInfo2 record in
 * Realm prefills the address. The resetProvince and resetCity flags let the saved city and
 * district be picked only on the first cascade after the address is loaded. The piano kind sets
 * both the shown price and the pianoType that is sent on.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TuningServiceActivity extends androidx.appcompat.app.AppCompatActivity {

    TextView userInfoView;
    Spinner yearSpinner;
    Spinner monthSpinner;
    Spinner daySpinner;
    Spinner timeSpinner;
    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner districtSpinner;
    Spinner pianoBrandSpinner;
    EditText detailAddressInput;
    Spinner pianoKindSpinner;
    EditText pianoModelInput;
    CheckBox registerAddressCheck;
    CheckBox newAddressCheck;
    LinearLayout addressLayout1,addressLayout2;
    Button submitButton;

    /**
     * Opened in onCreate only after copyDatabaseFromAssets has run, and queried by the getter
     * methods for the province, city and district lists.
     */
    SQLiteDatabase database;
    /**
     * Managed Realm object; the listeners work from detached copies made with copyFromRealm.
     */
    UserInfo2 userProfile;
    io.realm.Realm realm;
    public  TextView priceView;
    public String province,city,district,detailAddress;
    /**
     * cityIds is rewritten on every province selection and runs parallel to the city spinner's
     * items, so the city listener reads cityIds[position] to get the _CID used for the district
     * query.
     */
    String[]provinceNames,cityIds;
    /**
     * Filled in onCreate with the 25 half-hour slots from 08:30 to 20:30 and backs the time
     * spinner.
     */
    ArrayList<String> timeSlots = new ArrayList<>();
    /**
     * Advanced two days in onCreate; the month listener uses its day as the day to keep when the
     * month changes and writes the clamped result back into it.
     */
    Calendar calendar;
    /**
     * Read from the "productpage" extra; it picks the screen that onBackPressed returns to and is
     * forwarded to the pay screen.
     */
    Boolean fromProductPage;   //是否从BuyProductActivity过来

    /**
     * Starts as the value for spinner position 0 and is updated by the piano kind listener, so it
     * always matches the price shown in priceView.
     */
    String pianoType = "upright_piano";

    /**
     * One-shot flags: while true, the next city or district list that is built selects the saved
     * profile's city or district. Each flag is cleared when it is used, so later manual changes
     * are not overridden; loadUserAddress sets both back to true.
     */
    boolean resetProvince = true;
    boolean resetCity = true;

    /**
     * Copies the asset Districtss.db into the app's databases directory as Districtss2.db, only
     * when the target is missing or has length 0 (a missing file also reports 0). The whole asset
     * is read into one buffer sized by available(). An IOException is printed and leaves the
     * target as it was, so a later call retries the copy.
     */
    public static void copyDatabaseFromAssets(Context context)
    {
        File dirFile = new File("data/data/" + "com.nortevik.TianTian" + "/databases");//數據庫文件路徑

        // 先測試一下能不能正常訪問
        Log.d("database", ""+dirFile.exists());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File f = new File(dirFile, "Districtss2.db");
        if (f.length() <= 0L) {
            java.io.InputStream is;
            byte[] buffer = null;
            AssetManager localAssetManager = context.getResources().getAssets();
            try {
                is = localAssetManager.open("Districtss.db", AssetManager.ACCESS_BUFFER);
                long l = is.available();
                buffer = new byte[(int)l];
                is.read(buffer);
                is.close();
                f.createNewFile();
                FileOutputStream localFileOutputStream = new FileOutputStream(f);
                localFileOutputStream.write(buffer);
                localFileOutputStream.close();

            } catch (IOException localIOException) {
                localIOException.printStackTrace();

            }
        }
    }

    /**
     * Sets enabled on the view and then, depth first, on every descendant, so a disabled layout
     * also blocks input to the spinners and fields inside it.
     */
    private static void setViewTreeEnabled(View root, boolean enabled) {
        root.setEnabled(enabled);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for(int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setViewTreeEnabled(child, enabled);
            }
        }
    }

    /**
     * Reselects the saved province, which drives the city and district cascade, and restores the
     * saved detail address. When the spinner already sits on the saved index, setSelection would
     * not fire the listener, so the listener is called directly to rebuild the city list and
     * reapply the saved city. A null saved province throws NullPointerException, which is caught
     * and skips the reselect.
     */
    public void loadUserAddress(){
            userProfile = realm.where(UserInfo2.class).findFirst();
            UserInfo2 userInfo = realm.copyFromRealm(userProfile);
            // Re-arm the one-shot flags so the cascade triggered below picks the saved city and
            // district again.
            resetProvince = true;
            resetCity = true;

        ArrayList<String> Provinces = new ArrayList<>();
        for(int i = 0;i<provinceNames.length;i++){
            Provinces.add(provinceNames[i]);
        }

        {
            try{
                for (int i = 0;i<Provinces.size();i++){
                    if(userInfo.getProvince().equals(Provinces.get(i))){  //回復する
                        if(provinceSpinner.getSelectedItemPosition() == i
                                && provinceSpinner.getOnItemSelectedListener() != null){
                            provinceSpinner.getOnItemSelectedListener().onItemSelected(provinceSpinner,
                                    provinceSpinner.getSelectedView(), i, provinceSpinner.getItemIdAtPosition(i));
                        }else {
                            provinceSpinner.setSelection(i);
                        }
                        break;
                    }
                }
            }catch (NullPointerException e1){e1.printStackTrace();}

            detailAddressInput.setText(userInfo.getAddress());

        }
    }


    /**
     * tableNumber is a zero-based province spinner position, and cities._PID counts from 1, so
     * position 0 queries _PID=1. Joining with Provinces repeats each city once per province row,
     * and DISTINCT folds those repeats. On an empty result getString on the first row throws, and
     * the method returns null.
     */
    public String[] getCityNames(int tableNumber){
        String[] stringArray;
        try {
            Cursor c = database.rawQuery( "SELECT DISTINCT cities._CityName From Provinces,cities WHERE cities._PID="+(tableNumber+1)+" order by cities._ID", null);

            // The array is sized from the row count, and the loop writes exactly one slot per row
            // in _ID order.
            stringArray = new String[c.getCount()];
        int i = 0;

            c.moveToFirst();
            stringArray[0] = c.getString(0);
            while (c.moveToNext()) {
            i++;
            Log.i("move!!!",""+c.getString(0));
            stringArray[i] = c.getString(0);
        }
            return stringArray;
        } catch (Exception e) {
        Log.i("_)",""+ e.toString());
        return null;
    }

}

    /**
     * Reads province names in _ID order into a fixed 34-slot array. On an exception it still
     * returns that array, with any slots not yet filled left null.
     */
    public String[]getProvinceNames(){
        String[]stringArray = new String[34];
        try{
            Cursor c = database.rawQuery( "SELECT __text FROM Provinces order by _ID",null);
            int i = 0;
            c.moveToFirst();
            stringArray[0] = c.getString(0);
            while (c.moveToNext()) {
                i++;
                Log.i("move!!!", "" + c.getString(0));
                stringArray[i] = c.getString(0);
            }

        }catch(Exception e){
            Log.i("_)" , ""+e.toString());
        }
        return stringArray;
    }

    /**
     * Uses the same _PID filter and _ID order as getCityNames, so the city spinner's position
     * indexes this array. Returns null on an empty result or an error.
     */
    public String[]getCityIds(int tableNumber){
        String[] stringArray;
        try {

            Cursor c = database.rawQuery( "SELECT DISTINCT cities._ID From Provinces,cities WHERE cities._PID="+(tableNumber+1)+" order by cities._ID", null);

            stringArray = new String[c.getCount()];
            int i = 0;

            c.moveToFirst();
            stringArray[0] = c.getString(0);
            while (c.moveToNext()) {
                i++;
                Log.i("move!!!",""+c.getString(0));
                stringArray[i] = c.getString(0);
            }


        } catch (Exception e) {
            Log.i("_)",""+ e.toString());
            stringArray = null;
        }
        return stringArray;
    }

    /**
     * Unlike the city queries, tableNumber here is a city _ID taken from cityIds and is used as-is
     * as districts._CID. Returns null on an empty result or an error; the city listener catches
     * that and shows an empty list.
     */
    public String[]getDistrictNames(int tableNumber){
        Log.d("getDistricts",""+tableNumber);
        String[] stringArray;
        try{

            Cursor c = database.rawQuery("SELECT DISTINCT districts._DistrictName From districts,cities WHERE districts._CID="+tableNumber+" order by districts._ID",null);

            stringArray = new String[c.getCount()];
            int i = 0;

            c.moveToFirst();
            stringArray[0] = c.getString(0);
            while (c.moveToNext()) {
                i++;
                Log.i("move!!!",""+c.getString(0));
                stringArray[i] = c.getString(0);
            }

        }catch (Exception e){
            Log.i("_)",""+ e.toString());
            stringArray = null;}
        return stringArray;
    }

    /**
     * Navigates explicitly instead of relying on the back stack. When the screen came from the
     * product page it reopens BuyProductActivity and forwards the incoming productlist and
     * reservation flags; otherwise it opens the tuning service list. In both cases this screen is
     * finished.
     */
    @Override
    public void onBackPressed(){
        if(fromProductPage){
            Intent inIntent = getIntent();
            Intent intent = new Intent(TuningServiceActivity.this,BuyProductActivity.class);
            boolean fromProductList = inIntent.getBooleanExtra("productlist",false);
            boolean fromReservationList = inIntent.getBooleanExtra("reservation",false);
            intent.putExtra("productlist",fromProductList);
            intent.putExtra("reservation",fromReservationList);
            startActivity(intent);
            finish();
        }else {
            startActivity(new Intent(TuningServiceActivity.this, TunningServiceListActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuning_service);

        // 16 is ActionBar.DISPLAY_SHOW_CUSTOM, which makes the action bar show the custom title
        // view set on the next line.
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);

        ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.mytext)).setText(R.string.request_tuning_service);

        String[] time1 = new String[48];
        String[] time2 = new String[25];
        calendar = Calendar.getInstance();

        int color = Color.parseColor("#6ed2e1");

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.mytext)).setText(R.string.request_tuning_service);

        userInfoView = (TextView)findViewById(R.id.textView118);
        yearSpinner = (Spinner)findViewById(R.id.year_tuning);
        monthSpinner = (Spinner)findViewById(R.id.month_tuning);
        daySpinner = (Spinner)findViewById(R.id.day_tuning);
        timeSpinner = (Spinner)findViewById(R.id.time_tuning);
        provinceSpinner = (Spinner)findViewById(R.id.tuninputAddress1);
        citySpinner = (Spinner)findViewById(R.id.tuninputAddress2);
        districtSpinner = (Spinner)findViewById(R.id.tuninputAddress3);
        detailAddressInput = (EditText)findViewById(R.id.tuninputAddress4);
        final EditText pianoBrand = (EditText)findViewById(R.id.tunpianobrandetc);
        pianoBrand.setVisibility(View.INVISIBLE);

        priceView = (TextView)findViewById(R.id.textView126);
        addressLayout1 = (LinearLayout)findViewById(R.id.addresslayout1);
        addressLayout2 = (LinearLayout)findViewById(R.id.addresslayout2);
        registerAddressCheck = (CheckBox)findViewById(R.id.registeradress);
        newAddressCheck = (CheckBox)findViewById(R.id.newaddress);
        pianoBrandSpinner = (Spinner)findViewById(R.id.tunpianobrand);
        pianoKindSpinner = (Spinner)findViewById(R.id.tunpianokind);
        pianoModelInput = (EditText)findViewById(R.id.tunpianomodel);
        submitButton = (Button)findViewById(R.id.button30);
        fromProductPage = getIntent().getBooleanExtra("productpage",false);

        // Opens the default Realm; the detached userInfo copy below is captured by the listeners.
        realm = io.realm.Realm.getDefaultInstance();

        userProfile = realm.where(UserInfo2.class).findFirst();
        final UserInfo2 userInfo = realm.copyFromRealm(userProfile);
        // Start in saved-address mode: that box is checked and both address layouts are disabled
        // until the new-address box is chosen.
        registerAddressCheck.setChecked(true);

        setViewTreeEnabled(addressLayout1,false);
        setViewTreeEnabled(addressLayout2,false);

        // The two boxes act as a radio pair. Clicking a box that is already checked would uncheck
        // it, so each handler forces its own box back on and clears the other.
        registerAddressCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerAddressCheck.setChecked(true);
                newAddressCheck.setChecked(false);
                setViewTreeEnabled(addressLayout1,false);
                setViewTreeEnabled(addressLayout2,false);
                // Refill the province, city, district and detail address from the saved profile,
                // undoing any edits made in new-address mode.
                loadUserAddress();
            }
        });

        userInfoView.setText(userInfo.getUserName() + "(" + userInfo.getUserId() + ")");

        newAddressCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAddressCheck.setChecked(true);
                // New-address mode clears the street detail and enables the spinners for editing;
                // the spinners keep their current selections.
                detailAddressInput.setText("");
                registerAddressCheck.setChecked(false);
                setViewTreeEnabled(addressLayout1,true);
                setViewTreeEnabled(addressLayout2,true);
            }
        });

        detailAddressInput.setText(userInfo.getAddress());

        // Must run before openOrCreateDatabase so the opened file holds the copied tables instead
        // of a newly created empty database.
        copyDatabaseFromAssets(getApplicationContext());
        database = openOrCreateDatabase("Districtss2.db",this.MODE_PRIVATE,null);

        Calendar serverTT = Calendar.getInstance();
        int currentYear = serverTT.get(Calendar.YEAR);

            // serverTT now holds tomorrow and supplies the default month and day selections.
            serverTT.add(Calendar.DATE,1);

            ArrayList<String> yearList = new ArrayList<>();
            // Offers the current year and the five years after it, six entries in total.
            for (int i = currentYear; i <= currentYear+5; i++) {
                yearList.add("" + i);
            }
            ArrayList<String> monthList = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                monthList.add("" + i);
            }
            ArrayList<String> dayList = new ArrayList<>();
            int i;
            for (i = 1; i <= 31; i++) {
                dayList.add("" + i);
            }

            for (i = 0; i < 48; i += 2) {

                time1[i] = String.format("%02d", i / 2) + ":00";
            }
            for (i = 1; i < 48; i += 2) {

                time1[i] = String.format("%02d", i / 2) + ":30";
            }
            // Fills the odd slots of time2 with whole hours: i=18 gives index 1 "09:00", and i=40
            // gives index 23 "20:00".
            for (i = 18; i < 42; i += 2) {
                time2[i - 17] = String.format("%02d", i / 2) + ":00";

            }
            // Fills the even slots with half hours: i=17 gives index 0 "08:30", and i=41 gives
            // index 24 "20:30". Together the two loops produce 25 ascending slots from 08:30 to
            // 20:30.
            for (i = 17; i < 42; i += 2) {
                time2[i - 17] = String.format("%02d", i / 2) + ":30";
            }

        Log.d("times",""+time2.length);

            for (i=0;i<25;i++){
                timeSlots.add(time2[i]);
            }

        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(TuningServiceActivity.this,
                R.layout.support_simple_spinner_dropdown_item,timeSlots);
        timeSpinner.setAdapter(timeAdapter);

            ArrayAdapter<String> adapter0 = new ArrayAdapter<>(
                    TuningServiceActivity.this, R.layout.support_simple_spinner_dropdown_item, yearList);
            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(
                    TuningServiceActivity.this, R.layout.support_simple_spinner_dropdown_item, monthList);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
                    TuningServiceActivity.this, R.layout.support_simple_spinner_dropdown_item, dayList);

            yearSpinner.setAdapter(adapter0);
            monthSpinner.setAdapter(adapter1);
            daySpinner.setAdapter(adapter2);

            // Calendar.MONTH is zero-based and matches the index of the "1" to "12" list. The day
            // index is Calendar.DATE itself, one past tomorrow's zero-based index: if tomorrow is
            // the 10th, index 10 shows "11".
            monthSpinner.setSelection(serverTT.get(Calendar.MONTH));
            daySpinner.setSelection(serverTT.get(Calendar.DATE));


            provinceNames = getProvinceNames();

        ArrayList<String> Provinces = new ArrayList<>();
        for(i = 0;i<provinceNames.length;i++){
            Provinces.add(provinceNames[i]);
        }

            // 设置日期
        calendar.add(Calendar.DAY_OF_MONTH,2);


        // Rebuilds the day list to fit the chosen year and month. The day is first set to 1 so
        // that changing year and month cannot roll over into the next month. The day kept in
        // calendar, which starts at today plus two, is then clamped to the new month's length: a
        // day of 31 moved to February 2024 becomes 29.
        monthSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {


                int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR,Integer.parseInt(yearSpinner.getSelectedItem().toString()));
                calendar.set(Calendar.MONTH, Integer.parseInt(monthSpinner.getSelectedItem().toString()) - 1);
                int temp1 = calendar.getActualMaximum(Calendar.DATE);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, temp1));
                Log.d("Provinces[i]","test");

                ArrayList<String> districts = new ArrayList<>();
                // Builds the entries "1" through temp1, so index d-1 holds day d; this is why the
                // selection below subtracts 1.
                for (int i = 0; i < temp1; i++) {
                    districts.add("" + (1 + i));
                    Log.d("Provinces[i]",""+i);
                }

                ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(getApplicationContext(),
                        R.layout.support_simple_spinner_dropdown_item, districts);

                // The spinner's first child is the view showing the selected item, and it is
                // restyled on each selection. If there is no child yet, the NullPointerException
                // is caught, and the day adapter below is then left unchanged.
                try {
                    ((android.widget.TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((android.widget.TextView)parent.getChildAt(0)).setTextSize(14);
                    ((android.widget.TextView)parent.getChildAt(0)).setPadding(14, 0, 0, 0);
                    ((android.widget.TextView) parent.getChildAt(0)).setTypeface(null, android.graphics.Typeface.BOLD);
                    ((android.widget.TextView) parent.getChildAt(0)).setGravity(android.view.Gravity.CENTER_VERTICAL);

                    daySpinner.setAdapter(districtAdapter);
                    daySpinner.setSelection(calendar.get(Calendar.DAY_OF_MONTH)-1);

                }catch (NullPointerException e){}

            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        daySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                try {
                    ((android.widget.TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((android.widget.TextView)parent.getChildAt(0)).setTextSize(14);
                    ((android.widget.TextView)parent.getChildAt(0)).setPadding(14, 0, 0, 0);
                    ((android.widget.TextView) parent.getChildAt(0)).setTypeface(null, android.graphics.Typeface.BOLD);
                    ((android.widget.TextView) parent.getChildAt(0)).setGravity(android.view.Gravity.CENTER_VERTICAL);

                }catch (NullPointerException e){}


            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });


        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<>(TuningServiceActivity.this,
                R.layout.support_simple_spinner_dropdown_item,
                Provinces);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {

                try {
                    ((android.widget.TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((android.widget.TextView)parent.getChildAt(0)).setTextSize(14);
                    ((android.widget.TextView)parent.getChildAt(0)).setPadding(16, 0, 0, 0);
                    ((android.widget.TextView) parent.getChildAt(0)).setTypeface(null, android.graphics.Typeface.BOLD);
                    ((android.widget.TextView) parent.getChildAt(0)).setGravity(android.view.Gravity.CENTER_VERTICAL);

                    // The zero-based position is passed on; getCityNames and getCityIds add 1 to
                    // turn it into a _PID.
                    String[] cityNames = getCityNames(position);
                    cityIds  = getCityIds(position);
                    ArrayList<String> Citys = new ArrayList<>();
                    // If the city query returned null, this loop throws NullPointerException and
                    // the outer catch skips the rest, leaving the previous city list in place.
                    for(int i = 0;i<cityNames.length;i++){
                        Citys.add(cityNames[i]);
                    }

                    ArrayAdapter<String>cityAdapter = new ArrayAdapter<>(getApplicationContext(),
                            R.layout.support_simple_spinner_dropdown_item,
                            Citys);
                    citySpinner.setAdapter(cityAdapter);

                    // Only the first cascade after loading the saved address selects the saved
                    // city. The flag is cleared inside the loop, so an empty city list leaves it
                    // set.
                    if(resetProvince){

                            try {
                                for (int i = 0; i < cityNames.length; i++) {
                                    resetProvince = false;
                                    if (userInfo.getCity().equals(cityNames[i])) {
                                        citySpinner.setSelection(i);
                                        break;
                            }
                        }
                            }catch (ArrayIndexOutOfBoundsException e1){e1.printStackTrace();}
                            catch (NullPointerException e2){e2.printStackTrace();}

                    }

                }catch (NullPointerException e){}

                       }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        {
            try{
                // Initial selection of the saved province, which starts the cascade; resetProvince
                // and resetCity are still true, so the saved city and district follow.
                for (i = 0;i<provinceAdapter.getCount();i++){
                    if(userInfo.getProvince().equals(provinceAdapter.getItem(i))){  //回復する
                        provinceSpinner.setSelection(i);
                        break;
                    }
                }
            }catch (NullPointerException e1){e1.printStackTrace();}

        }

        citySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                Log.d("address",""+position);
                // Relies on cityIds having been filled by the province listener for the same list
                // that is now in the city spinner.
                String[] districtNames = getDistrictNames(Integer.parseInt(cityIds[position]));

                ArrayList<String> Districts = new ArrayList<>();
                try{
                    for(int i = 0;i<districtNames.length;i++){
                        Districts.add(districtNames[i]);
                    }
                }catch (NullPointerException e){e.printStackTrace();}

                ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(getApplicationContext(),
                        R.layout.support_simple_spinner_dropdown_item,
                        Districts);

                try {
                    ((android.widget.TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((android.widget.TextView)parent.getChildAt(0)).setTextSize(14);
                    ((android.widget.TextView)parent.getChildAt(0)).setPadding(14, 0, 0, 0);
                    ((android.widget.TextView) parent.getChildAt(0)).setTypeface(null, android.graphics.Typeface.BOLD);
                    ((android.widget.TextView) parent.getChildAt(0)).setGravity(android.view.Gravity.CENTER_VERTICAL);

                    districtSpinner.setAdapter(districtAdapter);

                    // Same one-shot rule as in the province listener, but here the flag is cleared
                    // before the loop, even when the district list is empty.
                    if(resetCity){
                        resetCity = false;
                            try{
                                for (int i = 0;i<districtNames.length;i++){
                                    if(userInfo.getDistrict().equals(districtNames[i])){
                                        districtSpinner.setSelection(i);
                                        break;}
                      }

                            }catch (ArrayIndexOutOfBoundsException e1){e1.printStackTrace();}
                            catch (NullPointerException e2){e2.printStackTrace();}

                    }

                }catch (NullPointerException e){}

            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        districtSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {

                try {
                    ((android.widget.TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                    ((android.widget.TextView)parent.getChildAt(0)).setTextSize(14);
                    ((android.widget.TextView)parent.getChildAt(0)).setPadding(16, 0, 0, 0);
                    ((android.widget.TextView) parent.getChildAt(0)).setTypeface(null, android.graphics.Typeface.BOLD);
                    ((android.widget.TextView) parent.getChildAt(0)).setGravity(android.view.Gravity.CENTER_VERTICAL);

                }catch (NullPointerException e){}


            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });


        detailAddressInput.setText(userInfo.getAddress());

        // Validates in order: a non-empty detail address, then the free-text brand when that field
        // is shown, then the piano model. Only after that is the date window checked.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailAddressInput.getText().toString().equals("")){
                    Toast.makeText(TuningServiceActivity.this,
                            getString(R.string.please_input_addresss),
                            Toast.LENGTH_SHORT).show();
                }else if(pianoBrand.getVisibility() == View.VISIBLE && pianoBrand.getText().toString().equals("")) {

                    Toast.makeText(TuningServiceActivity.this,
                            getString(R.string.please_input_all_piano_info),
                            Toast.LENGTH_SHORT).show();
                }else if(pianoModelInput.getText().toString().equals("")) {

                    Toast.makeText(TuningServiceActivity.this,
                            getString(R.string.please_input_all_piano_info),
                            Toast.LENGTH_SHORT).show();
                }else {

                    int year = Integer.parseInt(yearSpinner.getSelectedItem().toString());
                    int month = Integer.parseInt(monthSpinner.getSelectedItem().toString());
                    int day = Integer.parseInt(daySpinner.getSelectedItem().toString());
                    // Slots are formatted "HH:mm", so characters 0 to 1 give the hour and 3 to 4
                    // the minute: "08:30" gives 8 and 30.
                    int hour = Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0, 2));
                    int minute = Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3, 5));

                    Calendar tuntime = Calendar.getInstance();
                    tuntime.set(year, month - 1, day, hour, minute,0);
                    tuntime.set(Calendar.MILLISECOND,0);

                    Calendar serverTimeTomorrow = Calendar.getInstance();
                    Calendar serverTimeFinish = Calendar.getInstance();
                    // The upper bound is today plus 16 days at 00:00, with the current seconds
                    // kept. From the 1st, the latest accepted slot is therefore on the 16th,
                    // because every slot starts at 08:30 or later.
                    serverTimeFinish.add(Calendar.DATE,16);

                    serverTimeFinish.set(Calendar.HOUR_OF_DAY, 0);
                    serverTimeFinish.set(Calendar.MINUTE, 0);

                    // The lower bound is set to 00:00 of that day, again with the current seconds
                    // kept. From the 1st, the earliest accepted slot is 08:30 on the 3rd.
                    serverTimeTomorrow.add(Calendar.DATE,2); // earliest allowed date: today + 2 days

                    serverTimeTomorrow.set(Calendar.HOUR_OF_DAY, 0);
                    serverTimeTomorrow.set(Calendar.MINUTE, 0);

                    SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
                    Log.d("Tuntimes", year + ":" + month + ":" + day + ":" + hour + ":" + minute);
                    Log.d("Tuntimes", tuntime.getTimeInMillis()+" finish:"+serverTimeFinish.getTimeInMillis()+" tomorrow:"+serverTimeTomorrow.getTimeInMillis());
                    Log.d("Tuntimes",dFormat.format(tuntime.getTimeInMillis())+" finish:"+dFormat.format(serverTimeFinish.getTimeInMillis())+" tomorrow:"+dFormat.format(serverTimeTomorrow.getTimeInMillis()));

                    // Both bounds are inclusive comparisons in milliseconds; a time outside them
                    // only shows the toast.
                    if(tuntime.getTimeInMillis() >= serverTimeTomorrow.getTimeInMillis()
                            && serverTimeFinish.getTimeInMillis() >= tuntime.getTimeInMillis()) {
                        province = provinceSpinner.getSelectedItem().toString();
                        city = citySpinner.getSelectedItem().toString();

                        // An empty district list has no selected item; the NullPointerException is
                        // caught and district keeps its previous value, which is null on the first
                        // submit.
                        try {
                            district = districtSpinner.getSelectedItem().toString();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        detailAddress = detailAddressInput.getText().toString();
                        String pianobrand,pianokind,pianoModel;
                        // The free-text brand is used only while it is visible, that is, while the
                        // last brand entry is selected.
                        if(pianoBrand.getVisibility() == View.VISIBLE){
                            pianobrand = pianoBrand.getText().toString();
                        }
                        else{
                            pianobrand = pianoBrandSpinner.getSelectedItem().toString();
                        }

                        pianokind = pianoKindSpinner.getSelectedItem().toString();
                        pianoModel = pianoModelInput.getText().toString();



                        Intent intent = new Intent(TuningServiceActivity.this,TunningServicePayActivity.class);
                        intent.putExtra("address1",province);
                        intent.putExtra("address2",city);
                        intent.putExtra("address3",district);
                        intent.putExtra("address4",detailAddress);
                        intent.putExtra("pianobrand",pianobrand);
                        intent.putExtra("pianokind",pianokind);
                        intent.putExtra("pianotype",pianoType);
                        intent.putExtra("pianoModel",pianoModel);
                        // The appointment is sent as epoch milliseconds in the device time zone,
                        // with seconds and milliseconds set to zero.
                        intent.putExtra("timedate",tuntime.getTimeInMillis());
                        intent.putExtra("username",userInfo.getUserName()+"("+userInfo.getUserId()+")");
                        // The price is passed as the displayed text set by the piano kind
                        // listener, currency sign included.
                        intent.putExtra("price",priceView.getText().toString());
                        intent.putExtra("productpage",fromProductPage);

                        startActivity(intent);

                    }else {
                        Toast.makeText(TuningServiceActivity.this,
                                getString(R.string.request_tuning_betweent_2_and_15_days_prior),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });



        // Position 0 is treated as an upright piano at ¥150; any other position is a grand piano
        // at ¥300.
        pianoKindSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                if(position == 0){
                    priceView.setText("¥150");
                    pianoType = "upright_piano";
                }else{
                    priceView.setText("¥300");
                    pianoType = "grand_piano";
                }


            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        // The last index of this array is the entry that switches the brand input to free text.
        final String[] brandNames = this.getResources().getStringArray(R.array.array_piano_brand);

        pianoBrandSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // the last brand entry lets the user type a brand
                if(position == brandNames.length - 1){
                    // Showing the field makes submit require it and send its text in place of the
                    // spinner's item.
                    pianoBrand.setVisibility(View.VISIBLE);
                }else {
                    pianoBrand.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        }) ;

        // Focus starts on the piano model field, which submit requires to be non-empty.
        pianoModelInput.requestFocus();

    }
}
