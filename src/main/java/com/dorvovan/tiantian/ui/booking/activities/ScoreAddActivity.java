/*
 * Lets the user build an ordered set of score photos, then upload them with a name as one
 * multipart POST. The picker result fills two parallel lists. selectedUriList holds path-form Uris
 * used for display, rotation and upload, and UriList holds the Uris handed to the crop step. Every
 * remove, reorder or crop edits both at the same index, so they keep the same length and order. A
 * horizontal RecyclerView of thumbnails and a ViewPager of previews both read selectedUriList and
 * share selectPosition to keep the highlight and current page in step. A successful upload ends
 * the screen with result code 31.
 */
package com.dorvovan.tiantian.ui.booking.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.protocol.Constants;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;
import com.dorvovan.tiantian.framework.protocol.https.ProgressUploadRequestBody;
import com.dorvovan.tiantian.framework.protocols.GetScoreRegistRes;
import com.dorvovan.tiantian.framework.tencentrtc.record.FileUtils;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.ImageUtils;
import com.dorvovan.tiantian.framework.utils.MyGlideEngine;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.score.WorkGetScoreRegist;
import com.dorvovan.tiantian.ui.booking.popup.progressPop;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.yalantis.ucrop.i_2;
import com.nortevik.TianTian.R;

import com.google.gson.Gson;
import e.h.a.a;
import e.h.a.b;
import e.h.a.l;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ScoreAddActivity extends BaseActivity {

    /**
     * Passed to WorkerHttp.addListener in onStart, so mWorkResultListener's callbacks are
     * delivered through this handler.
     */
    private Handler handler = new Handler();
    /**
     * Static handle set in init and cleared in onDestroy; the copy helper and one toast use it
     * instead of the instance.
     */
    public static Context context;

    private ImageLoaderMgr imageLoaderMgr;
    private EditText etName;
    /**
     * Path-form Uris (no scheme) that the adapters display and the upload compresses; always the
     * same length and order as UriList.
     */
    private ArrayList<Uri> selectedUriList;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    ScoreRecyclerAdapter scoreRecyclerAdapter;
    private pagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private TextView tvScoreCount;
    private progressPop progressPop;

    /**
     * Uris matching selectedUriList entry by entry; only the crop button reads from it, while the
     * copy helper also writes to it.
     */
    private List<Uri> UriList;

    /**
     * Request code given to the picker in modifyAvatar and matched in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 10;
    /**
     * Index of the highlighted thumbnail and current page; -1 means nothing is selected yet, and
     * setContent resets it to 0.
     */
    private int selectPosition = -1;
    private String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Set when the crop button is tapped, so copyFileToDownloads knows which list slot the cropped
     * file replaces.
     */
    private int cropIndex;
    private String cropName;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "cropImg.jpg";

    /**
     * Copies the cropped file into the public Pictures directory and swaps it into both lists at
     * cropIndex. It assumes cropIndex is still valid, so the lists must not change between
     * starting the crop and getting its result.
     */
    private void copyFileToDownloads(Uri croppedFileUri) throws IOException {
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        Long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // The name is the current time in milliseconds with the source file's last path segment
        // appended, so repeated crops of cropImg.jpg do not overwrite each other.
        String fileName = String.format("%d%s", timeInMillis, croppedFileUri.getLastPathSegment());

        File saveFile = new File(dirPath, fileName);
        FileInputStream inStream = new FileInputStream(new File(croppedFileUri.getPath()));
        FileOutputStream outStream = new FileOutputStream(saveFile);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();

        Uri tempUri = Uri.fromFile(saveFile);
        Log.e("path:", tempUri.getPath()+"uri:"+tempUri.toString());
        selectedUriList.remove(cropIndex);
        UriList.remove(cropIndex);
        selectedUriList.add(cropIndex, Uri.parse(tempUri.getPath()));
        UriList.add(cropIndex, tempUri);
        // Asks the media scanner to index the new file so it shows up in galleries.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tempUri));

        // The pager's getItemPosition returns POSITION_NONE, so this rebuilds every page and the
        // replaced image appears.
        viewPagerAdapter.notifyDataSetChanged();
        scoreRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Wires the views and listeners; onCreate must create both Uri lists before calling it,
     * because the listeners read them.
     */
    private void init() {

        context = this;

        imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        tvScoreCount = (TextView) findViewById(R.id.tvScoreCount);
        etName = (EditText) findViewById(R.id.etName);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // setCurrentItem from OnClickSelect also lands here after selectPosition was
                // already set, so this guard skips a second refresh in that case.
                if (selectPosition == i)
                    return;
                selectPosition = i;

                scoreRecyclerAdapter.notifyDataSetChanged();

                // Shows a 1-based counter, for example the second of three pages reads "2/3".
                tvScoreCount.setText((viewPager.getCurrentItem() + 1) + "/" + selectedUriList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Keeps up to three pages on each side of the current one alive, so nearby previews are
        // not re-inflated on every swipe.
        viewPager.setOffscreenPageLimit(3);

        // The add button goes through the permission check first; the picker opens only once all
        // permissions are granted.
        findViewById(R.id.ivImageAdd).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                setPermissions();
            }
        });

        // Thumbnail strip; its adapter is created in setContent, so it stays empty until images
        // are picked.
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // LinearLayoutManager의 생성자는 아래의 3종류가 있음.
        /**
         * 1) LinearLayoutManager(Context context)
         * 2) LinearLayoutManager(Context context, int orientation, boolean reverseLayout)
         * 3) LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
         */
        mLayoutManager = new LinearLayoutManager(this);
        // 기본값은 LinearLayoutManager.VERTICAL 이며, 아래와 같이 수평 리스트를 만들 수 있다.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);

        TopTitleBarView topTitleBarView = findViewById(R.id.topTitleBarView);
        topTitleBarView.setBtnDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name is required first; when it is empty the else branch shows the name hint
                // toast instead.
                if (etName.getText().toString() != null && etName.getText().toString().length() > 0) {
                    // With no images, nothing is sent and no message is shown.
                    if (selectedUriList == null || selectedUriList.size() == 0)
                        return;
                    // More than 15 images is rejected with a toast; exactly 15 is allowed.
                    if (selectedUriList.size()>15){
                        Toast.makeText(ScoreAddActivity.this,getString(R.string.photos_max_num),Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The progress popup is created before the request body, because each part's
                    // progress listener reports into it.
                    progressPop = new progressPop(ScoreAddActivity.this);
                    progressPop.show();

                    MediaType MEDIA_TYPE = MediaType.parse("image/jpg");

                    // Fixed smCode plus the entered name are the text fields; each image is then
                    // added as a "score" file part.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("smCode", "10001")
                            .addFormDataPart("sbmName", etName.getText().toString());

                    // Each image is compressed into its own thumb directory keyed by its index, so
                    // the compressed files do not overwrite one another.
                    for (int i = 0; i < selectedUriList.size(); i++)
                    {
                        String count = i + 1 + "/" + selectedUriList.size();
                        // The target directory comes from FileUtils.getThumbDir with the index as
                        // its key.
                        String filePath = FileUtils.getThumbDir("" + i);
                        String compressPath = ImageUtils.compressImage(selectedUriList.get(i).toString(), filePath, 100);
                        File file = new File(compressPath);
                        // If compression did not produce a file, the original image path is
                        // uploaded instead, and its path is used as the part's filename too.
                        if (!file.exists()) {
                            file = new File(selectedUriList.get(i).toString());
                            compressPath = selectedUriList.get(i).toString();
                        }
                        // The progress label is the part's 1-based position. For example, part 2
                        // of 3 with totalBytes 2000 and remainingBytes 500 shows (1500*100/2000) =
                        // 75 percent with "2/3".
                        builder.addFormDataPart("score", compressPath,
                                new ProgressUploadRequestBody(MEDIA_TYPE, file, new ProgressUploadRequestBody.ProgressListener(){
                                    @Override
                                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                                        // 진행 상황 업데이트
                                        progressPop.updateProgressBar((int) ((totalBytes - remainingBytes) * 100 / totalBytes),count);
                                    }
                                })
                        );
                    }
                    // Profile preferences supply the account and session headers below.
                    PreferenceMgr app_pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

                    // 요청 필드 입력 완료
                    final MultipartBody requestBody = builder.build();
                    // Identifying headers, the language and the stored access token go with the
                    // request; the URL goes through Constants.url.
                    Request request = new Request.Builder()
                            .addHeader("Application", "student")
                            .addHeader("Language", DeviceMgr.getLanguage(BaseApplication.getContext()))
                            .addHeader("Service-key", "YOUR_SERVICE_KEY")
                            .addHeader("amCode", app_pref.getString("amCode"))
                            .addHeader("uIdx", app_pref.getString("uIdx"))
                            .addHeader("diIdx", app_pref.getString("diIdx"))
                            .addHeader("Authorization",app_pref.getString("accessToken"))
                            .url(Constants.url("https://api.service.example/v2/score/regist"))
                            .post(requestBody).build();

                    // The call is enqueued asynchronously, so the click handler returns right away
                    // and the result arrives in one of the two callbacks.
                    new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.MINUTES)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastMgr.getInstance(ScoreAddActivity.this).toast(e.toString());
                            progressPop.dismiss();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The popup is closed before parsing, so a parse error or a failure
                            // message does not leave it open.
                            progressPop.dismiss();
                            final BaseProtocolRes retClass;
                            try {
                                // A RuntimeException while reading the JSON shows the exception
                                // text and stops; the screen stays open for another try.
                                retClass = (new Gson()).fromJson(response.body().string(), GetScoreRegistRes.class);
                            } catch (RuntimeException e) {
                                ToastMgr.getInstance(ScoreAddActivity.this).toast(e.toString());
                                return;
                            }
                            // An empty body can parse to null; that case is ignored without any
                            // message.
                            if (retClass == null)
                                return;

                            // Success returns result code 31 to the caller and closes; otherwise
                            // the server's message is shown and the user can retry.
                            if(retClass.isSuccess()){
                                setResult(31);
                                finish();
                            }else{
                                ToastMgr.getInstance(ScoreAddActivity.this).toast(retClass.getMessage());
                            }
                        }
                    });
                } else
                    ToastMgr.getInstance(context).toast(getString(R.string.booking_popup_my_add_name_hint));
            }
        });
    }

    /**
     * Remove button on a thumbnail, bound with that thumbnail's position.
     */
    private class OnClickRemove implements View.OnClickListener
    {
        int position;

        public OnClickRemove(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View view)
        {
            // Both lists lose the same index, and setContent then rebuilds both adapters with
            // positions renumbered.
            selectedUriList.remove(position);
            UriList.remove(position);
            setContent();
        }
    }

    /**
     * Edit button on a preview page: lets the user move that image to another slot in the order.
     */
    private class OnClickEdit implements View.OnClickListener
    {
        int position;

        public OnClickEdit(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View view)
        {
            // Offers one 1-based number per image, so the item index that comes back equals the
            // target list index.
            List<String> items = new ArrayList<>();
            for(int i=0;i<selectedUriList.size(); i++) {
                items.add("" + (i + 1));
            }
            CharSequence info[] = items.toArray(new String[items.size()]);

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ScoreAddActivity.this);
            builder.setItems(info, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The 'which' argument contains the index position
                    // of the selected item
                    if(position != which) {
                        // Move by remove then insert. For example, [A,B,C] with position 0 and
                        // which 2 gives [B,C] and then [B,C,A]; UriList is moved the same way.
                        Uri temp = selectedUriList.get(position);
                        Uri temp_uri = UriList.get(position);
                        selectedUriList.remove(position);
                        UriList.remove(position);
                        selectedUriList.add(which, temp);
                        UriList.add(which, temp_uri);
                        setContent();
                    }

                    dialog.dismiss();
                }
            });
            builder.show();

        }
    }


    /**
     * Preview pages, one per entry in selectedUriList; each page's view is its own key.
     */
    private class pagerAdapter extends PagerAdapter
    {
        private LayoutInflater mInflater;

        Context context;
        public pagerAdapter(Context c)
        {
            super();
            mInflater = LayoutInflater.from(c);
            this.context = c;
        }

        @Override
        public int getCount()
        {
            return selectedUriList.size();
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
         * changed images are redrawn.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            // Inflated without a parent and added to the container by hand; the same view is
            // returned and matched by isViewFromObject.
            View v = mInflater.inflate(R.layout.item_score_add_preview, null);

            final ImageView iv = (ImageView) v.findViewById(R.id.image);
            View tvEdit = v.findViewById(R.id.tvEdit);
            // Displayed through imageLoaderMgr from the path-form Uri, with 8 as the last
            // argument; the thumbnail strip passes 0.
            imageLoaderMgr.DisplayReSizeImage(selectedUriList.get(position).toString(), iv, 8);

            tvEdit.setOnClickListener(new OnClickEdit(position));
            View tvRotate = v.findViewById(R.id.tvRotate);
            tvRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rotating overwrites the image file at the same path with a 90-degree-rotated
                    // copy of its small bitmap.
                    String pathstring = selectedUriList.get(position).toString();
                    Bitmap bitmap = ImageUtils.getSmallBitmap(pathstring);
                    bitmap = ImageUtils.rotateBitmap(bitmap, 90);
                    // Views are refreshed only when the save succeeds; on failure the page keeps
                    // the old image.
                    if (ImageUtils.saveBmpToPath(bitmap, pathstring, context)) {
                        iv.setImageBitmap(bitmap);
                        notifyDataSetChanged();
                        scoreRecyclerAdapter.notifyDataSetChanged();
                    }

                }
            });
            View tvCrop = v.findViewById(R.id.tv_crop);
            tvCrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slot is stored here because the result arrives later in
                    // onActivityResult, and copyFileToDownloads needs the index.
                    cropName = selectedUriList.get(position).toString();
                    cropIndex = position;
                    Uri uri=UriList.get(position);
                    startCrop(uri);
                }
            });
            container.addView(v);

            return v;
        }

        /**
         * Starts cropping the given Uri, with the output going to cropImg.jpg in the cache
         * directory; the result comes back through onActivityResult.
         */
        private void startCrop(@NonNull Uri uri) {

            // The destination is the same cache file every time, and copyFileToDownloads copies it
            // to a new file under a fresh name.
            i_2 uCrop = i_2.a(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)));
            uCrop = advancedConfig(uCrop);
            uCrop.a(1080, 1960);
            uCrop.a(320.0F, 480.0F);
            uCrop.a(ScoreAddActivity.this);
        }

        /**
         * Builds an i_2.a options object with PNG format, 100, three false flags and the top bar
         * color twice, and attaches it to uCrop.
         */
        private i_2 advancedConfig(@NonNull i_2 uCrop) {
            i_2.a options = new i_2.a();
            options.a(Bitmap.CompressFormat.PNG);
            options.a(100);

            options.b(false);
            options.a(false);

            options.c(ContextCompat.getColor(context, R.color.topbar_bg));
            options.b(ContextCompat.getColor(context, R.color.topbar_bg));
            options.c(false);

            return uCrop.a(options);
        }

        /**
         * Removes the view that instantiateItem added, since that view is the page's key object.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Rebuilds both views after the lists change: the selection goes back to the first image, and
     * fresh adapters replace the old ones.
     */
    private void setContent()
    {
        selectPosition = 0;

        // A new adapter rather than notifyDataSetChanged, so every click listener is bound again
        // with the new positions.
        scoreRecyclerAdapter = new ScoreRecyclerAdapter(this);
        recyclerView.setAdapter(scoreRecyclerAdapter);
        recyclerView.scrollToPosition(0);

        viewPagerAdapter = new pagerAdapter(this);
        viewPager.setAdapter(viewPagerAdapter);

        // Refreshes the counter here because onPageSelected may not fire when the adapter is
        // replaced.
        tvScoreCount.setText((viewPager.getCurrentItem() + 1) + "/" + selectedUriList.size());
    }

    /**
     * Thumbnail strip adapter; each bind attaches select and remove listeners for that position.
     */
    private class ScoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public ScoreRecyclerAdapter(Context c)
        {
            super();
            mInflater = LayoutInflater.from(c);
        }

        private LayoutInflater mInflater;
        @Override
        public int getItemCount()
        {
            return selectedUriList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ScoreRecyclerHolder viewHolder = (ScoreRecyclerHolder) holder;
            // Only the thumbnail at selectPosition gets the highlight color; every other one is
            // reset to transparent, because holders are reused.
            if(selectPosition == position)
                viewHolder.llItem.setBackgroundColor(getResources().getColor(R.color.topbar_text));
            else
                viewHolder.llItem.setBackgroundColor(Color.TRANSPARENT);

            imageLoaderMgr.DisplayReSizeImage(selectedUriList.get(position).toString(), viewHolder.image, 0);

            // Listeners are recreated on each bind, so they capture the position the holder shows
            // at that moment.
            viewHolder.llItem.setOnClickListener(new OnClickSelect(position));

            viewHolder.tvRemove.setOnClickListener(new OnClickRemove(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = mInflater.inflate(R.layout.item_score_add, null);
            RecyclerView.ViewHolder holder = new ScoreRecyclerHolder(v);
            return holder;
        }
    }

    /**
     * Tapping a thumbnail makes it the selected image and pages the preview to it.
     */
    private class OnClickSelect implements View.OnClickListener
    {
        int position;

        public OnClickSelect(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View view)
        {
            // Tapping the already selected thumbnail does nothing.
            if(selectPosition == position)
                return;
            selectPosition = position;
            // selectPosition is set before paging, so the onPageSelected that follows sees no
            // change and returns early; the strip is refreshed here instead.
            viewPager.setCurrentItem(selectPosition);
            scoreRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the highlight container, image and remove button of one thumbnail.
     */
    public static class ScoreRecyclerHolder extends RecyclerView.ViewHolder
    {
        View llItem;
        ImageView image;
        View tvRemove;

        ScoreRecyclerHolder(View v)
        {
            super(v);

            llItem = v.findViewById(R.id.llItem);
            image = (ImageView) v.findViewById(R.id.image);
            tvRemove = v.findViewById(R.id.tvRemove);
        }
    }

    /**
     * Handles the picker result under REQUEST_CODE_CHOOSE and the crop result under request code
     * 69; any other code, such as 123 from the settings screen, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The picker's two result lists are appended in the same order, which keeps UriList
            // and selectedUriList aligned and adds to images already chosen.
            UriList.addAll(a.b(data));
            List<String> pathList = a.a(data);
            for (int i = 0; i < pathList.size(); i++) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + pathList.get(i))));
                selectedUriList.add(Uri.parse(pathList.get(i)));
            }
            setContent();
        } else if (requestCode == 69) {
            // result of the crop screen
            try {
                // Errors anywhere in this branch, including a null data intent, are caught and
                // only logged.
                final Uri resultUri = i_2.a(data);
                // Only a file-scheme result can be copied, since copyFileToDownloads opens it with
                // a FileInputStream; anything else shows the generic error toast.
                if (resultUri != null && resultUri.getScheme().equals("file")) {
                    try {
                        copyFileToDownloads(resultUri);
                    } catch (Exception e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.toast_unexpected_error), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Before Android M, runtime permissions are not needed, so the picker opens directly.
     */
    private void setPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(ScoreAddActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            // Only the permissions still missing are requested, with request code 1; if none are
            // missing the picker opens right away.
            if (!permissionList.isEmpty()) {
                String[] params = permissionList.toArray(new String[permissionList.size()]);
                ActivityCompat.requestPermissions(ScoreAddActivity.this, params, 1);
            }
            else {
                modifyAvatar();
            }
        }
        else {
            modifyAvatar();
        }
    }

    /**
     * Configures the l object returned by a.a(this).a(b.a()), passing a style, flags, the app's
     * fileprovider authority, 15, a dp150 dimension, -1, 0.85 and MyGlideEngine.
     */
    private void modifyAvatar() {
        // opens the image picker
        l s = a.a(ScoreAddActivity.this).a(b.a());

        s.e(R.style.Matisse_Dracula);
        s.b(true);
        s.a(true);
        s.a(new e.h.a.o.a.b(true, "com.nortevik.TianTian.fileprovider"));
        s.c(15);
        s.b(getResources().getDimensionPixelSize(R.dimen.dp150));
        s.d(-1);
        s.a(0.85f);
        s.a(new MyGlideEngine());
        // Launches with REQUEST_CODE_CHOOSE, so the picked items arrive in onActivityResult's
        // first branch.
        s.a(REQUEST_CODE_CHOOSE);
    }

    /**
     * Work listener registration is paired with onStop, so WorkerHttp results reach this screen
     * only while it is visible.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    /**
     * Unregisters the listener that onStart added.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    /**
     * Reacts only to a WorkGetScoreRegist that has reached Stop with response code 200, and
     * handles success the same way as the direct upload's callback.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener()
    {
        @Override
        public void OnWorkState(Worker worker, Work work, State state)
        {
            if(work instanceof WorkGetScoreRegist)
            {
                if(state == State.Stop)
                {
                    WorkGetScoreRegist workBase = (WorkGetScoreRegist)work;
                    // Responses with other codes are ignored without a message.
                    if (workBase.getResponse().getCode() == 200)
                    {
                        if(workBase.getResponse().isSuccess())
                        {
                            setResult(31);
                            finish();
                        } else
                        {
                            ToastMgr.getInstance(ScoreAddActivity.this).toast(workBase.getResponse().getMessage());
                        }
                    }
                }
            }
        }
    };

    /**
     * Creates both lists before init, because init's listeners and later setContent read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreadd);
        selectedUriList = new ArrayList();
        UriList = new ArrayList();
        init();
    }

    /**
     * Clears the static context so it does not outlive this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    /**
     * Shown when any requested permission was denied; it cannot be cancelled, so the user must
     * choose settings or dismiss.
     */
    private void showDialogTipUserGoToAppSettting() {
        new AlertDialog.Builder(ScoreAddActivity.this, R.style.BDAlertDialog)
                .setTitle(getString(R.string.permissions_title))
                .setMessage(getString(R.string.permissions_content))
                .setPositiveButton(getString(R.string.access_permissions), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Opens this app's details page in system settings; onActivityResult does
                        // not handle code 123, so returning from settings changes nothing.
                        startActivityForResult(intent, 123);
                    }
                })
                .setNegativeButton(getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Does not check requestCode, so any permission result goes through this logic.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which can happen when the request is interrupted, does nothing.
        if (grantResults.length > 0) {
            List<String> positivePermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                // Despite its name, positivePermissionList collects the permissions that were not
                // granted.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    positivePermissionList.add(permissions[i]);
                }
            }

            // Any denial leads to the settings dialog; only when every permission is granted does
            // the picker open.
            if (!positivePermissionList.isEmpty()) {
                showDialogTipUserGoToAppSettting();
            } else {
                modifyAvatar();
            }
        }
    }
}
