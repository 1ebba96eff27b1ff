/*
 * Runs as an AsyncTask in three steps: onPreExecute shows a progress dialog, doInBackground
 * streams the remote image into shareImage, and onPostExecute dismisses the dialog and sends an
 * intent. The type string picks a fixed target package for "1" or "2" and a chooser for anything
 * else.
 */
package app.eldelin.rewards.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import app.eldelin.rewards.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads imageUrl into shareImage in the background, then shares that file and shareText
 * through a FileProvider URI.
 * A failed download leaves no file behind, and shareText is then shared alone.
 */
public class DownloadShareImage_Async extends AsyncTask {

    /**
     * Created in onPreExecute, which AsyncTask runs first, so it is set when onPostExecute
     * dismisses it.
     */
    public ProgressDialog pdialog;
    public final Activity activity;
    public final String imageUrl;
    public final String shareText;
    public final File shareImage;
    public final String type;

    public DownloadShareImage_Async(Activity activity, File shareImage, String imageUrl, String shareText, String type) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.shareText = shareText;
        this.shareImage = shareImage;
        this.type = type;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        InputStream input = null;
        OutputStream output = null;
        try {

            URL url = new URL(imageUrl);
            input = url.openStream();
            output = new FileOutputStream(shareImage);
            // Each write uses count, so a short final read writes no stale bytes.
            byte[] data = new byte[2048];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            input.close();
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file makes onPostExecute fall back to a text-only share.
            shareImage.delete();
        } finally {
            // Closes again here so that streams opened before an exception are still released.
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object bitmap) {
        super.onPostExecute(bitmap);
        pdialog.dismiss();
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");

            shareIntent.setType("image/*");
            // Any URL containing ".gif", such as one ending "a.gif?v=1", gets the gif type.
            if (imageUrl.contains(".gif")){
                shareIntent.setType("image/gif");
            }else {
                shareIntent.setType("image/*");
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The URI is built before the existence check, so the provider for this authority must
            // accept shareImage even for a text-only share; otherwise the exception skips the
            // share.
            Uri share = FileProvider.getUriForFile(
                    activity.getApplicationContext(),
                    activity.getPackageName() + ".provider",
                    shareImage);
            if (shareImage.exists()) shareIntent.putExtra(Intent.EXTRA_STREAM, share);
            else shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            // For "1" and "2" the intent is bound to one package and started directly; if that app
            // is missing, startActivity throws and the catch ends the share.
            if (type.equals("1")) {
                shareIntent.setPackage("org.telegram.messenger");
                activity.startActivity(shareIntent);
            } else if (type.equals("2")) {
                shareIntent.setPackage("com.whatsapp");
                activity.startActivity(shareIntent);
            } else {
                activity.startActivity(Intent.createChooser(shareIntent, "Share"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        pdialog = new ProgressDialog(activity);
        pdialog.setMessage("Please wait...");
        pdialog.setCancelable(false);

        if (!activity.isFinishing()) {
            pdialog.show();
        }
    }
}
