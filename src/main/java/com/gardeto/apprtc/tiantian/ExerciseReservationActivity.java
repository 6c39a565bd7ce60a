/*
 * Lets the user pick a date, a half-hour start slot and optional weekly repeat days, then either
 * moves one existing reservation to a new time or books a series of lessons through ApiService.
 * onCreate builds the spinners and toggles, requests the inventory so that fetchInventory can
 * choose which fragment fills the BuyorSelect container, and wires the buttons. A new booking
 * expands the choices into a comma-joined list of start times in milliseconds and queues them in
 * pendingTimes. reserveNextLesson then sends one request per callback until that queue is empty,
 * collecting each outcome in matchedResults for ReservationConfirmResult. Reservations returned by
 * the server are written to Realm and get a local alarm from scheduleAlarm fifteen minutes before
 * they start. The product and score book choices sit in static fields that outlive each instance;
 * onBackPressed resets them.
 */
package com.gardeto.apprtc.tiantian;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nortevik.TianTian.R;

import io.realm.Realm;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

/**
 * Activity that owns the whole booking screen. Its instance fields carry form state between the
 * spinner listeners, the done button handler and the Retrofit callbacks. All of these run on the
 * main thread, so they never touch the fields concurrently.
 */
public class ExerciseReservationActivity extends AppCompatActivity {

    /**
     * Half-hour start slot picker backed by timeList. Handlers read its selection as HH:mm text
     * and cut hours and minutes with substring(0,2) and substring(3,5), so every entry must keep
     * that fixed five-character form.
     */
    Spinner timeSpinner;
    Button previewButton;
    Realm realm;
    static int lessonCount;
    /**
     * Static, so it outlives this activity instance. It is shown in selectBookText when the screen
     * is created and copied into each result summary. clearSelectedProduct resets it to the empty
     * string.
     */
    static String textbookName;
    LinearLayout selectProductLayout,selectProductTitleLayout;
    TextView availableTimeText;
    Calendar calendar;
    String[] timeSlots;
    TextView weekdayText;
    FrameLayout buyOrSelectLayout;
    int weekday;
    /**
     * Upper bound for the repeat spinner, which lists 1 to repeatLimit; with the default of 0 that
     * spinner is empty. onCreate reads it once, so a later change only shows when the activity is
     * created again.
     */
    static int repeatLimit = 0;
    /**
     * Fragment last chosen for the BuyorSelect container. It is replaced by onCreate, by the
     * inventory callback and by the OK handler of the error dialog.
     */
    Fragment currentFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    LinearLayout selectLayout,linear1Layout, linear2Layout, linear3Layout,linear4Layout;
    /**
     * Static score book id, where 0 means none is chosen. A value of 0 hides the preview button
     * and makes the done button show an error dialog instead of booking. onBackPressed resets it
     * to 0.
     */
    static int scoreBookId;
    /**
     * Static product id sent with each reserve request; 0 stops booking with an error dialog.
     * onBackPressed resets it, but clearSelectedProduct does not.
     */
    static int productId;
    /**
     * productType and productLevel must both be non-null before the textbook label opens
     * SelectBookActivity. clearSelectedProduct sets both back to null.
     */
    static String productType;
    static String productLevel;
    /**
     * Product text used in result summaries for failed attempts, where no product comes back from
     * the server that could be named.
     */
    static String productInfo;
    static int productCount;
    static int selectedPosition;
    Button reservationDoneButton;
    ToggleButton sundayToggle,mondayToggle,fridayToggle,thursdayToggle,wednesdayToggle,saturdayToggle,tuesdayToggle;
    TextView selectBookText;
    Spinner repeatSpinner;
    CheckBox repeatCheckBox;
    /**
     * Data for the timeSpinner adapter, filled in onCreate from timeSlots in index order.
     */
    ArrayList<String> timeList = new ArrayList<>();
    ApiService reservationService;
    /**
     * True when the launching intent carries the scheduleCheck extra. In that mode the done button
     * reschedules one reservation instead of booking, two masking layouts are shown, and
     * fetchInventory disables most of the form.
     */
    boolean scheduleCheck = false;
    /**
     * Guards against duplicate submissions. It is set before a request chain starts and cleared by
     * the callbacks, and the done button does nothing while it is true.
     */
    boolean isSubmitting = false;
    /**
     * One entry per attempted lesson, added in the order the attempts finish. It is handed to
     * ReservationConfirmResult when the queue of start times runs out.
     */
    public ArrayList<MatchedResult> matchedResults = new ArrayList<MatchedResult>();

    /**
     * Holds the number of inventory items whose quantity is not zero, recounted on every
     * successful inventory response. A value of 0 selects BuyFragment, both in the inventory
     * callback and in the OK handler of showErrorDialog.
     */
    int failCount = 0;

    /**
     * Start time in milliseconds taken from the startTs extra, or 0 when the extra is absent. It
     * is used to preselect the year, month, day and time slot. onCreate reads it before
     * setupDateSpinners runs, which needs it.
     */
    long startTimestamp;
    /**
     * Hidden unless the stored user's email contains "example". reserveNextLesson sends the
     * inverse of its checked state as the auto-assign flag.
     */
    CheckBox autoAssignCheckBox;
    /**
     * Start times in milliseconds, as strings, split from the comma-joined list that the done
     * button builds.
     */
    String[] reservationTimes=null;
    /**
     * Queue of start times not yet sent. reserveNextLesson removes the front entry for each
     * request, and an empty queue ends the chain.
     */
    Vector<String> pendingTimes=null;
    /**
     * Counts the attempts taken from the queue. It is incremented before each request, so the
     * first lesson carries the number 1 in its MatchedResult.
     */
    int processedCount=0;

    /**
     * Applies a background tint to a button. On API 21 exactly, an AppCompatButton gets the tint
     * through its support setter; every other case goes through ViewCompat. A null tint removes
     * the tint, which the day toggle listener in onCreate relies on when a day is unchecked.
     */
    static public void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == 21 && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    /**
     * One-shot copy of scheduleCheck. The first month selection uses it to move the day spinner to
     * the day of startTimestamp and then clears it, so later month changes keep the clamped day
     * instead.
     */
    boolean initialScheduleCheck = false;

    /**
     * Fills the year spinner with the current year and the five years after it, six entries in
     * all, and the month spinner with 01 to 12, then selects the year of startTimestamp. The day
     * spinner is left to the Month listener, because its length depends on the month chosen.
     */
    private void setupDateSpinners() {
        Spinner selectedYearBox = (Spinner) findViewById(R.id.year_reservation);
        Spinner selectedMonthBox = (Spinner) findViewById(R.id.month_reservation);
        Spinner selectedDayBox = (Spinner) findViewById(R.id.day_reservation);

        ArrayList<String> yearList = new ArrayList<>();

        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // The loop runs from the current year to five years later inclusive, so the list always
        // holds six entries.
        for(int i=currentYear;i<=now.get(Calendar.YEAR)+5;i++) {
            yearList.add(i+"");
        }

        ArrayList<String> monthList = new ArrayList<>();

        for(int i=1;i<=12;i++){
            // Single-digit months get a leading zero so every label has two digits.
            // Integer.parseInt reads "03" back as 3 when the handlers build dates.
            if(i<10)
                monthList.add("0"+i);
            else
                monthList.add(""+i);
        }


        // Both spinners use the support dropdown item layout; the Month and Day listeners later
        // restyle the visible item.
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,com.nortevik.TianTian.R.layout.support_simple_spinner_dropdown_item,yearList);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this,com.nortevik.TianTian.R.layout.support_simple_spinner_dropdown_item,monthList);
        selectedYearBox.setAdapter(yearAdapter);
        selectedMonthBox.setAdapter(monthAdapter);
        Calendar c=Calendar.getInstance();
        c.setTimeInMillis(startTimestamp);
        // Selects the year of startTimestamp. When the extra was absent, startTimestamp is 0, its
        // year is earlier than any entry, nothing matches, and the spinner keeps its first item,
        // the current year.
        for(int i=0;i<yearList.size();i++){
            if(c.get(Calendar.YEAR)==Integer.parseInt(yearList.get(i))){
                selectedYearBox.setSelection(i);
                break;
            }
        }
    }

    /**
     * Sets the enabled state of a view and then, depth first, of every descendant. Calling
     * setEnabled on a ViewGroup alone does not reach its children, so the recursion is what
     * disables a whole form section.
     */
    private static void setViewEnabledRecursive(View view, boolean enable) {
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewEnabledRecursive(child, enable);
            }
        }
    }

    /**
     * Forgets the chosen course and textbook. It empties SelectFragment's shared selectedName and
     * this activity's textbookName, sets repeatLimit to 0, and sets the course level and type to
     * null. productId and scoreBookId are left for the caller, and onBackPressed resets them
     * separately.
     */
    private void clearSelectedProduct(){
        SelectFragment.selectedName = "";
        textbookName = "";
        repeatLimit = 0;
        productLevel = null;
        productType = null;
    }

    /**
     * Requests the user's inventory. In the callback it decides whether BuyFragment or
     * SelectFragment fills the BuyorSelect container and which form sections stay enabled.
     * onCreate issues the request before it looks up the layouts, but the callback only runs on
     * the main thread after onCreate has returned, so by then those fields are set.
     */
    public void fetchInventory(){
        Callback<List<InventoryItem>> inventoryCallback = new Callback<List<InventoryItem>>(){
            @Override
            public void onResponse(Call<List<InventoryItem>> call, Response<List<InventoryItem>>response){
                // Only successful responses are handled. A non-2xx response leaves in place the
                // SelectFragment that onCreate committed.
                if(response.isSuccessful()){
                    // Reset before the recount below, so that repeated calls do not add to an old
                    // total.
                    failCount = 0;

                    try {

                        // Detects an empty list by comparing its string form with "[]". With no
                        // items BuyFragment is chosen and the second and third form sections are
                        // disabled.
                        if (response.body().toString().equals("[]")) {
                            Log.d("inventory", response.body().toString());
                            currentFragment = new BuyFragment();
                            setViewEnabledRecursive(linear2Layout,false);
                            setViewEnabledRecursive(linear3Layout,false);
                        } else
                        {
                            // A non-empty list picks SelectFragment, enables the first three
                            // sections and disables the fourth, which the repeat check box enables
                            // later.
                            Log.d("inventoryss", response.body().toString());
                            currentFragment = new SelectFragment();
                            setViewEnabledRecursive(linear1Layout,true);
                            setViewEnabledRecursive(linear2Layout,true);
                            setViewEnabledRecursive(linear3Layout,true);
                            setViewEnabledRecursive(linear4Layout,false);
                        }
                        // A list can be non-empty and still hold only used-up items; counting
                        // non-zero quantities catches that case. Example: quantities 0, 3 and 0
                        // give failCount 1 and keep SelectFragment, while quantities 0 and 0 give
                        // 0 and lead into the buy branch below.
                        for (int i = 0; i < response.body().size(); i++) {
                            if(response.body().get(i).getQuantity() != 0){
                                failCount++;
                            }
                        }

                        // Also runs for an empty list, since the count stays 0 there. It overrides
                        // any SelectFragment chosen above, so an inventory with nothing left
                        // always ends on BuyFragment.
                        if(failCount==0) {
                            Log.d("inventory", response.body().toString());
                            currentFragment = new BuyFragment();
                            setViewEnabledRecursive(linear2Layout,false);
                            setViewEnabledRecursive(linear3Layout, false);
                            if(failCount==0){
                                float height = getResources().getDisplayMetrics().heightPixels;
                                float width = getResources().getDisplayMetrics().widthPixels;
                                // Reshapes the screen for buying. selectLayout gets a fixed height
                                // of 420 pixels. The title, product and fragment areas get zero
                                // height with weights 0.2, 0.62 and 0.80, so each takes its share
                                // of the leftover height in its parent LinearLayout by weight.
                                LinearLayout.LayoutParams paramsW1s = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        0,
                                        (float) 0.2
                                );
                                LinearLayout.LayoutParams paramsW2 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        (int) (420)
                                );
                                LinearLayout.LayoutParams paramsW4 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        0,
                                        (float) 0.80
                                );
                                LinearLayout.LayoutParams paramsW5 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        0,
                                        (float) 0.62
                                );
                                selectLayout.setLayoutParams(paramsW2);
                                selectProductTitleLayout.setLayoutParams(paramsW1s);
                                selectProductLayout.setLayoutParams(paramsW5);
                                buyOrSelectLayout.setLayoutParams(paramsW4);
                                Log.d("BuyorSelect",""+buyOrSelectLayout.getWidth());
                            }
                        }


                        fragmentManager = getFragmentManager();
                        // In reschedule mode the chosen fragment gets a check argument of true.
                        // This happens before the transaction below adds it, since arguments have
                        // to be set before a fragment is attached.
                        if(scheduleCheck) {
                            Bundle args = new Bundle();
                            args.putBoolean("check", true);
                            currentFragment.setArguments(args);
                        }
                        // commit throws IllegalStateException once the activity has saved its
                        // state, for example when the response arrives after the user has left the
                        // screen. The exception is logged and the previous fragment stays.
                        try {
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.BuyorSelect, currentFragment);
                            fragmentTransaction.commit();
                        }catch(IllegalStateException e){
                            e.printStackTrace();
                        }

                        // Reschedule mode then disables the selection area and the first, third
                        // and fourth sections, and leaves the second section enabled.
                        if(scheduleCheck) {
                            Log.d("scheduleCheck", scheduleCheck+"");
                            setViewEnabledRecursive(selectLayout, false);
                            setViewEnabledRecursive(linear1Layout, false);
                            setViewEnabledRecursive(linear3Layout, false);
                            setViewEnabledRecursive(linear4Layout, false);
                        }

                    } catch (NullPointerException e) {
                        // Reached when the body or a view is null. The exception is logged and a
                        // restart hint is shown instead of a crash.
                        e.printStackTrace();
                        Toast.makeText(ExerciseReservationActivity.this, "Product Error restart ", Toast.LENGTH_SHORT).show();
                    }


                }
            }

            @Override
            public void onFailure(Call<List<InventoryItem>>call, Throwable t){

                // A toast is shown only when the failure message names an unresolved host. Other
                // failures are dropped silently, and the fragment committed by onCreate stays.
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                    Toast.makeText(ExerciseReservationActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
            }
        };
        Call<List<InventoryItem>> inventoryRequest = reservationService.getInventory();
        inventoryRequest.enqueue(inventoryCallback);
    }

    /**
     * Mirrors the chosen start date in the weekday label and the seven toggles. The matching day
     * is checked and disabled, so it cannot be taken out of the repeat set; the other six days are
     * unchecked and enabled. Any value outside Calendar.SUNDAY to Calendar.SATURDAY, such as the
     * initial weekday of 0, matches no case and changes nothing. Because the other days are
     * unchecked, repeat days picked before a date change are cleared.
     */
    public void selectWeekday(int day){

        switch (day) {
            case Calendar.SUNDAY:// 일요일
                weekdayText.setText(getString(R.string.sunday));
                sundayToggle.setChecked(true);
                mondayToggle.setChecked(false);
                tuesdayToggle.setChecked(false);
                wednesdayToggle.setChecked(false);
                thursdayToggle.setChecked(false);
                saturdayToggle.setChecked(false);
                fridayToggle.setChecked(false);
                sundayToggle.setEnabled(false);
                mondayToggle.setEnabled(true);
                tuesdayToggle.setEnabled(true);
                wednesdayToggle.setEnabled(true);
                thursdayToggle.setEnabled(true);
                fridayToggle.setEnabled(true);
                saturdayToggle.setEnabled(true);

                // Outside repeat mode the fourth section stays disabled, so the other day toggles
                // cannot be picked.
                if(!repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,false);
                }
                break;
            case Calendar.MONDAY:// 월요일
                weekdayText.setText(getString(R.string.monday));
                sundayToggle.setChecked(false);
                mondayToggle.setChecked(true);
                tuesdayToggle.setChecked(false);
                wednesdayToggle.setChecked(false);
                thursdayToggle.setChecked(false);
                saturdayToggle.setChecked(false);
                fridayToggle.setChecked(false);
                sundayToggle.setEnabled(true);
                mondayToggle.setEnabled(false);
                tuesdayToggle.setEnabled(true);
                wednesdayToggle.setEnabled(true);
                thursdayToggle.setEnabled(true);
                fridayToggle.setEnabled(true);
                saturdayToggle.setEnabled(true);

                if(!repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,false);
                }
                break;
            // The Tuesday to Saturday cases follow the same pattern as Sunday and Monday, each
            // locking its own toggle and setting its own label text.
            case Calendar.TUESDAY:
                weekdayText.setText(getString(R.string.tuesday));
                sundayToggle.setChecked(false);
                mondayToggle.setChecked(false);
                tuesdayToggle.setChecked(true);
                wednesdayToggle.setChecked(false);
                thursdayToggle.setChecked(false);
                saturdayToggle.setChecked(false);
                fridayToggle.setChecked(false);
                sundayToggle.setEnabled(true);
                mondayToggle.setEnabled(true);
                tuesdayToggle.setEnabled(false);
                wednesdayToggle.setEnabled(true);
                thursdayToggle.setEnabled(true);
                fridayToggle.setEnabled(true);
                saturdayToggle.setEnabled(true);
                if(!repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,false);
                }
                break;
            case Calendar.WEDNESDAY:
                weekdayText.setText(getString(R.string.wednesday));
                sundayToggle.setChecked(false);
                mondayToggle.setChecked(false);
                tuesdayToggle.setChecked(false);
                wednesdayToggle.setChecked(true);
                thursdayToggle.setChecked(false);
                saturdayToggle.setChecked(false);
                fridayToggle.setChecked(false);
                sundayToggle.setEnabled(true);
                mondayToggle.setEnabled(true);
                tuesdayToggle.setEnabled(true);
                wednesdayToggle.setEnabled(false);
                thursdayToggle.setEnabled(true);
                fridayToggle.setEnabled(true);
                saturdayToggle.setEnabled(true);
                if(!repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,false);
                }
                break;
            case Calendar.THURSDAY:
                weekdayText.setText(getString(R.string.thursday));
                sundayToggle.setChecked(false);
                mondayToggle.setChecked(false);
                tuesdayToggle.setChecked(false);
                wednesdayToggle.setChecked(false);
                thursdayToggle.setChecked(true);
                saturdayToggle.setChecked(false);
                fridayToggle.setChecked(false);
                sundayToggle.setEnabled(true);
                mondayToggle.setEnabled(true);
                tuesdayToggle.setEnabled(true);
                wednesdayToggle.setEnabled(true);
                thursdayToggle.setEnabled(false);
                fridayToggle.setEnabled(true);
                saturdayToggle.setEnabled(true);
                if(!repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,false);
                }
                break;
            case Calendar.FRIDAY:
                weekdayText.setText(getString(R.string.friday));
                sundayToggle.setChecked(false);
                mondayToggle.setChecked(false);
                tuesdayToggle.setChecked(false);
                wednesdayToggle.setChecked(false);
                thursdayToggle.setChecked(false);
                saturdayToggle.setChecked(false);
                fridayToggle.setChecked(true);
                sundayToggle.setEnabled(true);
                mondayToggle.setEnabled(true);
                tuesdayToggle.setEnabled(true);
                wednesdayToggle.setEnabled(true);
                thursdayToggle.setEnabled(true);
                fridayToggle.setEnabled(false);
                saturdayToggle.setEnabled(true);
                if(!repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,false);
                }
                break;
            case Calendar.SATURDAY:
                weekdayText.setText(getString(R.string.saturday));
                sundayToggle.setChecked(false);
                mondayToggle.setChecked(false);
                tuesdayToggle.setChecked(false);
                wednesdayToggle.setChecked(false);
                thursdayToggle.setChecked(false);
                saturdayToggle.setChecked(true);
                fridayToggle.setChecked(false);
                sundayToggle.setEnabled(true);
                mondayToggle.setEnabled(true);
                tuesdayToggle.setEnabled(true);
                wednesdayToggle.setEnabled(true);
                thursdayToggle.setEnabled(true);
                fridayToggle.setEnabled(true);
                saturdayToggle.setEnabled(false);
                if(!repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,false);
                }
                break;
        }
    }

    /**
     * Arms a one-shot RTC_WAKEUP alarm that broadcasts to BroadCastNotification fifteen minutes
     * before the given lesson time. The broadcast carries the lesson's HH:mm text and the alarm
     * id. month is zero-based, as Calendar uses it, which is what callers pass from
     * Calendar.MONTH. Lesson times already in the past arm nothing.
     */
    public void scheduleAlarm(int alarmId,int year,int month,int day, int hour, int minute){

        Calendar now = Calendar.getInstance();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);   //AlarmManager 선언

        Intent alarmIntent = new Intent(this, BroadCastNotification.class);

        Calendar myTime = Calendar.getInstance();

        // Seconds are zeroed so the lesson time and the fifteen-minute offset fall on whole
        // minutes.
        myTime.set(year,month,day,hour,minute,0);

        // The time extra holds the lesson start, not the alarm time, since it is formatted before
        // the offset is subtracted.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String selectedTime = sdf.format(myTime.getTime());
        alarmIntent.putExtra("time", selectedTime.toString());
        alarmIntent.putExtra("id", alarmId);
        // FLAG_IMMUTABLE is added only from API 23, where it exists. FLAG_UPDATE_CURRENT makes a
        // later call with the same id replace the stored extras instead of keeping the old time.
        int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        // The alarm id is also the request code, so each reservation id gets its own PendingIntent
        // and the alarms for different lessons do not overwrite each other.
        PendingIntent intent = PendingIntent.getBroadcast(this,alarmId,alarmIntent, pendingFlags);
        Log.d("calender", myTime.get(Calendar.MONTH)+"");
        // The check compares now with the lesson time before the offset. Example: a lesson at
        // 14:30 checked at 14:00 passes, the time extra reads 14:30, and the alarm is set for
        // 14:15.
        if(now.getTimeInMillis() <= myTime.getTimeInMillis()) {

            Log.d("cal", now.getTimeInMillis() + ":" + myTime.getTimeInMillis() + "id:" + alarmId);

            // notify 15 minutes before the lesson
            myTime.add(Calendar.MINUTE, -15);

            // Setting an alarm for a PendingIntent that is already registered replaces the earlier
            // alarm, so rescheduling the same reservation id moves its alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, myTime.getTimeInMillis(), intent);
        }

    }

    /**
     * Moves reservation id to startTime on the server. On success the returned reservation is
     * saved to Realm, an alarm is armed, and ReservationUpdateConfirm opens with the returned time
     * and names plus the list navigation extras this activity was started with; this activity then
     * finishes. The error and failure paths clear isSubmitting so the done button responds again.
     */
    public void updateReservation(int id, final Calendar startTime) {

        Call<Reservation> reservationUpdateRequest = reservationService.updateReservation(id, startTime.getTimeInMillis());

        reservationUpdateRequest.enqueue(new Callback<Reservation>() {
            @Override
            public void onResponse(Call<Reservation> call, Response<Reservation> response) {
                if (response.isSuccessful()) {
                    try {
                        Intent intent = new Intent(ExerciseReservationActivity.this, ReservationUpdateConfirm.class);
                        // The incoming extras are copied on so the confirm screen receives the
                        // same list day and flags. Any missing extra falls back to the default
                        // given in each call.
                        Intent oldintent = getIntent();
                        intent.putExtra("dateTime", response.body().getStartTime());
                        intent.putExtra("scorebook", response.body().getScoreBook().getName());
                        intent.putExtra("product", response.body().getProduct().getName());
                        intent.putExtra("year", oldintent.getIntExtra("year", 2017));
                        intent.putExtra("month", oldintent.getIntExtra("month", 1));
                        intent.putExtra("day", oldintent.getIntExtra("day", 1));
                        intent.putExtra("updatepage", oldintent.getBooleanExtra("updatepage", false));
                        intent.putExtra("listcheck", oldintent.getStringExtra("listcheck"));
                        intent.putExtra("list",oldintent.getBooleanExtra("list",false));

                        // copyToRealmOrUpdate overwrites the stored row with the same primary key,
                        // so the local copy now shows the new start time.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body());
                        realm.commitTransaction();

                        isSubmitting = false;
                        // The alarm is built from the time the user picked, not from the server's
                        // returned start time. It is keyed by the reservation id, so an alarm
                        // already armed for this reservation is replaced.
                        scheduleAlarm(response.body().getId(), startTime.get(Calendar.YEAR),
                                startTime.get(Calendar.MONTH), startTime.get(Calendar.DATE),
                                startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE));
                        // The confirm screen is started before finish, so it replaces this screen
                        // in the back stack.
                        startActivity(intent);
                        finish();
                    } catch (IndexOutOfBoundsException e){

                    }


                }else {
                    try {
                        // An error body can be read only once, so it is kept in a string and used
                        // for both logging and parsing.
                        String errorResponse = response.errorBody().string().toString();
                        Log.d("UpdateError", errorResponse);
                        // Takes the three characters at positions 8 to 10 of the body as a status
                        // code. A body shorter than 11 characters gives an empty code, which
                        // matches nothing below.
                        String errorStatusCode = errorResponse.length() >= 11 ? errorResponse.substring(8, 11) : "";
                        Log.d("UpdateError", errorStatusCode);
                        // Only code 306 shows a message, the notice that a reservation cannot be
                        // made this close to its start. Any other code just lets the button be
                        // used again.
                        if (errorStatusCode.equals("306")){

                            Toast.makeText(ExerciseReservationActivity.this,
                                    getString(R.string.cant_make_reservation_three_hours_before),Toast.LENGTH_SHORT).show();
                        }
                        isSubmitting = false;
                    } catch (IOException e) {
                        isSubmitting = false;
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Reservation> call, Throwable t) {
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(ExerciseReservationActivity.this,
                            getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                // String.valueOf keeps the log call safe when the throwable has no message.
                Log.d("UpdateFail", String.valueOf(t.getMessage()));
                isSubmitting = false;
            }
        });
    }

    /**
     * Sends one reservation request for the front of pendingTimes and, from that request's
     * callback, calls itself for the next entry. Requests therefore go out strictly one after
     * another, and no two callbacks touch the queue or matchedResults at once. When the queue is
     * empty it dismisses the progress dialog, opens ReservationConfirmResult with matchedResults
     * and finishes the activity.
     */
    public void reserveNextLesson(final Dialog progressDialog,final ReservationRequest request){

        // The flag sent to the server is the inverse of the check box. An unticked box, which is
        // always the case while the box is hidden, sends true.
        boolean autoAssign = !autoAssignCheckBox.isChecked();

        // This is also the normal end of the chain: the callback that handled the last start time
        // calls back here and finds the queue empty.
        if(pendingTimes.size()==0){

            Intent intent = new Intent(ExerciseReservationActivity.this, ReservationConfirmResult.class);

            intent.putExtra("matchedDate",matchedResults);
            // The dialog is dismissed before the new activity starts, so it does not outlive the
            // activity that finishes just after.
            progressDialog.dismiss();
            startActivity(intent);
            finish();


        }else{

            // Incremented before the request, so that this attempt's MatchedResult carries its
            // 1-based position. Each callback adds its entry before it sends the next request, so
            // the field still holds this attempt's number when the entry is added.
            processedCount++;

            // temp is final so the callbacks can rebuild a summary from the queued time when the
            // server returns no usable reservation.
            final String temp=pendingTimes.remove(0);

            long attemptTime = 0;
            // A value that is not a number leaves attemptTime at 0, and the request is still sent
            // with that value.
            try {
                attemptTime = Long.parseLong(temp);
            }catch(NumberFormatException e){
                e.printStackTrace();
            }


            Log.d("reservationtimedata",productId+":"+scoreBookId+":"+temp);

            Call<Reservation> reservationMake = reservationService.reserve(productId,scoreBookId,attemptTime,null,autoAssign);

            reservationMake.enqueue(new Callback<Reservation>() {
                @Override
                public void onResponse(Call<Reservation> call, Response<Reservation> response) {
                    // The status code is logged for every response, success or not, before
                    // branching.
                    Log.d("reservation code",response.code()+"");
                    if (response.isSuccessful()) {
                        try {
                            isSubmitting = false;    //예약버튼 누른것이 완료되었음을 알림(다시 누를수 있게 하는 변수)

                            // From here on, a null body, product or time throws a
                            // NullPointerException that the handler below catches; the attempt is
                            // then recorded as code 306 instead of as a success.
                            Reservation reservation = response.body();

                            Log.d("reservationdataz",response.body().toString());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

                            // The three summary lines combine the server's start time and product
                            // name with this activity's static textbook name.
                            String buffer = getString(R.string.practice_time)+": "+sdf.format(reservation.getStartTime())+"\n";
                            buffer += getString(R.string.textbook) + ": "+textbookName+"\n";
                            buffer += getString(R.string.product_info) + ": "+reservation.getProduct().getName()+"\n";
                            // Both branches record the attempt and then request the next lesson
                            // before the local save below. The recursive call only enqueues a
                            // request, so this callback still goes on to save the reservation and
                            // arm its alarm. On the last lesson that call starts
                            // ReservationConfirmResult and finishes the activity, and the rest of
                            // this callback still runs afterwards.
                            if(reservation.getMatch()!=null)
                            {
                                // When the server returns match details they go into the entry, so
                                // the result screen can show them beside the summary.
                                matchedResults.add(new MatchedResult(processedCount,buffer, reservation.getMatch().getDetails(), null));
                                Log.d("Matched size",matchedResults.size()+":"+processedCount);
                                reserveNextLesson(progressDialog,request);
                            }else{
                                matchedResults.add(new MatchedResult(processedCount,buffer, null,null));
                                Log.d("Matched size",matchedResults.size()+":"+processedCount);
                                reserveNextLesson(progressDialog,request);
                            }

                            Reservation r=response.body();
                            try {
                                Log.d("realmsize", "" + r.getId());
                                // Stores the reservation, then reloads the managed row by id and
                                // attaches managed copies of its entries and items. This way the
                                // stored reservation refers to stored children rather than to the
                                // detached objects from the response.
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(r);
                                Reservation r1 = realm.where(Reservation.class).equalTo("id", r.getId()).findFirst();
                                r1.setEntries(realm.copyToRealmOrUpdate(r.getEntries()));
                                r1.setItems(realm.copyToRealmOrUpdate(r.getItems()));
                                realm.commitTransaction();
                            }catch(RealmPrimaryKeyConstraintException e){
                                realm.commitTransaction();
                            }

                            Log.d("alarm",""+timeSpinner.getSelectedItem().toString().indexOf(":"));
                            // The alarm is armed from the start time the server returned, not from
                            // the queued value.
                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(reservation.getStartTime());
                            scheduleAlarm(reservation.getId(), c.get(Calendar.YEAR),
                                    c.get(Calendar.MONTH), c.get(Calendar.DATE),
                                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

                            // The log tag joins the id and the date fields without separators, so
                            // it is only useful for eyeballing.
                            Log.d("ExerciseReserv alarm", ""+reservation.getId()+c.get(Calendar.YEAR)+
                                    c.get(Calendar.MONTH)+ c.get(Calendar.DATE)+c.get(Calendar.HOUR_OF_DAY)+ c.get(Calendar.MINUTE));


                        }catch(NullPointerException e){
                            // Any null on the success path lands here. The attempt is recorded
                            // with code 306 and a summary rebuilt from the queued time and
                            // productInfo, and the chain moves on to the next time.
                            e.printStackTrace();
                            isSubmitting = false;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            // sdf.format accepts the Long from parseLong as a Number and formats
                            // it as milliseconds since the epoch, which is how the queued times
                            // are stored.
                            String buffer = getString(R.string.practice_time) + ": " + sdf.format(Long.parseLong(temp))+"\n";
                            buffer += getString(R.string.textbook) + ": " + textbookName+"\n";
                            buffer += getString(R.string.product_info) + ": " + productInfo+"\n";
                            matchedResults.add(new MatchedResult(processedCount,buffer, null,"306"));
                            Log.d("Matched size",matchedResults.size()+":"+processedCount);
                            reserveNextLesson(progressDialog,request);
                        }


                    }else {
                        try {
                            // The error body is read once and parsed for a status code in the same
                            // way as in updateReservation.
                            String errorResponse = response.errorBody().string().toString();
                            Log.d("reservation error", errorResponse);
                            String errorStatusCode = errorResponse.length() >= 11 ? errorResponse.substring(8, 11) : "";
                            Log.d("reservation error", errorStatusCode);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            String buffer = getString(R.string.practice_time) + ": " + sdf.format(Long.parseLong(temp))+"\n";
                            buffer += getString(R.string.textbook) + ": " + textbookName+"\n";
                            buffer += getString(R.string.product_info) + ": " + productInfo+"\n";
                            // An "Overlap" anywhere in the body records code 305 in place of the
                            // parsed code. Every other error stores whatever three characters were
                            // parsed, which may be empty.
                            if(errorResponse.contains("Overlap")){
                                matchedResults.add(new MatchedResult(processedCount,buffer,null,"305"));
                            }else{
                                matchedResults.add(new MatchedResult(processedCount, buffer, null,errorStatusCode));
                            }

                            Log.d("Matched size",matchedResults.size()+":"+processedCount);
                            // Each error still counts as one finished attempt, and the chain
                            // continues with the next queued time.
                            reserveNextLesson(progressDialog,request);
                        } catch (IOException e) {
                            // If the body cannot be read, no result is recorded and no further
                            // request is sent from this path; only isSubmitting is cleared.
                            e.printStackTrace();
                            isSubmitting = false;
                        }
                    }

                }

                @Override
                public void onFailure(Call<Reservation> call, Throwable t) {

                    // A missing message becomes an empty string so the contains check below cannot
                    // throw.
                    String errorMessage = t.getMessage() != null ? t.getMessage() : "";
                    Log.d("reservation fail", errorMessage);
                    // contains is case-sensitive, so this test matches only a lowercase "overlap",
                    // unlike the "Overlap" check on error bodies above.
                    if(errorMessage.contains("overlap")){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                        String buffer = getString(R.string.practice_time) + ": " + sdf.format(Long.parseLong(temp))+"\n";
                        buffer += getString(R.string.textbook) + ": " + textbookName+"\n";
                        buffer += getString(R.string.product_info) + ": " + productInfo+"\n";
                        matchedResults.add(new MatchedResult(processedCount,buffer, null,"305"));
                    }else{
                        // Any other failure still adds an entry, with no summary and no code, so
                        // the failed attempt keeps its numbered slot.
                        matchedResults.add(new MatchedResult(processedCount,null, null,null));
                    }
                    reserveNextLesson(progressDialog,request);
                    // Cleared after the next request has been enqueued; that request's own
                    // callback sets the flag again on its outcome.
                    isSubmitting = false;
                }
            });
        }

    }

    /**
     * Shows the failure dialog layout with title as its message. An outside touch does not close
     * it; only its button does. When the inventory count is 0, OK replaces the container with
     * SelectFragment and then BuyFragment in two commits, which leaves BuyFragment on screen.
     */
    public void showErrorDialog(String title){

        final Dialog dialog = new Dialog(this);
        // The title feature has to be removed before setContentView, which the Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.nortevik.TianTian.R.layout.reservation_fail_dialog);
        TextView errorMessageText = (TextView) dialog.findViewById(com.nortevik.TianTian.R.id.textView57);
        errorMessageText.setText(title);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // The button is looked up after show; the content view was already set, so the lookup
        // succeeds either way.
        Button dialogOKButton = (Button) dialog.findViewById(com.nortevik.TianTian.R.id.button13);

        dialogOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // fragmentManager is set in onCreate before any click can reach this handler, so
                // it is not null here.
                if(failCount==0){
                    try {
                        currentFragment = new SelectFragment();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.BuyorSelect, currentFragment);
                        fragmentTransaction.commit();
                        currentFragment = new BuyFragment();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.BuyorSelect, currentFragment);
                        fragmentTransaction.commit();
                    }catch(IllegalStateException e){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Runs on every focus change, gained or lost, and sets the button bar height from the display
     * height each time. Example: a display 1920 pixels tall gives 1920 × 0.06 = 115.2, which is
     * truncated to 115 pixels.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        LinearLayout buttonlayout=(LinearLayout)findViewById(R.id.buttonlayout);
        float height = getResources().getDisplayMetrics().heightPixels;
        float width = getResources().getDisplayMetrics().widthPixels;
        // button bar takes 6% of the screen height
        LinearLayout.LayoutParams paramsW1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(height*0.06)
        );
        buttonlayout.setLayoutParams(paramsW1);

    }

    /**
     * Builds the form in a fixed order. It looks up the views, requests the inventory, wires the
     * time slots and toggles, reads the extras, fills the date spinners and attaches the
     * listeners. Last, it selects a month and commits the first SelectFragment. The month
     * selection comes after the Month listener is set, so the listener fills the day spinner once
     * the spinner reports the selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.nortevik.TianTian.R.layout.activity_exercise_reservation);

        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        // The title text is set on the custom view's mytext field, because the custom view is what
        // the action bar shows.
        TextView mText = (TextView)getSupportActionBar().getCustomView().findViewById(R.id.mytext);

        mText.setText(com.nortevik.TianTian.R.string.reserve_practice);

        ((TextView)(findViewById(R.id.textView167))).setText(getString(R.string.select_repetition_day_description1) + "\n" + getString(R.string.select_repetition_day_description2));
        ((TextView)(findViewById(R.id.textView168))).setText(getString(R.string.select_total_lesson_number_description1) + "\n" + getString(R.string.select_total_lesson_number_description2));


        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reservation_update_dialog);

        selectProductLayout = (LinearLayout)findViewById(R.id.select_prodcut_layout);
        selectProductTitleLayout = (LinearLayout)findViewById(R.id.select_prodcut_title_layout);

        // This default Realm instance serves both the user lookup here and the reservation saves
        // in the callbacks.
        realm = Realm.getDefaultInstance();
        // findFirst returns the first stored user record; the email check below reads from it.
        UserInfo2 realmUserInfo = realm.where(UserInfo2.class).findFirst();
        availableTimeText = (TextView) findViewById(com.nortevik.TianTian.R.id.textView147);
        calendar = Calendar.getInstance();
        // 25 entries, one for each half hour from the first slot to the last, filled by the two
        // loops below.
        timeSlots = new String[25];
        buyOrSelectLayout = (FrameLayout) findViewById(R.id.BuyorSelect);
        weekdayText = (TextView) findViewById(R.id.weekday);
        repeatSpinner = (Spinner) findViewById(R.id.repeat);
        reservationDoneButton = (Button) findViewById(R.id.reservationdone);
        timeSpinner = (Spinner) findViewById(R.id.time_reservation);
        previewButton = (Button) findViewById(R.id.previewbutton);

        sundayToggle = (ToggleButton) findViewById(R.id.Sun_tog);
        mondayToggle = (ToggleButton) findViewById(R.id.Mon_tog);
        fridayToggle = (ToggleButton) findViewById(R.id.Fri_tog);
        thursdayToggle = (ToggleButton) findViewById(R.id.Thu_tog);
        wednesdayToggle = (ToggleButton) findViewById(R.id.Wed_tog);
        tuesdayToggle = (ToggleButton) findViewById(R.id.Tue_tog);
        saturdayToggle = (ToggleButton) findViewById(R.id.Sat_tog);
        autoAssignCheckBox = (CheckBox)findViewById(R.id.auto_assign);
        // Hidden by default; the email check just below is the only place in this class that shows
        // it.
        autoAssignCheckBox.setVisibility(View.GONE);


        if(realmUserInfo.getEmail().contains("example")){
            autoAssignCheckBox.setVisibility(View.VISIBLE);
        }


        // The service must exist before fetchInventory, which uses it straight away.
        ApiServiceFactory reservationServiceFactory = new ApiServiceFactory(this);
        reservationServiceFactory.init();
        reservationService = reservationServiceFactory.getApiService();
        fetchInventory();

        // The text only states the slot range; the slot list below is what actually limits the
        // choices.
        availableTimeText.setText(getString(R.string.practice_available_time) + " : " + "08:30 ~ 20:30");   //연습 시간은 8시 30분에서 20시 30분 까지입니다.

        // Shared by all seven toggles: a checked day gets a light gray tint and an unchecked day
        // loses its tint, so the chosen days stand out.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            setButtonTint(buttonView, ColorStateList.valueOf(Color.LTGRAY));
                        else
                            setButtonTint(buttonView, null);
                    }
                };

        // 25 half-hour slots from 08:30 to 20:30
        for(int i = 18; i<42; i=i+2){
            // Whole hours: i runs from 18 to 40 in steps of 2, so i/2 runs from 9 to 20, and each
            // slot goes to the odd index i-17. Example: i=18 gives "09:00" at index 1, and i=40
            // gives "20:00" at index 23.
            String _timeInt= String.format("%02d",i/2);
            timeSlots[i-17] = _timeInt + ":00";
        }

        // Half hours: i runs from 17 to 41 in steps of 2, integer division gives 8 to 20, and each
        // slot goes to the even index i-17. Example: i=17 gives "08:30" at index 0, and i=41 gives
        // "20:30" at index 24, so the two loops interleave into ascending order.
        for(int i = 17; i<42; i=i+2){
            String _timeInt = String.format("%02d",i/2);
            timeSlots[i-17] = _timeInt+":30";
        }

        Log.d("times",""+timeSlots.length);
        // Copies all 25 slots into timeList in index order, so the spinner position equals the
        // timeSlots index used for preselection below.
        for(int i=0;i<25;i++){
            timeList.add(timeSlots[i]);
        }

        ArrayAdapter<String> timeAdpater = new ArrayAdapter<String>(this,com.nortevik.TianTian.R.layout.support_simple_spinner_dropdown_item,timeList);
        timeSpinner.setAdapter(timeAdpater);

        // The listener is attached before any toggle is checked, so the checks made later by
        // selectWeekday also tint the days.
        sundayToggle.setOnCheckedChangeListener(listener);
        mondayToggle.setOnCheckedChangeListener(listener);
        tuesdayToggle.setOnCheckedChangeListener(listener);
        wednesdayToggle.setOnCheckedChangeListener(listener);
        thursdayToggle.setOnCheckedChangeListener(listener);
        fridayToggle.setOnCheckedChangeListener(listener);
        saturdayToggle.setOnCheckedChangeListener(listener);
        selectBookText = (TextView) findViewById(R.id.selectbook);
        // Shows the current static textbookName; a null value displays as empty text.
        selectBookText.setText(textbookName);
        linear1Layout = (LinearLayout) findViewById(R.id.Linear1);
        linear2Layout = (LinearLayout) findViewById(R.id.linear2);
        linear3Layout = (LinearLayout) findViewById(R.id.linear3);
        // linear4Layout is the section that the repeat check box enables and disables.
        linear4Layout = (LinearLayout) findViewById(R.id.linaer4);
        selectLayout = (LinearLayout) findViewById(R.id.lineaerSelect);
        repeatCheckBox = (CheckBox) findViewById(R.id.repeatcheckbox);
        final Intent intent = getIntent();
        // Read before the date spinners are set up. It decides the mode of the done button, the
        // back navigation and how fetchInventory disables the form.
        scheduleCheck = intent.getBooleanExtra("scheduleCheck",false);
        initialScheduleCheck = scheduleCheck;

        // Both masking layouts become visible only in reschedule mode.
        if(scheduleCheck) {
            RelativeLayout maskr = (RelativeLayout) findViewById(R.id.maskinglayout1);
            RelativeLayout maskr2 = (RelativeLayout) findViewById(R.id.maskinglayout2);
            maskr.setVisibility(View.VISIBLE);
            maskr2.setVisibility(View.VISIBLE);
        }
        Log.d("SpinnerTest", ":"+scheduleCheck+initialScheduleCheck);
        // Read before setupDateSpinners and the time preselection below, both of which depend on
        // it.
        startTimestamp=intent.getLongExtra("startTs",0);
        Log.d("SpinnerTest","chageStartTs:"+startTimestamp);

        ArrayList<String> repeatCounter = new ArrayList<>();
        // Offers 1 to repeatLimit lessons. With repeatLimit 0 the list is empty and the spinner
        // has no selected item.
        for(int i=1;i<=repeatLimit;i++){
            repeatCounter.add(""+i);
        }


        ArrayAdapter<String> repeatCountAdapter = new ArrayAdapter<String>(this,com.nortevik.TianTian.R.layout.support_simple_spinner_dropdown_item,repeatCounter);
        repeatSpinner.setAdapter(repeatCountAdapter);

        // Ticking the box enables the fourth section and runs selectWeekday again, so the start
        // day is checked and locked. Unticking disables the section but leaves the toggles as they
        // were. The done button only expands repeats while the box is ticked.
        repeatCheckBox.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(repeatCheckBox.isChecked()){
                    setViewEnabledRecursive(linear4Layout,true);
                    selectWeekday(weekday);
                }else{
                    setViewEnabledRecursive(linear4Layout,false);
                }
            }
        });

        selectBookText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Both course type and level are required. The textbook screen is started with
                // them and this activity finishes.
                if((productType!=null)&&(productLevel!=null)){
                    Intent intent = new Intent(ExerciseReservationActivity.this,SelectBookActivity.class);
                    intent.putExtra("productType", productType);
                    intent.putExtra("productLevel", productLevel);
                    startActivity(intent);
                    finish();
                }else {
                    // Without a course the user gets the error dialog; its OK handler may also
                    // switch the container to BuyFragment when the inventory count is 0.
                    showErrorDialog(getString(R.string.please_select_course));
                }

            }
        });

        // Final locals so that the listeners and the done button handler can read the selections.
        final Spinner Year = (Spinner) findViewById(R.id.year_reservation);
        final Spinner Month = (Spinner) findViewById(R.id.month_reservation);
        final Spinner Day = (Spinner) findViewById(R.id.day_reservation);


        // cal holds the current time and supplies the month that is selected when not
        // rescheduling.
        Calendar cal;
        cal=Calendar.getInstance();
        // startTimestamp was read above, so the year that matches it can be selected now.
        setupDateSpinners();

        // Selects the slot that matches the HH:mm of startTimestamp. A time with no matching slot,
        // such as one outside the range or between half hours, leaves the spinner on its first
        // slot.
        Calendar c=Calendar.getInstance();
        c.setTimeInMillis(startTimestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String time=sdf.format(c.getTimeInMillis());
        Log.d("SpinnerTest", ":"+time);
        for(int i=0;i<timeSlots.length;i++){
            if(time.equals(timeSlots[i])){
                timeSpinner.setSelection(i);
                break;
            }
        }

        // Rebuilds the day list whenever a month is selected, for the year chosen at that moment,
        // and keeps the earlier day where the new month has it. Picking a different year alone
        // does not rebuild the list; the year is only read here.
        Month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {

                // Styles the visible item, which is the spinner's first child. Before layout that
                // child can be null, and the resulting NullPointerException is caught and logged.
                try {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                    ((TextView) parent.getChildAt(0)).setTextSize(15);
                    ((TextView) parent.getChildAt(0)).setPadding(10, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                }catch(NullPointerException e){
                    e.printStackTrace();
                }

                // Day 1 is set before the year and the month so that the month change cannot roll
                // over. Example: a calendar on the 31st switched to a 30-day month would otherwise
                // spill into the following month. Here it lands on day 1, the month's length is
                // read, and the day becomes min(31, 30) = 30.
                int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                // Month labels run from 01 to 12, and Calendar months start at 0, hence the minus
                // one.
                calendar.set(Calendar.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);

                int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, dayCount));

                ArrayList<String> dayList = new ArrayList<String>();
                // Zero-padded labels from 01 to dayCount. Position i holds day i+1, which the Day
                // listener relies on when it turns a position back into a day.
                for(int i = 0; i < dayCount; i++){
                    if(i<9)
                        dayList.add("0"+ (i+1));
                    else
                        dayList.add((i+1) + "");
                }


                // A fresh adapter for each month sets the list length. The selection restores the
                // clamped day; for example, day 30 becomes position 29.
                ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(getApplicationContext(),com.nortevik.TianTian.R.layout.support_simple_spinner_dropdown_item,dayList);
                Day.setAdapter(dayAdapter);
                Day.setSelection(calendar.get(Calendar.DAY_OF_MONTH)-1);

                if(initialScheduleCheck){  //스케쥴 찾은것에서 왔을때 처음 한번만 실행

                    // Runs once in reschedule mode to jump to the day of startTimestamp. After
                    // that, later month changes use the clamped day above.
                    Calendar c=Calendar.getInstance();
                    c.setTimeInMillis(startTimestamp);
                    Log.d("SpinnerTest", ":"+c.get(Calendar.DAY_OF_MONTH));
                    Day.setSelection(c.get(Calendar.DAY_OF_MONTH)-1);
                    initialScheduleCheck=false;
                    Log.d("SpinnerTest","scheduleCheck2:"+scheduleCheck);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  //day spinner event-> 현재 날자에 따라 요일 선택

            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {

                // Moves the shared calendar to the chosen day, whose month and year were set by
                // the Month listener, and derives the weekday from it. A NullPointerException from
                // the styling is swallowed, and it also skips the weekday update.
                try{
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                    ((TextView) parent.getChildAt(0)).setTextSize(15);
                    ((TextView) parent.getChildAt(0)).setPadding(10, 0, 0, 0);
                    ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);

                    calendar.set(Calendar.DAY_OF_MONTH, Day.getSelectedItemPosition() + 1);
                    weekday=0;
                    // DAY_OF_WEEK follows Calendar's numbering from SUNDAY = 1 to SATURDAY = 7,
                    // which are the constants that selectWeekday switches on.
                    weekday = calendar.get(Calendar.DAY_OF_WEEK);


                    selectWeekday(weekday);
                }catch (NullPointerException e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });





        // The preview button is shown only when a score book is already chosen. scoreBookId is
        // read once here, so a later change does not update the visibility, which is why the click
        // handler checks again.
        if(scoreBookId != 0) {
            previewButton.setVisibility(View.VISIBLE);
        }else{
            previewButton.setVisibility(View.INVISIBLE);
        }

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(scoreBookId != 0) {
                    Intent intent = new Intent(ExerciseReservationActivity.this, ScoreViewActivity.class);
                    startActivity(intent);
                }
            }
        });

        reservationDoneButton.setOnClickListener(new View.OnClickListener() { //예약 완료 버튼을 눌렀을 때

            // One request object belongs to this listener and is refilled on each tap, field by
            // field.
            ReservationRequest request = new ReservationRequest();

            @Override
            public void onClick(View v) {
                // Reschedule mode builds the new start from the spinners and passes it to
                // updateReservation with the scoreid extra, which defaults to 0. The flag is set
                // first, so a second tap while the request runs does nothing.
                if(scheduleCheck && !isSubmitting) {

                    Calendar newDate = Calendar.getInstance();

                    newDate.set(newDate.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                    newDate.set(newDate.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                    newDate.set(newDate.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                    // Hours and minutes are cut from the fixed HH:mm slot text; for example,
                    // "09:30" gives 9 and 30.
                    newDate.set(newDate.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                    newDate.set(newDate.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                    newDate.set(newDate.SECOND, 0);
                    isSubmitting = true;
                    updateReservation(intent.getIntExtra("scoreid", 0), newDate);
                }else if (!isSubmitting){
                    // Booking mode needs a product, then a score book. If either is missing, an
                    // error dialog naming it is shown instead.
                    if (productId != 0) {
                        if (scoreBookId != 0) {
                            request.setProductId(productId);
                            request.setScoreBookId(scoreBookId);

                            // The start time text is year-month-day, using the spinner strings as
                            // they are, followed by a space and the HH:mm slot.
                            request.setStartTime(Year.getSelectedItem().toString() + "-" + Month.getSelectedItem() + "-" + Day.getSelectedItem().toString() + " " + timeSpinner.getSelectedItem());

                            // The repeat count is the spinner value only while the repeat box is
                            // ticked; otherwise it is one lesson.
                            if(repeatCheckBox.isChecked()) {
                                request.setRepeatCount(repeatSpinner.getSelectedItem().toString());
                            }else{
                                request.setRepeatCount("1");
                            }

                            // Each day flag is stored as the text "true" or "false" from the
                            // toggle state.
                            request.setMonday(mondayToggle.isChecked() + "");
                            request.setTuesday(tuesdayToggle.isChecked() + "");
                            request.setWednesday(wednesdayToggle.isChecked() + "");
                            request.setThursday(thursdayToggle.isChecked() + "");
                            request.setFriday(fridayToggle.isChecked() + "");
                            request.setSaturday(saturdayToggle.isChecked() + "");
                            request.setSunday(sundayToggle.isChecked() + "");

                            Calendar intentTime = Calendar.getInstance();
                            Calendar currentTime = Calendar.getInstance();

                            // Bookings must start at least three hours from now. Example: at 10:00
                            // the limit is 13:00, so 12:30 is rejected and 13:00 is accepted,
                            // since an equal time does not count as earlier.
                            currentTime.add(Calendar.HOUR_OF_DAY, 3);

                            intentTime.set(intentTime.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                            intentTime.set(intentTime.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                            intentTime.set(intentTime.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                            intentTime.set(intentTime.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                            intentTime.set(intentTime.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                            intentTime.set(intentTime.SECOND, 0);
                            // Seconds and milliseconds are zeroed so that the comparison above and
                            // the timestamps below use whole minutes.
                            intentTime.set(Calendar.MILLISECOND, 0);

                            if(intentTime.getTimeInMillis()<currentTime.getTimeInMillis())
                            {
                                showErrorDialog(getString(R.string.cant_make_reservation_three_hours_before));
                            } else {
                                // For a single lesson this one value is the whole list handed to
                                // reserveNextLesson.
                                String timestamp=intentTime.getTimeInMillis()+"";
                                int repeatCount=0;
                                try{
                                    // A missing or non-numeric spinner value shows the
                                    // insufficient-items toast and leaves repeatCount at 0. Since
                                    // 0 is not above 1, the single timestamp above is still
                                    // booked.
                                    repeatCount= repeatCheckBox.isChecked() ? Integer.parseInt(repeatSpinner.getSelectedItem().toString()) : 1;
                                }catch (NumberFormatException e){
                                    Toast.makeText(ExerciseReservationActivity.this, getString(R.string.item_insufficient), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                                // The weekday of the chosen date selects which case below lays out
                                // the week.
                                int today = intentTime.get(Calendar.DAY_OF_WEEK);
                                Log.d("todayweek",""+today);
                                SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Log.d("timedata1",dtf.format(intentTime.getTimeInMillis()));
                                // Expands a repeat booking into repeatCount start times. In each
                                // pass every checked toggle adds one time at dayOffset plus that
                                // day's distance from the start day. Example: a Monday start with
                                // Monday and Wednesday checked and repeatCount 3 gives offsets 0
                                // and 2 in the first pass, then 7 in the second pass, where count
                                // reaches 0.
                                if(repeatCount>1){
                                    timestamp="";
                                    // days from the selected date to the start of the current week pass
                                    int dayOffset=0;
                                    // repeatCounter counts the times added and count counts down
                                    // what is left. Their sum always equals repeatCount, so the
                                    // two stop tests inside the cases agree.
                                    int repeatCounter=0;
                                    int count=repeatCount;
                                    // each pass walks one week starting at the selected weekday
                                    while(count>0) {
                                        Log.d("repeat",repeatCounter+"");
                                        Log.d("repeatCount7",dayOffset+"");
                                        Log.d("repeat3",count+"");
                                        // A break inside one of the ifs below leaves the switch,
                                        // not the while. The while then ends because count is
                                        // already 0.
                                        switch (today){
                                            // Sunday start: the toggles are read from Sunday to
                                            // Saturday with offsets 0 to 6.
                                            case Calendar.SUNDAY: {
                                                System.out.println("일요일");
                                                Log.d("timedatarepeatcount",""+dayOffset);
                                                // The start day's toggle is checked and locked by
                                                // selectWeekday, so in the first pass it gives the
                                                // first entry with no leading comma. Later passes
                                                // prefix each entry with a comma.
                                                if(sundayToggle.isChecked()) {
                                                    // Each entry is rebuilt from the spinner values and
                                                    // moved with add(DATE), which carries across month
                                                    // and year ends. Example: the 30th of a 31-day month
                                                    // plus 2 days gives the 1st of the next month.
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset);
                                                    if(dayOffset==0){
                                                        timestamp+=c.getTimeInMillis();
                                                    }else{
                                                        timestamp+=","+c.getTimeInMillis();
                                                    }
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Monday falls one day after a Sunday start, so its
                                                // time uses dayOffset+1.
                                                if(mondayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+1);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(tuesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+2);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(wednesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+3);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(thursdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+4);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(fridayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+5);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Saturday closes the Sunday window. No stop test is
                                                // needed, because the case ends right after.
                                                if(saturdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+6);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                }
                                                break;
                                            }
                                            // Monday start: Monday at offset 0, then Tuesday to
                                            // Saturday at 1 to 5, and Sunday at 6 as the last day
                                            // of the pass.
                                            case Calendar.MONDAY:{
                                                System.out.println("월요일");
                                                // The start day is read first, so within a pass the
                                                // entries come out in date order.
                                                if(mondayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset);
                                                    if(dayOffset==0){
                                                        timestamp+=c.getTimeInMillis();
                                                    }else{
                                                        timestamp+=","+c.getTimeInMillis();
                                                    }
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(tuesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    // Tuesday follows a Monday start by one day.
                                                    // Example: with dayOffset 7 in the second pass, this
                                                    // gives the start date plus 8 days.
                                                    c.add(Calendar.DATE,dayOffset+1);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(wednesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+2);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(thursdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+3);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(fridayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+4);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(saturdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+5);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Sunday comes six days after a Monday start and
                                                // closes the seven-day window before dayOffset grows
                                                // by 7.
                                                if(sundayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+6);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                }
                                                break;
                                            }
                                            // Tuesday start: Wednesday to Saturday at 1 to 4, then
                                            // Sunday at 5 and Monday at 6.
                                            case Calendar.TUESDAY:{
                                                System.out.println("화요일");
                                                if(tuesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    // Seconds and milliseconds are set before the
                                                    // minutes here. Calendar fields are set
                                                    // independently, so this order gives the same
                                                    // result.
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.add(Calendar.DATE,dayOffset);
                                                    if(dayOffset==0){
                                                        timestamp+=c.getTimeInMillis();
                                                    }else{
                                                        timestamp+=","+c.getTimeInMillis();
                                                    }
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(wednesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+1);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(thursdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+2);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(fridayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+3);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(saturdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+4);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(sundayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+5);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Monday is six days after a Tuesday start, so it is
                                                // the last day read in this case.
                                                if(mondayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+6);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                }
                                                break;
                                            }
                                            // Wednesday start: Thursday to Saturday at 1 to 3,
                                            // then Sunday to Tuesday at 4 to 6.
                                            case Calendar.WEDNESDAY:{
                                                System.out.println("수요일");
                                                if(wednesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset);
                                                    if(dayOffset==0){
                                                        timestamp+=c.getTimeInMillis();
                                                    }else{
                                                        timestamp+=","+c.getTimeInMillis();
                                                    }
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(thursdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+1);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(fridayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+2);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(saturdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+3);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Sunday lies four days after a Wednesday start.
                                                // Example: with dayOffset 0 and only Wednesday and
                                                // Sunday checked, the entries fall on the start date
                                                // and four days later.
                                                if(sundayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+4);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(mondayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+5);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(tuesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+6);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                }
                                                break;
                                            }
                                            // Thursday start: Friday and Saturday at 1 and 2, then
                                            // Sunday to Wednesday at 3 to 6.
                                            case Calendar.THURSDAY: {
                                                System.out.println("목요일");
                                                if(thursdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset);
                                                    if(dayOffset==0){
                                                        timestamp+=c.getTimeInMillis();
                                                    }else{
                                                        timestamp+=","+c.getTimeInMillis();
                                                    }
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(fridayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+1);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(saturdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+2);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Sunday is three days after a Thursday start, at
                                                // dayOffset+3.
                                                if(sundayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+3);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(mondayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+4);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(tuesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+5);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(wednesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+6);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                }
                                                break;
                                            }
                                            // Friday start: Saturday at 1, then Sunday to Thursday
                                            // at 2 to 6.
                                            case Calendar.FRIDAY: {
                                                System.out.println("금요일");
                                                if(fridayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset);
                                                    if(dayOffset==0){
                                                        timestamp+=c.getTimeInMillis();
                                                    }else{
                                                        timestamp+=","+c.getTimeInMillis();
                                                    }
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(saturdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+1);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Sunday is two days after a Friday start. Example:
                                                // with repeatCount 2 and Friday and Sunday checked,
                                                // the second entry lands here and count reaches 0.
                                                if(sundayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+2);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(mondayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+3);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(tuesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+4);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(wednesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+5);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(thursdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+6);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                }
                                                break;
                                            }
                                            // Saturday start: Sunday to Friday follow at offsets 1
                                            // to 6.
                                            case Calendar.SATURDAY:
                                                System.out.println("토요일");
                                                if(saturdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset);
                                                    if(dayOffset==0){
                                                        timestamp+=c.getTimeInMillis();
                                                    }else{
                                                        timestamp+=","+c.getTimeInMillis();
                                                    }
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                // Sunday is the day after a Saturday start. The
                                                // add(DATE) call moves it into the next week and, if
                                                // needed, the next month.
                                                if(sundayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+1);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(mondayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+2);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(tuesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+3);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(wednesdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+4);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(thursdayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+5);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                    if(count<=0){
                                                        break;
                                                    }else if(repeatCounter==repeatCount){
                                                        break;
                                                    }
                                                }
                                                if(fridayToggle.isChecked()) {
                                                    Calendar c=Calendar.getInstance();
                                                    c.set(c.YEAR, Integer.parseInt(Year.getSelectedItem().toString()));
                                                    c.set(c.MONTH, Integer.parseInt(Month.getSelectedItem().toString())-1);
                                                    c.set(c.DATE, Integer.parseInt(Day.getSelectedItem().toString()));
                                                    c.set(c.HOUR_OF_DAY, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(0,2)));
                                                    c.set(c.MINUTE, Integer.parseInt(timeSpinner.getSelectedItem().toString().substring(3,5)));
                                                    c.set(c.SECOND, 0);
                                                    c.set(Calendar.MILLISECOND, 0);
                                                    c.add(Calendar.DATE,dayOffset+6);
                                                    timestamp+=","+c.getTimeInMillis();
                                                    Log.d("timedata",dtf.format(c.getTimeInMillis()));
                                                    repeatCounter++;
                                                    count--;
                                                }
                                                break;
                                        }
                                        // Moves the window on by one week. Example: after the
                                        // first pass, the start day's next entry falls 7 days
                                        // after the chosen date.
                                        dayOffset+=7;
                                    }
                                }


                                // Splits the comma-joined millisecond list into the queue. For a
                                // single lesson the queue holds one entry.
                                reservationTimes=timestamp.split(",");
                                pendingTimes=new Vector<>();
                                for(String s:reservationTimes){
                                    pendingTimes.add(s);
                                }
                                // Set before the chain starts, so further taps are ignored until a
                                // callback clears the flag.
                                isSubmitting = true;
                                final Dialog progressDialog = new Dialog(ExerciseReservationActivity.this);
                                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                progressDialog.setContentView(com.nortevik.TianTian.R.layout.empty_dialog);
                                TextView textView57=(TextView) progressDialog.findViewById(R.id.textView57);
                                textView57.setText(getString(R.string.reservation_progress));
                                // An outside touch does not close the progress dialog.
                                // reserveNextLesson dismisses it once the queue is empty.
                                progressDialog.setCanceledOnTouchOutside(false);

                                progressDialog.show();


                                // Starts the chain. Each later request is sent from the previous
                                // request's callback.
                                reserveNextLesson(progressDialog,request);
                            }
                        }else{
                            // A course is chosen but no score book, so the user is asked to pick
                            // one.
                            showErrorDialog(getString(R.string.please_select_book_score));
                        }
                    }else{
                        showErrorDialog(getString(R.string.please_select_course));
                    }

                }
            }
        });
        // Selecting a month fires the Month listener once the spinner is laid out, and that
        // listener fills the day spinner. Reschedule mode uses the month of startTimestamp;
        // otherwise the current month is used.
        if(scheduleCheck){
            Log.d("SpinnerTest", ":"+c.get(Calendar.MONTH));
            Month.setSelection(c.get(Calendar.MONTH));
        }else {
            Month.setSelection(cal.get(Calendar.MONTH));
        }





        // The first fragment shown. The response to fetchInventory may replace it later.
        currentFragment = new SelectFragment();
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.BuyorSelect, currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * Clears the static product and score book choices so that the next visit starts empty, then
     * leaves the screen. Reschedule mode uses the normal back behaviour. A launch from the list
     * reopens ReservationListActivity with the same day extras, and any other launch opens
     * ReservationActivity; in both of those cases this activity finishes.
     */
    @Override
    public void onBackPressed(){
        productId = 0;
        scoreBookId = 0;
        clearSelectedProduct();
        Intent intent1 = getIntent();
        // The list extra, not listcheck, decides whether the list screen is reopened; the
        // listcheck string is only passed on.
        Boolean listcheck= intent1.getBooleanExtra("list",false);
        if(scheduleCheck){
            super.onBackPressed();
        }
        else if(listcheck) {

            // The year, month, day and flags are forwarded so that the list screen reopens on the
            // day it showed before.
            Intent list=new Intent(this, ReservationListActivity.class);
            list.putExtra("year", intent1.getIntExtra("year", 2017));
            list.putExtra("month", intent1.getIntExtra("month", 1));
            list.putExtra("day", intent1.getIntExtra("day", 1));
            list.putExtra("updatepage", intent1.getBooleanExtra("updatepage", false));
            list.putExtra("listcheck",intent1.getStringExtra("listcheck"));
            list.putExtra("list",intent1.getBooleanExtra("list",false));
            startActivity(list);
            finish();
        }else{
            Intent i = new Intent(this, ReservationActivity.class);
            startActivity(i);
            finish();
        }

    }
}
