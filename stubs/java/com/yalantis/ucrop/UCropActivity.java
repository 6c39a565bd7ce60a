/*
 * Stand-in for com.yalantis.ucrop.UCropActivity (uCrop is not served): the crop screen, with no cropping. On
 * start it copies the source picture (EXTRA_INPUT_URI, a file: or content: Uri) to the destination
 * (EXTRA_OUTPUT_URI) and finishes with RESULT_OK and the destination Uri in EXTRA_OUTPUT_URI, as
 * i_2.a(Intent) (UCrop.getOutput) reads it; if the copy fails, with i_2.RESULT_ERROR and the error in
 * EXTRA_ERROR. Needs <activity android:name="com.yalantis.ucrop.UCropActivity"/> in the manifest.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(i_2.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(i_2.EXTRA_OUTPUT_URI);
        try {
            if (source == null || destination == null) {
                throw new IOException("Both input and output Uri must be specified");
            }
            copy(source, destination);
            setResult(RESULT_OK, new Intent().putExtra(i_2.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            setResult(i_2.RESULT_ERROR, new Intent().putExtra(i_2.EXTRA_ERROR, e));
        }
        finish();
    }

    private void copy(Uri source, Uri destination) throws IOException {
        InputStream in = "file".equals(source.getScheme())
                ? new java.io.FileInputStream(source.getPath())
                : getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot read " + source);
        }
        try {
            OutputStream out;
            if ("file".equals(destination.getScheme())) {
                File file = new File(destination.getPath());
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot make " + dir);
                }
                out = new FileOutputStream(file);
            } else {
                out = getContentResolver().openOutputStream(destination);
            }
            if (out == null) {
                throw new IOException("Cannot write " + destination);
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
