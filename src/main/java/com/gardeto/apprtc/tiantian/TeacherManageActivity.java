/*
 * Lists the user's favourite teachers and lets the user remove one. onCreate first looks in Realm
 * for the cached FavoriteTeachers record with id 1; if it is absent, loadTeachers asks the server
 * for the favourite ids instead. For each id, a teacher already stored in Realm counts as loaded
 * at once, while a missing one is requested through fetchTeacher and saved to Realm. All these
 * callbacks share teacherCount and loadedCount, and when the number of finished lookups reaches
 * the total, showTeachers rebuilds the list from Realm. Removing a row calls cancelTeacher, which
 * updates the server, the cached record and the two parallel lists.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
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

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherManageActivity extends androidx.appcompat.app.AppCompatActivity {
    ListView teacherListView;
    /**
     * Favourite ids from the server; showTeachers reads them only when no cached teacherSelection
     * exists.
     */
    FavoriteTeacherList teacherIds;
    Realm realm;
    /**
     * teacherNames and shownIds are parallel lists: index i of each describes the same visible
     * row, and cancelTeacher relies on this when it removes by position.
     */
    ArrayList<String> teacherNames = new ArrayList<>();
    ArrayList<Integer> shownIds = new ArrayList<>();
    ApiService apiClient;
    String logTag = "TeacherManageActivity";
    /**
     * teacherCount is the number of ids expected, and loadedCount counts lookups that have
     * finished, whether they succeeded or failed. The list is shown when the two become equal.
     */
    int teacherCount = 0;
    int loadedCount = 0;
    FavoriteTeachers teacherSelection;
    TextView emptyText;

    /**
     * Example: ids [3, 7, 9] with 3 and 9 already in Realm. The loop raises loadedCount to 1 and
     * then 2, and starts one fetch for 7. When that fetch completes, loadedCount becomes 3 and
     * showTeachers runs. If every id is cached, the last loop iteration triggers the display
     * instead.
     */
    void loadTeachers() {
        apiClient.getFavoriteTeachers().enqueue(new Callback<FavoriteTeacherList>() {
            @Override
            public void onFailure(Call<FavoriteTeacherList> call, Throwable e) {
                // A failed id request is only logged. No teacher lookups start, so the list stays
                // empty and the empty text is not shown.
                Log.d(logTag, "" + e.getMessage());
            }

            @Override
            public void onResponse(Call<FavoriteTeacherList> call, Response<FavoriteTeacherList> response) {
                Log.d(logTag, "preferenceGet:" + response.code());
                if (response.isSuccessful()) {
                    // teacherIds must be set before any fetchTeacher callback can reach
                    // showTeachers, which reads teacherIds.ids when teacherSelection is null. That
                    // holds because it is assigned before the loop starts any fetch.
                    teacherIds = response.body();
                    teacherCount = teacherIds.ids.length;
                    for (int i = 0; i < teacherIds.ids.length; i++) {
                        Teacher teacher = realm.where(Teacher.class).equalTo("id", teacherIds.ids[i]).findFirst();
                        if (teacher == null) {
                            fetchTeacher(teacherIds.ids[i]);

                        } else {
                            teacherNames.add(teacher.getName());
                            loadedCount += 1;
                            if (teacherCount == loadedCount) {
                                showTeachers();
                            }
                            Log.d("bestSize", teacherCount + ":" + teacherNames.size());

                        }
                    }
                    // An empty id list starts no lookups, so showTeachers never runs; the empty
                    // text replaces the list instead.
                    if (teacherCount == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        teacherListView.setVisibility(View.GONE);
                    }

                } else {
                    try {
                        Log.d(logTag, "" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Every outcome (success, HTTP error or network failure) advances loadedCount, so one failed
     * teacher cannot hold back the display of the others. A teacher whose fetch failed has no
     * Realm record, so showTeachers leaves it out.
     */
    void fetchTeacher(int teacherId) {
        apiClient.getUserInfo(teacherId).enqueue(new Callback<Teacher>() {
            @Override
            public void onFailure(Call<Teacher> call, Throwable e) {
                if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {

                    Toast.makeText(TeacherManageActivity.this, TeacherManageActivity.this.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }

                Log.d("TeacherManage", "" + e.getMessage());
                loadedCount += 1;
                if (teacherCount == loadedCount) {
                    showTeachers();
                }
            }

            @Override
            public void onResponse(Call<Teacher> call, Response<Teacher> response) {
                Log.d("TeacherManage", "getUserInfo:" + response.code());
                if (response.isSuccessful()) {
                    loadedCount += 1;
                    Teacher teacher = response.body();
                    teacherNames.add(response.body().getName());
                    // The first transaction stores the teacher as a managed Realm object. The
                    // second re-reads that managed teacher and links a managed copy of its
                    // details, since fields of a managed object can only be set inside a write
                    // transaction.
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(teacher);
                    realm.commitTransaction();
                    realm.beginTransaction();
                    Teacher resultTeacher = realm.where(Teacher.class).equalTo("id", response.body().getId()).findFirst();
                    resultTeacher.setDetails(realm.copyToRealmOrUpdate(response.body().getDetails()));
                    realm.commitTransaction();
                    if (teacherCount == loadedCount) {
                        showTeachers();
                    }
                    Log.d("bestSize", teacherCount + ":" + teacherNames.size());
                    if (teacherCount == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        teacherListView.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        Log.d("TeacherManage", "" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    loadedCount += 1;
                    if (teacherCount == loadedCount) {
                        showTeachers();
                    }
                }
            }
        });
    }

    /**
     * Names collected while loading are discarded here. The list is rebuilt in the order of the id
     * source (the cached selection if there is one, else the server ids), and ids with no Realm
     * teacher are skipped, so shownIds holds exactly the ids of the visible rows. Example: ids [3,
     * 7, 9], where the fetch for 7 failed, give rows for 3 and 9 and shownIds [3, 9].
     */
    private void showTeachers() {
        teacherNames.clear();
        shownIds.clear();
        int size = teacherSelection != null ? teacherSelection.getTeachers().size() : teacherIds.ids.length;
        for (int i = 0; i < size; i++) {
            int id = teacherSelection != null ? teacherSelection.getTeachers().get(i).getId() : teacherIds.ids[i];
            Teacher teacher = realm.where(Teacher.class).equalTo("id", id).findFirst();
            if (teacher != null) {
                teacherNames.add(teacher.getName());
                shownIds.add(id);
            }
        }
        TeacherListAdapter adapter = new TeacherListAdapter(teacherNames);
        teacherListView.setAdapter(adapter);
    }

    /**
     * An id of 0 is ignored. On success the cached FavoriteTeachers entry with that id is deleted,
     * and the row at position is removed from both parallel lists before a new adapter is bound.
     * On network failure the cached entry is still deleted and the activity is recreated, so the
     * list is rebuilt from Realm. An HTTP error response changes nothing.
     */
    void cancelTeacher(final int teacherId, final int position) {

        if (teacherId != 0) {
            apiClient.cancelPreference(2, teacherId).enqueue(new Callback<CancelResponse>() {
                @Override
                public void onFailure(Call<CancelResponse> call, Throwable e) {
                    if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {

                        Toast.makeText(TeacherManageActivity.this, TeacherManageActivity.this.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }

                    Log.d(logTag, "cancel fail" + e.getMessage());
                    FavoriteTeachers teachers = realm.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
                    realm.beginTransaction();
                    // no cached list when the teachers were loaded from the server
                    if (teachers != null) {
                        for (int i = 0; i < teachers.getTeachers().size(); i++) {
                            if (teacherId == teachers.getTeachers().get(i).getId()) {
                                Log.d("preference delete", "" + i);
                                teachers.getTeachers().get(i).deleteFromRealm();
                            }
                        }
                    }
                    realm.commitTransaction();
                    // recreate() runs onCreate again, which reloads the teachers from the updated
                    // cache or from the server.
                    recreate();
                }

                @Override
                public void onResponse(Call<CancelResponse> call, Response<CancelResponse> response) {
                    Log.d("preference code", "" + response.code());
                    if (response.isSuccessful()) {

                        FavoriteTeachers teachers = realm.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
                        realm.beginTransaction();
                        // no cached list when the teachers were loaded from the server
                        if (teachers != null) {
                            for (int i = 0; i < teachers.getTeachers().size(); i++) {
                                if (teacherId == teachers.getTeachers().get(i).getId()) {
                                    Log.d("preference delete", "" + i);
                                    teachers.getTeachers().get(i).deleteFromRealm();
                                }
                            }
                        }
                        realm.commitTransaction();
                        // position indexes the rows of the current adapter, which match shownIds
                        // as built by showTeachers, so both lists drop the same teacher.
                        teacherNames.remove(position);
                        shownIds.remove(position);
                        TeacherListAdapter adapter = new TeacherListAdapter(teacherNames);
                        teacherListView.setAdapter(adapter);
                    } else {
                        try {
                            Log.d(logTag, "cancel error" + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to MyinfoActivity and finishes this screen.
        Intent intent = new Intent(TeacherManageActivity.this, MyinfoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_manage);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.my_info);
        View view = getSupportActionBar().getCustomView();
        TextView textTitle = (TextView) view.findViewById(R.id.mytext);
        textTitle.setText(R.string.teacher_management);
        teacherListView = (ListView) findViewById(R.id.teacherManageList);
        realm = Realm.getDefaultInstance();

        emptyText = (TextView) findViewById(R.id.emptytext);

        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiClient = apiServiceFactory.getApiService();
        // Whether this cached record exists decides the loading path and, later, which id source
        // showTeachers reads.
        teacherSelection = realm.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();

        if (teacherSelection == null) {
            loadTeachers();
        } else {
            // The cached path repeats the count-and-fetch scheme of loadTeachers, counting
            // teachers already in Realm straight away.
            teacherCount = teacherSelection.getTeachers().size();
            for (int i = 0; i < teacherSelection.getTeachers().size(); i++) {
                Teacher teacher = realm.where(Teacher.class).equalTo("id", teacherSelection.getTeachers().get(i).getId()).findFirst();
                if (teacher == null) {
                    fetchTeacher(teacherSelection.getTeachers().get(i).getId());

                } else {
                    teacherNames.add(teacher.getName());
                    loadedCount += 1;
                    if (teacherCount == loadedCount) {
                        showTeachers();
                    }
                }
            }
            Log.d("bestSize", teacherCount + ":" + teacherNames.size());
            if (teacherCount == 0) {
                emptyText.setVisibility(View.VISIBLE);
                teacherListView.setVisibility(View.GONE);
            }
        }

        teacherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final Dialog dialog = new Dialog(TeacherManageActivity.this);
                dialog.setContentView(R.layout.reservation_update_dialog);
                dialog.show();
                TextView description = (TextView) dialog.findViewById(R.id.textView45);
                description.setText(TeacherManageActivity.this.getString(R.string.want_delete));
                // button11 only closes the dialog; button14 closes it and removes the tapped
                // teacher.
                Button okButton = (Button) dialog.findViewById(R.id.button11);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Button cancelButton = (Button) dialog.findViewById(R.id.button14);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (teacherSelection != null) {
                            // The teacher id comes from shownIds rather than from the cached
                            // record, so it matches the tapped row on both loading paths.
                            cancelTeacher(shownIds.get(position), position);
                        } else {
                            cancelTeacher(shownIds.get(position), position);
                        }
                    }
                });

            }
        });

    }
}
