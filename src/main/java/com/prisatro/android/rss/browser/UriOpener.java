package com.prisatro.android.rss.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.prisatro.android.rss.R;

// 这个类主要是是防止空地址崩溃
public class UriOpener {
    /**
     * A null or empty uri, or one that no installed app can open, shows the uri_error toast; any
     * other string is handed to ACTION_VIEW as is.
     */
    public void openUri(Context context, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Uri to = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, to);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context,
                        context.getText(R.string.uri_error),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context,
                    context.getText(R.string.uri_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
