package com.brasalor.whenthatdaycomes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brasalor.whenthatdaycomes.adapter.GalleryAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Grid of the built-in backgrounds. A built-in tile returns isUsers=0 and its index; the last tile
 * opens the system's image picker, keeps the chosen picture in the app's files and returns
 * isUsers=1 and the file's name, which BGClass loads again.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Request code for the picker; onActivityResult drops any result that carries another code.
     */
    private static final int REQUEST_USERS_IMAGE = 2;

    private GalleryAdapter mAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_gallery );

        mAdapter = new GalleryAdapter( this );
        GridView gridView = (GridView) findViewById( R.id.grid_gallery );
        gridView.setAdapter( mAdapter );
        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // the last tile is the gallery entry
                if (position == mAdapter.getCount() - 1) {
                    // ACTION_GET_CONTENT with an image type lets any app that offers pictures
                    // answer, and the answer comes back as a content Uri rather than a file path.
                    Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
                    intent.setType( "image/*" );
                    startActivityForResult( intent, REQUEST_USERS_IMAGE );
                } else {
                    // For a built-in tile "result" is an int position, while for a picture of the
                    // user's own it is a String name, so readers must check isUsers first.
                    Intent result = new Intent();
                    result.putExtra( "isUsers", 0 );
                    result.putExtra( "result", position );
                    setResult( RESULT_OK, result );
                    finish();
                }
            }
        } );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // A cancelled or empty pick sets no result and keeps the gallery open, so the user can
        // choose again.
        if (requestCode != REQUEST_USERS_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The name starts with a letter, since an all-digit background means a built-in image.
        String name = "bg_" + System.currentTimeMillis();
        // The picture is copied into the app's files so that BGClass can later load it by name
        // alone, without the Uri.
        try (InputStream in = getContentResolver().openInputStream( data.getData() );
             OutputStream out = openFileOutput( name, MODE_PRIVATE )) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read( buffer )) != -1) {
                out.write( buffer, 0, read );
            }
        } catch (IOException e) {
            // After a failed copy no result is set and the screen stays open.
            e.printStackTrace();
            return;
        }
        Intent result = new Intent();
        result.putExtra( "isUsers", 1 );
        result.putExtra( "result", name );
        setResult( RESULT_OK, result );
        finish();
    }
}
